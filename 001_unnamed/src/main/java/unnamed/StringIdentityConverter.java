/*
 * Returns the response text unchanged as the parsed body.
 */
package unnamed;

public class StringIdentityConverter extends StringResponseHandler<String>{

    @Override
    public String parseBody(String response) {
        return response;
    }
}
