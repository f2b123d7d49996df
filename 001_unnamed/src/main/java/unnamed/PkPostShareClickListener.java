package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;

/**
 * The share button of a PK post: opens the share dialog for the post's thread.
 */
public class PkPostShareClickListener implements View.OnClickListener {
    public final MinePkPostAdapter adapter;
    public final MinePkPostBean item;

    public PkPostShareClickListener(MinePkPostAdapter adapter, MinePkPostBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(ShareDialog.newInstance(MinePkPostAdapter.getContext(adapter), new PkPostShareCallback(item)));
    }
}
