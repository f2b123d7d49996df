package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;

/** One plate in a row of plate columns: its name; a click opens it through the row's listener. */
public class PlateColumnViewHolder {
    public final View itemView;
    public final TextView nameView;
    public PlateItemInfo plate;
    public PlateListener listener;

    public PlateColumnViewHolder(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plate_column, parent, false);
        nameView = (TextView) itemView.findViewById(R.id.item_name);
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onPlateClick(plate);
                }
            }
        });
    }

    public void bind(PlateItemInfo plate, PlateListener listener) {
        this.plate = plate;
        this.listener = listener;
        nameView.setText(plate != null ? plate.getName() : null);
    }
}
