// Stand-in for the app server (a stub for tests and local runs): sign-in page, home data, daily sign and avatar.
package stubserver;

import com.huawei.cloudservice.CloudAccount;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>emuiAuth.php ({@link #login}): servicetoken = Base64 of "serviceToken=T&amp;..." where T is a token that the
 * account stand-in ({@link CloudAccount}) handed out, or the form fields username and password of a member; sets
 * the login cookie and redirects to web/signedin (or the url parameter). Otherwise shows the sign-in form.</li>
 * <li>gethome: the signed-in member's centre, or with uid another member's (isfriend, isfollow, isme); result 2 when
 * not signed in. Read by myusercenter's MyUserCenterData / HisUserCenterData, and by the main app's Mine tab
 * (follower, following, followshow, newscount, medalinfo).</li>
 * <li>sign: the daily sign; result 0 with mdays and credits[{name,value}], 4306 when already signed today.</li>
 * <li>uploaduseravatar: a multipart file part; result 0 with avatar{big,middle,small}.</li>
 * </ul>
 */
public final class UserHandler implements ApiHandler {
    static final int SIGNED_TODAY = 4306;

    private final Forum forum;
    private int uploads;
    /** The Mine tab's data (medals), for the main app's gethome. */
    MineHandler mine;

    UserHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            if ("sign".equals(r.iface())) {
                return sign(me);
            }
            if ("uploaduseravatar".equals(r.iface())) {
                return upload(me, r);
            }
            int uid = r.intParam("uid", -1);
            Map<String, Object> user = uid < 0 ? me : forum.user(uid);
            if (user == null) {
                return Forum.reply(1);
            }
            return home(me, user, r);
        }
    }

    /** The forum's sign-in page. */
    public Page login(Request r) {
        return login(r, "emuiAuth.php", r.url("web/signedin"));
    }

    /**
     * The sign-in page at another path: its form posts back to action, and a sign-in without a url parameter
     * goes on to defaultNext.
     */
    public Page login(Request r, String action, String defaultNext) {
        synchronized (forum) {
            String name = null;
            String error = "";
            String token = r.param("servicetoken");
            if (token != null) {
                name = accountOfServiceToken(token);
                if (name == null) {
                    error = "The account token is not valid.";
                }
            } else if (r.param("username") != null) {
                for (Map<String, Object> u : forum.users) {
                    if (r.param("username").equals(u.get("username")) && u.get("password") != null
                            && u.get("password").equals(r.param("password"))) {
                        name = r.param("username");
                    }
                }
                if (name == null) {
                    error = "Wrong user name or password.";
                }
            }
            if (name == null) {
                return new Page(200, "<html><body><p>" + error + "</p><form method=\"post\" action=\"" + action + "\">"
                        + "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                        + "<input type=\"submit\" value=\"Sign in\"/></form></body></html>");
            }
            String sid = forum.signIn(name);
            String next = r.param("url") != null ? r.param("url") : defaultNext;
            return new Page(302, "<html><body>Signed in</body></html>")
                    .header("Set-Cookie", Forum.COOKIE + "=" + sid + "; Path=/")
                    .header("Location", next);
        }
    }

    /** The account name behind a Base64 service token string, or null when the account service never issued it. */
    static String accountOfServiceToken(String base64) {
        String text;
        try {
            // The client sends Base64 with line breaks and does not URL-encode it, so '+' arrives as ' '.
            text = new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Map<String, String> fields = Request.newParams();
        Request.parseForm(text, fields);
        // The plugin sends "serviceToken=T&..."; the main app sends the token T alone.
        String authToken = fields.containsKey("serviceToken") ? fields.get("serviceToken") : text.trim();
        return authToken == null ? null : CloudAccount.accountNameOfToken(authToken);
    }

    private Map<String, Object> home(Map<String, Object> me, Map<String, Object> user, Request r) {
        int uid = (int) Forum.num(user, "uid");
        int myUid = (int) Forum.num(me, "uid");
        Map<String, Object> m = Forum.reply(0);
        m.put("uid", uid);
        m.put("nickname", user.get("nickname"));
        m.put("avaterurl", r.url((String) user.get("avatar")));
        m.put("groupname", user.get("groupname"));
        m.put("totalcredits", Forum.num(user, "credits"));
        List<Object> credits = new ArrayList<Object>();
        credits.add(credit("Popularity", Forum.num(user, "popularity")));
        credits.add(credit("Prestige", Forum.num(user, "authority")));
        credits.add(credit("Petals", Forum.num(user, "money")));
        m.put("credits", credits);
        m.put("follower", FriendHandler.followers(forum, uid));
        m.put("following", FriendHandler.following(forum, uid));
        if (mine != null) {
            m.put("medalinfo", mine.medalInfo(user, r));
        }
        if (uid != myUid) {
            m.put("isfriend", FriendHandler.areFriends(forum, myUid, uid) ? 1 : 0);
            m.put("isfollow", FriendHandler.follows(forum, myUid, uid) ? 1 : 0);
            m.put("isme", 0);
            return m;
        }
        m.put("followshow", Forum.num(me, "followshow"));
        m.put("newscount", ListHandler.unread(forum, "privatepm", myUid) + ListHandler.unread(forum, "notices", myUid));
        m.put("isme", 1);
        m.put("signstatus", Forum.num(me, "signed"));
        m.put("signdescription", "Signed in " + Forum.num(me, "signdays") + " days");
        m.put("newpm", ListHandler.unread(forum, "privatepm", myUid));
        m.put("newprompt", ListHandler.unread(forum, "notices", myUid));
        List<Map<String, Object>> requests = FriendHandler.requestsTo(forum, myUid);
        m.put("newfriends", requests.size());
        Map<String, Object> newest = requests.isEmpty() ? null : forum.user((int) Forum.num(requests.get(0), "uid"));
        m.put("newfriendavatar", newest == null ? "" : r.url((String) newest.get("avatar")));
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("apply", TaskHandler.count(forum, myUid, TaskHandler.APPLIED));
        task.put("draw", TaskHandler.count(forum, myUid, TaskHandler.DONE));
        task.put("taskon", 1);
        m.put("task", task);
        return m;
    }

    private static Map<String, Object> credit(String name, long value) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("name", name);
        c.put("value", value);
        return c;
    }

    private Map<String, Object> sign(Map<String, Object> me) {
        if (Forum.num(me, "signed") != 0) {
            return Forum.reply(SIGNED_TODAY);
        }
        long days = Forum.num(me, "signdays") + 1;
        long reward = Math.min(days, 10) + 2;
        me.put("signed", 1);
        me.put("signdays", days);
        me.put("money", Forum.num(me, "money") + reward);
        Map<String, Object> m = Forum.reply(0);
        m.put("mdays", days);
        List<Object> credits = new ArrayList<Object>();
        credits.add(credit("Petals", reward));
        m.put("credits", credits);
        return m;
    }

    private Map<String, Object> upload(Map<String, Object> me, Request r) {
        String body = r.body();
        int part = body.indexOf("Content-Disposition: form-data");
        int data = body.indexOf("\r\n\r\n", part);
        int end = body.lastIndexOf("\r\n--");
        if (part < 0 || data < 0 || end <= data + 4 || !body.substring(part, data).contains("filename=")) {
            return Forum.reply(1);
        }
        uploads++;
        String avatar = "img/avatar" + Forum.num(me, "uid") + "-" + uploads + ".png";
        me.put("avatar", avatar);
        Map<String, Object> urls = new LinkedHashMap<String, Object>();
        urls.put("big", r.url(avatar));
        urls.put("middle", r.url(avatar));
        urls.put("small", r.url(avatar));
        Map<String, Object> m = Forum.reply(0);
        m.put("avatar", urls);
        return m;
    }
}
