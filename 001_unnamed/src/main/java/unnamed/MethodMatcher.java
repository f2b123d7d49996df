/*
 * Picks the first bytecode method whose name and argument types match a reflective name and Class
 * array, and returns a MethodVisitor for it. match builds that collector on the first match and
 * returns null on every later call. checkOwner separately flags when an owner name equals
 * OWNER_CLASS_NAME, which ReflectionUtils.toDescriptor derives from GeoJsonType. After the visit,
 * getCollectedNames splits the collector's comma-separated result.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Map;

public class MethodMatcher {
    public static String OWNER_CLASS_NAME;

    static {
        OWNER_CLASS_NAME = ReflectionUtils.toDescriptor(GeoJsonType.class);
    }

    public static final Map<String, String> PRIMITIVE_DESCRIPTORS;

    static {
        PRIMITIVE_DESCRIPTORS = new PrimitiveDescriptorMap();
    }

    public final String methodName;
    public final Class<?>[] parameterTypes;
    public MethodVisitor collector;
    public boolean ownerFound;

    public MethodMatcher(String methodName, Class<?>[] parameterTypes) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.collector = null;
    }

    /**
     * Rewrites array names into the form Class.getName uses. Each trailing [] becomes a leading [,
     * and the element then becomes the PRIMITIVE_DESCRIPTORS code or L...; form. For example,
     * a.B[][] becomes [[La.B;. Non-array names are compared unchanged.
     */
    private boolean matchesType(Type2 t, String className) {
        String tType = t.getClassName();
        StringBuilder builder = new StringBuilder();
        while (tType.endsWith("[]")) {
            builder.append('[');
            tType = tType.substring(0, tType.length() - 2);
        }

        if (builder.length() != 0) {
            if (PRIMITIVE_DESCRIPTORS.containsKey(tType)) {
                builder.append(PRIMITIVE_DESCRIPTORS.get(tType));
                tType = builder.toString();
            } else {
                builder.append('L').append(tType).append(';');
                tType = builder.toString();
            }
        }

        return tType.equals(className);
    }

    public boolean isOwnerFound() {
        return ownerFound;
    }
    public boolean hasCollector() {
        return collector != null;
    }
    /**
     * Returns null once a collector exists, so only the first matching method is captured.
     */
    public MethodVisitor match(int access, String methodName, String desc) {
        if (collector != null) {
            return null;
        }
        if (!methodName.equals(this.methodName)) {
            return null;
        }
        Type2[] types = Type2.getArgumentTypes(desc);
        int i = 0;
        int wideCount = 0;
        // long 和 double 参数各占两个局部变量槽
        for (Type2 t : types) {
            String tType = t.getClassName();
            if (tType.equals("long") || tType.equals("double")) {
                wideCount += 1;
            }
        }
        // The argument count must match exactly before types are compared pairwise by position.
        if (types.length != parameterTypes.length) {
            return null;
        }
        for (i = 0; i < types.length; i++) {
            if (!matchesType(types[i], parameterTypes[i].getName())) {
                return null;
            }
        }
        
        // The first slot is 0 for a static method and 1 otherwise, since slot 0 holds this. The
        // size is the argument count plus one per long or double, so instance (long, int) gives
        // start 1 and size 3.
        collector = new MethodVisitor(Modifier.isStatic(access) ? 0 : 1,
            types.length + wideCount);
        return collector;
    }

    /**
     * Only sets the flag; no method here resets it to false.
     */
    public void checkOwner(String owner) {
        if (OWNER_CLASS_NAME.equals(owner)) {
            ownerFound = true;
        }
    }

    /**
     * Both a missing collector and one without hasResult yield an empty array, never null.
     */
    public String[] getCollectedNames() {
        String[] result;
        MethodVisitor c = this.collector;
        if (c != null && c.hasResult) {
            result = c.getResult().split(",");
        } else {
            result = new String[0];
        }
        return result;
    }
}
