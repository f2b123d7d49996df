/*
 * Declares a cookie record that exposes its attributes by name, with constants for the usual
 * attribute names such as version, path, domain, expires and max-age.
 */
package unnamed;

/**@deprecated */
@Deprecated
public interface AttributedCookie extends Record {



    String VERSION = "version";


    String PORT = "port";


    String COMMENTURL = "commenturl";


    String DISCARD = "discard";


    String PATH = "path";


    String DOMAIN = "domain";


    String EXPIRES = "expires";


    String MAX_AGE = "max-age";


    String SECURE = "secure";


    String COMMENT = "comment";


    String getAttribute(String name);


    boolean containsAttribute(String name);
}
