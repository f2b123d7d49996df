/*
 * Resends stored tracking records in the background: it collects keys under two prefixes, reads
 * each record and sends it through StorageLoader. Sent records and empty ones are removed from
 * TrackDataStorage, while failed ones go to saveFailed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackDataSendRunnable implements Runnable {
    public final Context context;
    public final StorageLoader sender;

    public TrackDataSendRunnable(StorageLoader storageLoader, Context context) {
        this.sender = storageLoader;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception ends the pass without being reported, and unprocessed keys stay in
        // storage.
        try {
            List<String> keys = new ArrayList<>();
            keys.addAll(StorageLoader.loadKeys(this.sender, this.context, TrackConstants.TRACK_DATA_PREFIX));
            keys.addAll(StorageLoader.loadKeys(this.sender, this.context, "__track_send_data_"));
            // Stops after five consecutive failed sends
            int failures = 0;
            for (String key : keys) {
                String data = TrackDataStorage.read(this.context, key);
                if (TextUtils.isEmpty(data)) {
                    TrackDataStorage.remove(this.context, key);
                } else {
                    // The key's prefix decides the flag passed to sendData.
                    boolean isSendData = key.contains("__track_send_data_");
                    if (StorageLoader.sendData(this.sender, this.context, data, isSendData)) {
                        TrackDataStorage.remove(this.context, key);
                        // A success resets the counter, so only failures in a row end the pass;
                        // fail, fail, succeed, fail leaves the count at 1.
                        failures = 0;
                    } else {
                        StorageLoader.saveFailed(this.context, key, data);
                        failures++;
                        if (failures >= 5) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
