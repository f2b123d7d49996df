/*
 * Deprecated StringContentEntity whose two constructors pass null to the superclass and then throw
 * null, raising a NullPointerException, so no instance can be created.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.List;

@Deprecated
public class UrlEncodedFormEntity extends StringContentEntity {

    public UrlEncodedFormEntity(List<? extends NameValuePair> parameters,
            String charset) throws UnsupportedEncodingException {
        super(null);
        throw null;
    }

    public UrlEncodedFormEntity(List<? extends NameValuePair> parameters)
            throws UnsupportedEncodingException {
        super(null);
        throw null;
    }

}
