/*
 * Deprecated subclass of Info whose seven overrides each just call the Info version with the same
 * arguments. It therefore behaves exactly like Info for capability checks, reads and writes, with
 * Spring's HttpInputMessage, HttpOutputMessage and MediaType types in its signatures.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

@Deprecated
public class LegacyMessageConverter extends Info {
    @Override // unnamed.Info
    public boolean canRead(Type type, Class<?> cls, MediaType mediaType) {
        return super.canRead(type, cls, mediaType);
    }

    @Override // unnamed.Info
    public boolean canWrite(Type type, Class<?> cls, MediaType mediaType) {
        return super.canWrite(type, cls, mediaType);
    }

    @Override // unnamed.Info
    public boolean supports(Class<?> cls) {
        return super.supports(cls);
    }

    @Override // unnamed.Info
    public Object read(Type type, Class<?> cls, HttpInputMessage httpInputMessage) throws IOException, HttpMessageNotReadableException {
        return super.read(type, cls, httpInputMessage);
    }

    @Override // unnamed.Info
    public void write(Object obj, Type type, MediaType mediaType, HttpOutputMessage httpOutputMessage) throws IOException, HttpMessageNotWritableException {
        super.write(obj, type, mediaType, httpOutputMessage);
    }

    @Override // unnamed.Info
    public Object read(Class<?> cls, HttpInputMessage httpInputMessage) throws IOException, HttpMessageNotReadableException {
        return super.read(cls, httpInputMessage);
    }

    @Override // unnamed.Info
    public void write(Object obj, HttpOutputMessage httpOutputMessage) throws IOException, HttpMessageNotWritableException {
        super.write(obj, httpOutputMessage);
    }
}
