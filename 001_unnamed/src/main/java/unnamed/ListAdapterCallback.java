package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

/**
 * Bridges the differ's list-change callback to the adapter's onCurrentListChanged, passing both
 * lists through unchanged.
 */
public class ListAdapterCallback implements ListDiffer.CurrentListListener {
    public final ListAdapter listAdapter;

    public ListAdapterCallback(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public void onCurrentListChanged(@NonNull List previousList,
                                     @NonNull List currentList) {
        this.listAdapter.onCurrentListChanged(previousList, currentList);
    }
}
