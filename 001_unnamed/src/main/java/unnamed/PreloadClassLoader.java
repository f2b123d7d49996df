/*
 * ClassLoader that returns a fixed set of classes by name from a static map before any delegation,
 * so those names always resolve to the classes loaded along with this code. Classes defined from
 * bytes all share one ProtectionDomain. The default constructor uses the thread's context loader
 * as parent if that loader can see Constants, and otherwise the loader of Constants.
 * isForeignClass tells whether a class came from outside this loader's parent chain.
 */
package unnamed;

import java.security.AccessController;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

public class PreloadClassLoader extends ClassLoader
{
    /**
     * Filled once in the static block, keyed by Class.getName(), and shared by every instance.
     */
    public static Map<String, Class<?>> preloadedClasses;

    /**
     * Obtained once through a privileged action; every class made by defineClassFromBytes gets
     * this domain.
     */
    public static ProtectionDomain DOMAIN;
    
    static {
        preloadedClasses = new HashMap<String,Class<?>>();
        DOMAIN = AccessController.doPrivileged(new ProtectionDomainAction());

        // Classes returned directly by name instead of being delegated to the parent loader
        Class<?>[] cls = new Class[] {
        	Constants.class,
        	FieldInfo.class,
        	JSONArray2.class,
        	TypeHolder.class,
        	Identifiable.class,
        	ApiException3.class,
        	JsonToken.class,
        	JsonReader2.class,
        	TextWritable.class,
        	ParserConfig.class,
        	TypeReference.class,
        	HashUtil.class,
        	TypeUtils.class,
        	IoUtils3.class,
        	ByteUtil.class,
        	ParameterizedTypeImpl.class,
        	ArrayTypeImpl.class,
        	ValueWriter.class,
        	FieldWriter.class,
        	ListSerializer.class,
        	ObjectTypeInfo.class,
        	JsonSerializer.class,
        	JsonWriter2.class,
        	BaseMatcher2.class,
        	MapSerializer.class,
        	ArraySerializer.class,
        	ValueResolver.class,
        	ValueWriter2.class,
        	SerializerBase.class,
        	ValueFormatter.class,
        	ValueMatcher.class,
        	PropertyCheck.class,
        	NumberSerializer.class,
        	SerializerFeature.class,
        	ObjectEncoder.class,
        	JsonPathNode.class,
        	DateSerializer.class,
        	StreamWriter.class,
        	CharArrayParser.class,
        	DefaultJsonParser.class,
        	JsonLexer.class,
        	TokenReader.class,
        	ListParser.class,
        	MapParser.class,
        	SymbolTable2.class,
        	JsonFeatures.class,
        	DateFormatParser.class,
        	ObjectParser.class,
        	TypedSetProvider.class,
        	Deserializer.class,
        	ValueSetter2.class,
        	KeyValueSink.class,
        	FieldDecoder.class,
        	ParseContext.class,
        	ResolverCache.class,
        	ClassCache.class
        };

        for (Class<?> cl : cls) {
            preloadedClasses.put(cl.getName(), cl);
        }
    }

    public static ClassLoader resolveParentLoader()
    {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (null != cl) {
            try {
                // Loading Constants checks that the context loader can reach this library; if it
                // throws ClassNotFoundException, the fallback below is used instead.
                cl.loadClass(Constants.class.getName());
                return cl;
            } catch (ClassNotFoundException cnf) { }
        }
        return Constants.class.getClassLoader();
    }

    public PreloadClassLoader() {
        super(resolveParentLoader());
    }

    public PreloadClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * offset and len select the slice of data that holds the class bytes.
     */
    public Class<?> defineClassFromBytes(String name, byte[] data, int offset, int len)
        throws ClassFormatError
    {
        return defineClass(name, data, offset, len, DOMAIN);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve)
        throws ClassNotFoundException
    {
        // A map hit bypasses parent-first delegation and is returned whatever the resolve flag
        // says.
        Class<?> cls = preloadedClasses.get(name);
        if (cls != null) {
            return cls;
        }
        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException cnfe) {
            throw cnfe;
        }
    }

    /**
     * Returns true if the class was loaded by a loader that is neither the bootstrap
     * loader nor this loader or one of its parents.
     */
    public boolean isForeignClass(Class<?> cls)
    {
        ClassLoader classLoader = cls.getClassLoader();
        // A null loader means the bootstrap loader, which is not counted as foreign.
        if (classLoader == null) {
            return false;
        }
        // Walks from this loader up through getParent; a match anywhere along the chain means the
        // class is not foreign.
        for (ClassLoader curr = this; curr != null; curr = curr.getParent()) {
            if (curr == classLoader) {
                return false;
            }
        }
        return true;
    }
}
