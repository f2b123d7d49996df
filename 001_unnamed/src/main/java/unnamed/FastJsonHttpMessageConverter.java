/*
 * Spring message converter for application/json with UTF-8, backed by Constants helpers and a
 * replaceable SerializerSettings. readInternal parses byte[] or String payloads into the requested
 * class and returns null for any other payload type. writeInternal produces bytes or a string,
 * depending on getSerializedPayloadClass. A string that is already valid JSON passes through
 * unchanged. supports accepts every class, so only the MIME type check in the Spring base class
 * can turn a message away.
 */
package unnamed;

import java.nio.charset.Charset;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.converter.AbstractMessageConverter;
import org.springframework.util.MimeType;

public class FastJsonHttpMessageConverter extends AbstractMessageConverter {

    /**
     * Shared by reads and writes; replacing it through setFastJsonConfig changes the charset,
     * parser and serializer options for all later calls.
     */
    public SerializerSettings fastJsonConfig = new SerializerSettings();

    public FastJsonHttpMessageConverter() {
        super(new MimeType("application", "json", Charset.forName("UTF-8")));
    }

    public SerializerSettings getFastJsonConfig() {
        return fastJsonConfig;
    }

    public void setFastJsonConfig(SerializerSettings fastJsonConfig) {
        this.fastJsonConfig = fastJsonConfig;
    }

    public boolean canRead(Message<?> message, Class<?> clazz) {
        return supports(clazz);
    }

    public boolean canWrite(Object clazz, MessageHeaders message) {
        return supports(clazz.getClass());
    }

    public Object readInternal(Message<?> message, Class<?> clazz, Object input) {
        Object payload = message.getPayload();
        if (payload instanceof byte[]) {
            return Constants.parseBytes((byte[]) payload, fastJsonConfig.getCharset(), clazz, fastJsonConfig.getParserConfig(),
                    fastJsonConfig.getParseProcess(), Constants.DEFAULT_PARSER_FEATURE, fastJsonConfig.getFeatures());
        } else if (payload instanceof String) {
            return Constants.parseString((String) payload, clazz, fastJsonConfig.getParserConfig(),
                    fastJsonConfig.getParseProcess(), Constants.DEFAULT_PARSER_FEATURE, fastJsonConfig.getFeatures());
        }
        return null;
    }

    public Object writeInternal(Object object, MessageHeaders headers, Object converter) {
        Object obj;
        // A valid JSON string is encoded as-is in the configured charset rather than serialized
        // again, so {"a":1} is sent as exactly those characters.
        if (byte[].class == getSerializedPayloadClass()) {
            if (object instanceof String) {
                String jsonString = (String) object;
                if (Constants.isValidJson(jsonString)) {
                    return jsonString.getBytes(fastJsonConfig.getCharset());
                }
            }
            obj = Constants.toJsonBytes(fastJsonConfig.getCharset(), object, fastJsonConfig.getSerializeConfig(),
                    fastJsonConfig.getSerializeFilters(), fastJsonConfig.getDateFormat(), Constants.DEFAULT_GENERATE_FEATURE,
                    fastJsonConfig.getSerializerFeatures());
        } else {
            // The same pass-through applies in string mode; any other object, including a string
            // that is not valid JSON, is serialized.
            if (object instanceof String && Constants.isValidJson((String) object)) {
                return object;
            }
            obj = Constants.toJsonString(object, fastJsonConfig.getSerializeConfig(), fastJsonConfig.getSerializeFilters(),
                    fastJsonConfig.getDateFormat(), Constants.DEFAULT_GENERATE_FEATURE, fastJsonConfig.getSerializerFeatures());
        }
        return obj;
    }

    /**
     * Returning true lets this converter claim any target class.
     */
    @Override
    public boolean supports(Class<?> cls) {
        return true;
    }
}
