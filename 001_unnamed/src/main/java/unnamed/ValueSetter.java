/*
 * Writes a resolved value into one of three targets, chosen by the constructor: a list slot at an
 * index, a map entry under a key, or a collection by appending. Fields for unused targets are null
 * and index is -1. setValue checks map first, then collection, and otherwise writes to the list.
 * For a JSONArray2 list, the value is also stored in the array held in its tag, cast to the
 * component type when one is set.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 加抽象对外封装作用，用于设置值
 *
 */
public final class ValueSetter extends ValueResolver {
    /** 解析器 */
    public final DefaultJsonParser parser;

    /** 索引 */
    public final int index;

    /** 列表 */
    public final List list;

    public final Object key;

    public final Map map;

    public final Collection collection;

    /**
     * 构造ValueSetter<br>
     * 构造ValueSetter生成对象
     */
    public ValueSetter(DefaultJsonParser parser, List array, int index) {
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = array;
        key = null;
        map = null;
        collection = null;
    }

    /**
     * 构造ValueSetter<br>
     * 构造ValueSetter生成对象
     */
    public ValueSetter(Map object, Object key) {
        super(null, null);
        parser = null;
        index = -1;
        list = null;
        this.key = key;
        map = object;
        collection = null;
    }

    /**
     * 构造ValueSetter<br>
     * 构造ValueSetter生成对象
     */
    public ValueSetter(Collection collection) {
        super(null, null);
        parser = null;
        index = -1;
        list = null;
        key = null;
        map = null;
        this.collection = collection;
    }

    /**
     * Does nothing; only setValue writes values.
     */
    @Override
    public void applyDefault(DefaultJsonParser parser, Object object, Type type,
            Map<String, Object> contextMap) {
    }

    @Override
    public void setValue(Object object, Object value) {
        if (map != null) {
            map.put(key, value);
        } else if (collection != null) {
            collection.add(value);
        } else {
            list.set(index, value);

            if (list instanceof JSONArray2) {
                JSONArray2 array2 = (JSONArray2) list;
                Object relatedArray = array2.getTag();
                // The tag array is updated only when it exists and is longer than index, so a tag
                // of length 3 is updated for index 2 but not for index 3.
                if (relatedArray != null && Array.getLength(relatedArray) > index) {
                    Object newTag = value;
                    if (array2.getComponentType() != null) {
                        newTag = TypeUtils.cast(value, array2.getComponentType(), parser.getConfig());
                    }
                    Array.set(relatedArray, index, newTag);
                }
            }
        }
    }
}
