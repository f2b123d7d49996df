/*
 * Describes a method by its name and value, with parameters available by name or position.
 */
package unnamed;

@Deprecated
public interface MethodSignature {

    NameValuePair getParameterByName(String name);

    NameValuePair getParameterByIndex(int index);

    String getName();

    int getParameterCount();

    NameValuePair[] getParameters();

    String getValue();
}
