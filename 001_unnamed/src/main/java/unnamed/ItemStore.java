/*
 * Keeps items keyed by id, each stored already serialized as a JSON array, and renders them all as
 * one JSON array of arrays. Putting an item with an existing id replaces the earlier entry. toJson
 * follows HashMap iteration order, so the output order is not the insertion order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ItemStore {
    /**
     * Values are taken at put time, so later setter calls on an Item show up only after it is put
     * again.
     */
    public final Map<String, JSONArray> mItems = new HashMap();

    public void put(Item item) {
        this.mItems.put(Item.idOf(item), item.toJson());
    }

    public void removeItem(Item item) {
        this.mItems.remove(Item.idOf(item));
    }

    public void clear() {
        this.mItems.clear();
    }

    public void remove(String id) {
        this.mItems.remove(id);
    }

    public String toJson() {
        JSONArray array = new JSONArray();
        for (JSONArray entry : this.mItems.values()) {
            array.put(entry);
        }
        return array.toString();
    }

    /**
     * A mutable record whose setters return this for chaining, with only the id fixed at
     * construction.
     */
    public static class Item {
        public String category;
        public Integer count;

        public String mName;
        public Integer price;
        public final String id;

        public Item(String id) {
            this.id = id;
        }

        public static String idOf(Item item) {
            return item.id;
        }

        public Item setPrice(int price) {
            this.price = Integer.valueOf(price);
            return this;
        }

        public Item setCount(int count) {
            this.count = Integer.valueOf(count);
            return this;
        }

        public Integer getCount() {
            return this.count;
        }

        public String getId() {
            return this.id;
        }

        public String getCategory() {
            return this.category;
        }

        public String getName() {
            return this.mName;
        }

        public Integer getPrice() {
            return this.price;
        }

        public Item setCategory(String category) {
            this.category = category;
            return this;
        }

        public Item name(String name) {
            this.mName = name;
            return this;
        }

        // Serializes as [id, name?, category?, price?, count?], skipping unset values
        public JSONArray toJson() {
            // Positions shift when fields are unset. An item with id "a" and count 3 but no name,
            // category or price serializes as ["a","3"], so a reader cannot tell fields apart by
            // index alone.
            JSONArray array = new JSONArray();
            array.put(this.id);
            if (this.mName != null) {
                array.put(this.mName);
            }
            if (this.category != null) {
                array.put(this.category);
            }
            if (this.price != null) {
                array.put(PriceFormatter.formatPrice(this.price));
            }
            if (this.count != null) {
                // The count is written as a string, and the price as the formatter's output.
                array.put(String.valueOf(this.count));
            }
            return array;
        }
    }
}
