/*
 * JAX-RS entity provider that turns request bodies into Java objects and Java objects into
 * response bodies as JSON, through Constants.parseObject and Constants.writeJsonString. First,
 * isReadable or isWriteable checks the media subtype, rejects stream-like classes and, if
 * allowedTypes is set, requires an exact class match. Each read or write then takes a
 * SerializerSettings from resolveSettings. The deprecated charset, filter, feature and date-format
 * accessors forward to the provider's own settings object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;

/**
 * {@link javax.ws.rs.ext.Provider} of JAX-RS for handling json format object.
 *
 */

@Consumes({"*/*"})
@Produces({"*/*"})
@Provider
public class JsonBodyProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {

    // A target class assignable to either of these is refused by isReadable, so raw InputStream or
    // Reader parameters are left to other readers.
    public final static Class<?>[] READER_TYPES = {InputStream.class, Reader.class};

    // Same role for isWriteable: streams, writers, StreamingOutput and Response entities are not
    // written as JSON here.
    public final static Class<?>[] WRITER_TYPES = {InputStream.class, OutputStream.class, Writer.class,
            StreamingOutput.class, Response.class};

    @Deprecated
    public Charset charset = Charset.forName("UTF-8");

    @Deprecated
    public SerializerFeature[] features = new SerializerFeature[0];

    @Deprecated
    public BaseMatcher2[] filters = new BaseMatcher2[0];

    @Deprecated
    public String dateFormat;

    public SerializerSettings settings = new SerializerSettings();

    // null accepts any class. Otherwise only the classes listed here are accepted, compared by
    // identity, so a subclass of a listed class is refused.
    public Class<?>[] allowedTypes = null;

    public boolean prettyPrint;

