/*
 * Holds per-class metadata passed whole through the constructor. Every field is final except
 * features, which can be changed later.
 */
package unnamed;

public class ObjectTypeInfo {

    public final Class<?> clazz;
    public final GeoJsonType serializer;

    public final   String name;
    public final  String alias;

    public int features;

    public final FieldEntry[]fields;
    /**
     * Both arrays are stored as the given references, so later changes to the caller's arrays show
     * up here.
     */
    public final FieldEntry[] sortedFields;

    public ObjectTypeInfo(Class<?> clazz, GeoJsonType serializer, String name, String alias,
                          int features, FieldEntry[]fields,
                          FieldEntry[] sortedFields) {
        this.clazz         = clazz;
        this.serializer    = serializer;
        this.name          = name;
        this.alias         = alias;
        this.features      = features;
        this.fields        = fields;
        this.sortedFields  = sortedFields;
    }
}
