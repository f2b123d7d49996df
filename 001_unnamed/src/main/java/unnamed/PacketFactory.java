/*
 * Builds PacketRequest objects against a base URL from RequestQuery values. buildBatches cuts the
 * query list into chunks of PAGE_SIZE and passes each chunk to batchRequest. batchRequest wraps
 * the chunk's encoded queries in a JSON object under "requests" and records the chunk size.
 * singleRequest appends one query to the base URL instead. baseUrl is a mutable field, so requests
 * built after setBaseUrl use the new value.
 */
package unnamed;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketFactory {

    public static final String TAG = "DMPA:PacketFactory";

    @Exposed
    public static final int PAGE_SIZE = 20;

    public String baseUrl;

    public PacketFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBaseUrl(URL baseUrl) {
        this.baseUrl = baseUrl.toString();
    }

    @Nullable
    private PacketRequest singleRequest(@NonNull RequestQuery query) {
        // An empty encoded query yields null; otherwise the query's string form is appended
        // directly to baseUrl.
        if (!query.getEncodedQuery().isEmpty()) {
            return new PacketRequest(baseUrl + query);
        }

        return null;
    }

    @Nullable
    private PacketRequest batchRequest(List<RequestQuery> queries) {
        // buildBatches never sends an empty chunk, but an empty list here returns null.
        if (queries.isEmpty()) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject();
            JSONArray queriesArray = new JSONArray();
            for (RequestQuery query : queries) {
                queriesArray.put(query.getEncodedQuery());
            }
            obj.put("requests", queriesArray);

            return new PacketRequest(baseUrl, obj, queries.size());
        } catch (JSONException e) {
            // On a JSON error the chunk is logged and dropped by returning null.
            TaggedLog.forTag(TAG).e(e, "Cannot create json object:\n%s", TextUtils.join(", ", queries));
        }
        return null;
    }

    public List<PacketRequest> buildBatches(List<RequestQuery> queries) {
        if (queries.isEmpty()) {
            return Collections.emptyList();
        }

        // Example: 45 queries give ceil(45 / 20) = 3 chunks of 20, 20 and 5; this value only
        // presizes the list.
        int batchCount = (int) Math.ceil((1.0 * queries.size()) / PAGE_SIZE);
        List<PacketRequest> packetRequests = new ArrayList<>(batchCount);

        int offset = 0;
        while (offset < queries.size()) {
            // Math.min keeps the last chunk in bounds; subList is a view of the caller's list, so
            // that list must not change during the loop.
            PacketRequest req = batchRequest(queries.subList(offset,
                    Math.min(offset + PAGE_SIZE, queries.size())));
            // Null chunks are skipped, so the result can hold fewer than batchCount requests.
            if (req != null) {
                packetRequests.add(req);
            }
            offset += PAGE_SIZE;
        }

        return packetRequests;
    }
}
