package unnamed;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.fans.R;

/**
 * The free-text row of a manage dialog: a text field whose changes go to the dialog's watcher.
 */
public class EditHolder {
    public final View itemView;
    public final EditText editText;

    public EditHolder(ViewGroup parent, TextWatcher watcher) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_edit_selector, parent, false);
        editText = (EditText) itemView.findViewById(R.id.edt_content);
        editText.addTextChangedListener(watcher);
        itemView.setTag(this);
    }
}