    public JsonBodyProvider(Class<?>[] allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

    public JsonBodyProvider() {
    }

    // Charset.forName throws for an illegal or unsupported name, so a bad charset name fails
    // construction.
    @Deprecated
    public JsonBodyProvider(String charset) {
        this.settings.setCharset(Charset.forName(charset));
    }

    @Deprecated
    public Charset getCharset() {
        return this.settings.getCharset();
    }

    public SerializerSettings getSettings() {
        return this.settings;
    }

    public void setSettings(SerializerSettings settings) {
        this.settings = settings;
    }

    @Deprecated
    public void addFilters(BaseMatcher2... filters) {
        this.settings.setFilters(filters);
    }

    @Deprecated
    public void addFeatures(SerializerFeature... features) {
        this.settings.setSerializerFeatures(features);
    }

    @Deprecated
    public String getDateFormat() {
        return this.settings.getDateFormat();
    }

    @Deprecated
    public SerializerFeature[] getFeatures() {
        return this.settings.getSerializerFeatures();
    }

    @Deprecated
    public BaseMatcher2[] getFilters() {
        return this.settings.getFilters();
    }

    @Deprecated
    public void setDateFormat(String dateFormat) {
        this.settings.setDateFormat(dateFormat);
    }

    public JsonBodyProvider setPrettyPrint(boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    @Deprecated
    public void setCharset(Charset charset) {
        this.settings.setCharset(charset);
    }

    @Override
    public boolean isWriteable(Class<?> clazz, Type type, Annotation[] antns, MediaType mt) {
        // Checks run in order and the first failure returns false: media subtype, then the
        // excluded writer types, then allowedTypes.
        if (!isJsonType(mt)) {
            return false;
        }
        if (!isNotInTypes(clazz, WRITER_TYPES)) {
            return false;
        }
        return matchesCustomType(clazz, antns);
    }

    // Returns true only when c is non-null and assignable to none of arr. For example,
    // FileInputStream against READER_TYPES gives false because InputStream.isAssignableFrom
    // accepts it.
    public boolean isNotInTypes(Class<?> c, Class<?>[] arr) {
        if (c == null) {
            return false;
        }
        for (Class<?> other : arr) {
            if (other.isAssignableFrom(c)) {
                return false;
            }
        }
        return true;
    }

    public boolean matchesCustomType(Class<?> clazz, Annotation[] antns) {
        if (clazz == null) {
            return false;
        }

        if (this.allowedTypes != null) {
            for (Class<?> other : this.allowedTypes) {
                if (other == clazz) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // A null media type counts as JSON. Otherwise the subtype decides. json, anything ending in
    // +json such as vnd.api+json, the javascript and x-json variants and form-urlencoded all pass,
    // while plain does not. Only json and x-www-form-urlencoded are compared ignoring case.
    public boolean isJsonType(MediaType mediaType) {
        if (mediaType != null) {
            String subtype = mediaType.getSubtype();
            return "json".equalsIgnoreCase(subtype)
                    || subtype.endsWith("+json")
                    || "javascript".equals(subtype)
                    || "x-javascript".equals(subtype)
                    || "x-json".equals(subtype)
                    || "x-www-form-urlencoded".equalsIgnoreCase(subtype)
                    || subtype.endsWith("x-www-form-urlencoded");
        }

        return true;
    }

    @Override
    public void writeTo(Object obj, Class<?> clazz, Type type, Annotation[] antns, MediaType mt,
                        MultivaluedMap<String, Object> mm, OutputStream out) throws IOException,
            WebApplicationException {
        final SerializerSettings settings = resolveSettings(clazz, mt);
        SerializerFeature[] serializerFeatures = settings.getSerializerFeatures();
        // PrettyFormat is added to a local copy of whatever features are set, and that copy is
        // used for writing.
        if (prettyPrint) {
            // With no features configured the result is just PrettyFormat; otherwise [A, B], for
            // example, becomes [A, B, PrettyFormat].
            if (serializerFeatures == null) {
                serializerFeatures = new SerializerFeature[]{SerializerFeature.PrettyFormat};
            } else {
                List<SerializerFeature> sfs = new ArrayList<SerializerFeature>(Arrays.asList(serializerFeatures));
                sfs.add(SerializerFeature.PrettyFormat);
                // The list is one element longer than serializerFeatures, so toArray allocates a
                // new array and the settings' own array is left unmodified.
                serializerFeatures = sfs.toArray(serializerFeatures);
            }
        }

        try {
            Constants.writeJsonString(out, settings.getCharset(), obj, settings.getSerializeConfig(),
                    settings.getFilters(), settings.getDateFormat(), Constants.DEFAULT_WRITE_FEATURES,
                    serializerFeatures);
            out.flush();
        } catch (ApiException3 ex) {
            throw new WebApplicationException(ex);
        }
    }

    @Override
    public boolean isReadable(Class<?> clazz, Type type, Annotation[] antns, MediaType mt) {
        if (!isJsonType(mt)) {
            return false;
        }
        if (!isNotInTypes(clazz, READER_TYPES)) {
            return false;
        }

        return matchesCustomType(clazz, antns);
    }

    @Override
    public Object readFrom(Class<Object> type, Type type1, Annotation[] antns, MediaType mt,
                           MultivaluedMap<String, String> mm, InputStream in) throws IOException,
            WebApplicationException {
        try {
            final SerializerSettings settings = resolveSettings(type, mt);
            // The parser receives the full generic type type1, such as List<Foo>, rather than only
            // the raw class.
            return Constants.parseObject(in, settings.getCharset(), type1, settings.getParserConfig(),
                    settings.getParseProcess(), Constants.DEFAULT_PARSE_FEATURES, settings.getFeatures());
        } catch (ApiException3 ex) {
            throw new WebApplicationException(ex);
        }
    }

    // Injected by the JAX-RS runtime through @Context. When this provider is used without
    // injection the field stays null, and resolveSettings falls back to settings.
    @Context
    public Providers providers;

    // Lookup order: first a resolver registered for this media type, then one registered with no
    // media type, then this provider's own settings. A resolver that is found is asked for the
    // context of the entity class.
    public SerializerSettings resolveSettings(Class<?> type, MediaType mt) {
        if (this.providers == null) {
            return this.settings;
        }

        ContextResolver<SerializerSettings> resolver = this.providers.getContextResolver(
                SerializerSettings.class, mt);
        if (resolver == null) { // no match for media type
            resolver = this.providers.getContextResolver(SerializerSettings.class, null);
        }
        return resolver != null ? resolver.getContext(type) : this.settings;
    }

    @Override
    public long getSize(Object obj, Class<?> clazz, Type type, Annotation[] antns, MediaType mt) {
        // Returning -1 tells the JAX-RS runtime that the body length is not known in advance.
        return -1;
    }
}
