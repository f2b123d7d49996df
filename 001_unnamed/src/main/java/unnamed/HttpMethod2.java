/*
 * The two request methods a caller can choose: GET and POST.
 */
package unnamed;

public enum HttpMethod2 {
    /**
     * "GET"方法.
     */
    GET,

    /**
     * "POST"方法.
     */
    POST,
}
