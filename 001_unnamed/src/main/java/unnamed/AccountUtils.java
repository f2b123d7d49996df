package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The forum login through the web page: the form it posts and whether a login cookie is stored. */
public class AccountUtils {
    /**
     * The login form: the same login type and Base64 service token that LoginHelper sends to the login interface,
     * form-encoded. A missing token is sent empty.
     */
    public static byte[] getPostData() {
        String token = LoginHelper.getToken();
        try {
            String body = "logintype=" + ServiceTokenListener.LOGIN_TYPE + "&servicetoken="
                    + URLEncoder.encode(token == null ? "" : token, "UTF-8");
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    public static boolean hasLoginCookie() {
        return !TextUtils.isEmpty(LoginUtils.getCookie());
    }
}
