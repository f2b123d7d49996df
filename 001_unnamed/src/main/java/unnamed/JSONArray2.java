/*
 * A List of loosely typed values that delegates every List method to one wrapped list. It adds
 * index-based typed getters that convert elements through TypeUtils, fluent mutators that return
 * this, and a deserialization hook. Typed getters read through get(index), so an out-of-range
 * index throws just as the wrapped list's get does. The primitive variants turn a null conversion
 * result into zero or false. tag and componentType are transient extras that are dropped on
 * serialization.
 */
package unnamed;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class JSONArray2 extends Constants implements List<Object>, Cloneable, RandomAccess, Serializable {

    public static final long    serialVersionUID = 1L;

    /**
     * Backing storage; the list-taking constructor keeps the caller's list itself, so changes made
     * through either reference are seen by both.
     */
    public final List<Object>   list;

    /**
     * Caller-owned data reached through tag() and setTag(); it is transient, so it is null after
     * deserialization.
     */
    public transient Object     tag;

    /**
     * Element type recorded through setComponentType; it is transient and none of the conversions
     * here read it.
     */
    public transient Type       componentType;

    public JSONArray2(){
        this.list = new ArrayList<Object>();
    }

    public JSONArray2(int initialCapacity){
        this.list = new ArrayList<Object>(initialCapacity);
    }

    /**
     * Rejecting null up front lets every delegated call assume list is non-null.
     */
    public JSONArray2(List<Object> list){
        if (list == null) {
            throw new IllegalArgumentException("list is null.");
        }

        this.list = list;
    }

    public int size() {
        return this.list.size();
    }

    public Integer getInteger(int index) {
        return TypeUtils.castToInt(get(index));
    }

    /**
     * Returns 0 both for a null element and for a value castToInt cannot turn into an Integer, so
     * 0 cannot tell a missing entry from a stored zero; the other *Value getters follow the same
     * rule.
     */
    public int getIntValue(int index) {
        Integer value = TypeUtils.castToInt(get(index));

        if (value == null) {
            return 0;
        }

        return value.intValue();
    }

    public Long getLong(int index) {
        return TypeUtils.castToLong(get(index));
    }

    public long getLongValue(int index) {
        Long longVal = TypeUtils.castToLong(get(index));

        if (longVal == null) {
            return 0L;
        }

        return longVal.longValue();
    }

    public Short getShort(int index) {
        return TypeUtils.castToShort(get(index));
    }

    public short getShortValue(int index) {
        Short shortVal = TypeUtils.castToShort(get(index));

        if (shortVal == null) {
            return 0;
        }

        return shortVal.shortValue();
    }

    public Byte getByte(int index) {
        return TypeUtils.castToByte(get(index));
    }

    public byte getByteValue(int index) {
        Byte byteVal = TypeUtils.castToByte(get(index));

        if (byteVal == null) {
            return 0;
        }

        return byteVal.byteValue();
    }

    public BigDecimal getBigDecimal(int index) {
        return TypeUtils.castToBigDecimal(get(index));
    }

    /**
     * Despite the name, this returns the boxed BigInteger and may return null; there is no zero
     * default.
     */
    public BigInteger getBigIntegerValue(int index) {
        return TypeUtils.castToBigInteger(get(index));
    }

    public Float getFloat(int index) {
        return TypeUtils.castToFloat(get(index));
    }

    public float getFloatValue(int index) {
        Float floatValue = TypeUtils.castToFloat(get(index));

        if (floatValue == null) {
            return 0F;
        }

        return floatValue.floatValue();
    }

    public Double getDouble(int index) {
        return TypeUtils.castToDouble(get(index));
    }

    public double getDoubleValue(int index) {
        Double doubleValue = TypeUtils.castToDouble(get(index));

        if (doubleValue == null) {
            return 0D;
        }

        return doubleValue.doubleValue();
    }

    /**
     * Null is short-circuited before castToBoolean is reached, so a null element gives null here
     * and false from getBooleanValue.
     */
    public Boolean getBoolean(int index) {
        Object value = get(index);

        if (value == null) {
            return null;
        }

        return TypeUtils.castToBoolean(value);
    }

    public boolean getBooleanValue(int index) {
        Object value = get(index);

        if (value == null) {
            return false;
        }

        return TypeUtils.castToBoolean(value);
    }

    public String getString(int index) {
        return TypeUtils.castToString(get(index));
    }

    public java.util.Date getDate(int index) {
        return TypeUtils.castToDate(get(index));
    }

    public Date getSqlDate(int index) {
        return TypeUtils.castToSqlDate(get(index));
    }

    public Timestamp getTimestamp(int index) {
        return TypeUtils.castToTimestamp(get(index));
    }

    /**
     * An existing JSONObject2 is returned as is, so edits to it change this array's element. A Map
     * is wrapped in a new JSONObject2. Anything else goes through Constants.toJSON and is cast,
     * and a non-null result of another type fails that cast.
     */
    public JSONObject2 getJSONObject(int index) {
        Object value = list.get(index);

        if (value instanceof JSONObject2) {
            return (JSONObject2) value;
        }

        if (value instanceof Map) {
            return new JSONObject2((Map) value);
        }

        return (JSONObject2) Constants.toJSON(value);
    }

    /**
     * Same order as getJSONObject. Another List is wrapped by the constructor that keeps the list
     * itself, so the returned array shares storage with the element.
     */
    public JSONArray2 getJSONArray(int index) {
        Object value = list.get(index);

        if (value instanceof JSONArray2) {
            return (JSONArray2) value;
        }

        if (value instanceof List) {
            return new JSONArray2((List) value);
        }

        return (JSONArray2) Constants.toJSON(value);
    }

    public JSONArray2 clearItems() {
        this.list.clear();
        return this;
    }

    /**
     * A plain Class goes straight to castToJavaBean. Any other Type, such as a parameterized list
     * type, is handled by serializing the element to a JSON string and parsing it back with no
     * parse features, which keeps the generic arguments at the cost of a round trip.
     */
    public <T> T getObject(int index, Type type) {
        Object obj = this.list.get(index);
        if (type instanceof Class<?>) {
            return (T) TypeUtils.castToJavaBean(obj, (Class<T>) type);
        } else {
            return (T) Constants.parseObject(Constants.toJSONString(obj), type, new ParseFeature[0]);
        }
    }

    public <T> T getObjectAs(int index, Class<T> type) {
        Object obj = this.list.get(index);
        return TypeUtils.castToJavaBean(obj, type);
    }

    /**
     * Goes through set, so it inherits set's padding rule for indexes at or past the end.
     */
    public JSONArray2 putAt(int index, Object value) {
        set(index, value);
        return this;
    }

    public JSONArray2 fluentAdd(Object value) {
        this.list.add(value);
        return this;
    }

    public JSONArray2 addAt(int index, Object value) {
        add(index, value);
        return this;
    }

    public JSONArray2 addAllAt(int index, Collection<?> collection) {
        this.addAll(index, collection);
        return this;
    }

    /**
     * index is a primitive int, so this binds to remove(int) and removes by position.
     */
    public JSONArray2 removeAt(int index) {
        remove(index);
        return this;
    }

    /**
     * value is an Object, so this binds to remove(Object) and removes the first equal element; an
     * Integer argument is matched by equality, not used as a position.
     */
    public JSONArray2 removeItem(Object value) {
        remove(value);
        return this;
    }

    public JSONArray2 removeAllItems(Collection<?> collection) {
        removeAll(collection);
        return this;
    }

    public JSONArray2 retainAllItems(Collection<?> collection) {
        retainAll(collection);
        return this;
    }

    public JSONArray2 addAllItems(Collection<?> collection) {
        addAll(collection);
        return this;
    }

    public void add(int index, Object element) {
        this.list.add(index, element);
    }

    public boolean add(Object e) {
        return this.list.add(e);
    }

    public boolean addAll(Collection<? extends Object> c) {
        return this.list.addAll(c);
    }

    public boolean addAll(int index, Collection<? extends Object> c) {
        return this.list.addAll(index, c);
    }

    public void clear() {
        this.list.clear();
    }

    /**
     * Shallow copy: a new ArrayList holds the same element references, so nested objects are
     * shared, but adding or removing on the clone leaves this array unchanged.
     */
    public Object clone() {
        return new JSONArray2(new ArrayList(this.list));
    }

    public boolean contains(Object o) {
        return list.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        return this.list.containsAll(c);
    }

    public boolean equals(Object obj) {
        return this.list.equals(obj);
    }

    public Object get(int index) {
        return this.list.get(index);
    }

    public int hashCode() {
        return this.list.hashCode();
    }

    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    public Iterator<Object> iterator() {
        return list.iterator();
    }

    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    public Object remove(int index) {
        return list.remove(index);
    }

    public boolean remove(Object o) {
        return list.remove(o);
    }

    public boolean removeAll(Collection<?> c) {
        return list.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    /**
     * Unlike List.set, this grows the list instead of throwing. An index of -1 appends, and an
     * index at or beyond size pads with nulls and then appends, returning null because nothing was
     * replaced. For example, with size 2, set(5, x) adds nulls at 2, 3 and 4 and x at 5. Indexes
     * below -1 reach list.set, which for ArrayList throws.
     */
    public Object set(int index, Object element) {
        if (index == -1) {
            list.add(element);
            return null;
        }

        if (list.size() <= index) {
            // Fills the gap positions from the current size up to index - 1, so the element that
            // follows lands exactly at index.
            for (int i = list.size(); i < index; ++i) {
                list.add(null);
            }
            list.add(element);
            return null;
        }

        return this.list.set(index, element);
    }

    /**
     * Returns a view of the wrapped list rather than a JSONArray2; changes made through it write
     * through to this array.
     */
    public List<Object> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    public Object tag() {
        return this.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object[] toArray() {
        return this.list.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    /**
     * Converts each element with TypeUtils.cast against the global ParserConfig into a new list
     * presized to the current size; this array itself is not modified.
     */
    public <T> List<T> toList(Class<T> clazz) {
        List<T> array = new ArrayList<T>(this.size());

        ParserConfig mapping = ParserConfig.getGlobalInstance();
        for (Object item : this) {
            array.add(TypeUtils.cast(item, clazz, mapping));
        }
        return array;
    }

    public Type getComponentType() {
        return componentType;
    }

    public void setComponentType(Type componentType) {
        this.componentType = componentType;
    }
    
    /**
     * When SafeObjectInputStream.fields is non-null and fieldsError is false, the default field
     * read runs through that wrapper stream and returns. A NotActiveException from it falls
     * through to the plain path. The plain path reads fields from the given stream and then passes
     * each non-null element's class name to the global checkAutoType.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Called first so that the fields and fieldsError tests below see whatever state it sets.
        JSONObject2.SafeObjectInputStream.ensureFields();
        if (JSONObject2.SafeObjectInputStream.fields != null
            && !JSONObject2.SafeObjectInputStream.fieldsError) {
            ObjectInputStream autoTypeInput = new JSONObject2.SafeObjectInputStream(in);

            try {
                // Returning here skips the per-element checkAutoType loop below, which runs only
                // on the plain path.
                autoTypeInput.defaultReadObject();
                return;
            } catch (NotActiveException err) {
                // skip
            }
        }

        in.defaultReadObject();

        // Null elements are skipped because they have no class name to check.
        for (Object o : this.list) {
            if (o != null) {
                ParserConfig.global.checkAutoType(o.getClass().getName(), null);
            }
        }
    }
    
}
