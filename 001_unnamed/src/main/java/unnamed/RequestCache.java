/*
 * Lazily created shared registry that stores Four entries under keys drawn from an incrementing
 * counter. store returns each key as a decimal string. randomString builds strings 3 to 23
 * characters long from a 62-character alphabet.
 */
package unnamed;

import java.util.HashMap;

public class RequestCache {

    public static RequestCache instance;

    public static int counter = 0;

    public static RequestCache getInstance() {
        if (instance == null) {
            instance = new RequestCache();
        }
        return instance;
    }

    public HashMap<String, Four> entries = new HashMap<>();

    public RequestCache() {
        alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    }

    public static int nextId() {
        // Pre-increment makes the first id 1. The counter is static, so ids keep rising across all
        // instances.
        return ++counter;
    }

    public final String alphabet;

    public String randomString() {
        // Math.random() is in [0,1), so the product plus 3 lies in [3,23), and ceil yields a
        // length from 3 to 23.
        final int length = (int) Math.ceil(Math.random() * 20 + 3);

        char[] array = alphabet.toCharArray();
        int N = array.length;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i++) {
            // The index stays in 0..N-1 because Math.random() is below 1.
            char ch = array[(int) (Math.random() * N)];
            sb.append(ch);
        }

        return sb.toString();
    }

    public String store(Four entry) {
        int id = nextId();
        try {
            // e.g. the first call stores its entry under "1" and returns "1".
            entries.put("" + id, entry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "" + id;
    }

    public static class Four {
        public ResultCallback3 request;
        public WebViewHelper response;
        public String key;
    }
}
