// Stand-in for the app server (a stub for tests and local runs): the main app's daily check-in page.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily check-in of the signed-in member (member fields signed, signdays, money and signremind, shared with
 * {@link UserHandler}'s sign). Results are strings, "0000" for success, "0002" without the login cookie.
 * <ul>
 * <li>mysign -> {"result":"0000","already_sign","continuedays","signremind","rewardlist":[{day 1..7, havegift (day
 * 7), signed, reward:[{title,value,show}]}],"quickenter":[]}.</li>
 * <li>continuesign -> {"result":"0000","continuedays","mdays","credits":[{"name":"花瓣","value"}]} (the member gets
 * the petals); "4306" with resultmsg when already checked in today.</li>
 * <li>setsignin open=1|0 -> {"result":"0000"}, the reminder on or off.</li>
 * </ul>
 */
public final class SignHandler implements ApiHandler {
    /** The name of the petal credit, as the client looks for it. */
    static final String PETALS = "花瓣";

    private final Forum forum;

    SignHandler(Forum forum) {
        this.forum = forum;
    }

    /** The petals for the given day of a run of check-ins. */
    static long reward(long day) {
        return Math.min(day, 10) + 2;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return reply("0002");
            }
            String iface = r.iface();
            if ("continuesign".equals(iface)) {
                if (Forum.num(me, "signed") != 0) {
                    Map<String, Object> m = reply(String.valueOf(UserHandler.SIGNED_TODAY));
                    m.put("resultmsg", "You have already checked in today");
                    return m;
                }
                long days = Forum.num(me, "signdays") + 1;
                me.put("signed", 1);
                me.put("signdays", days);
                me.put("money", Forum.num(me, "money") + reward(days));
                Map<String, Object> m = reply("0000");
                m.put("continuedays", days);
                m.put("mdays", String.valueOf(days));
                List<Object> credits = new ArrayList<Object>();
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("name", PETALS);
                c.put("value", reward(days));
                credits.add(c);
                m.put("credits", credits);
                return m;
            }
            if ("setsignin".equals(iface)) {
                me.put("signremind", "1".equals(r.param("open")) ? 1 : 0);
                return reply("0000");
            }
            long days = Forum.num(me, "signdays");
            boolean signed = Forum.num(me, "signed") != 0;
            // The week of the run: days already in this week (today's included when checked in).
            long inWeek = days % 7 == 0 && days > 0 && signed ? 7 : days % 7;
            List<Object> rewards = new ArrayList<Object>();
            for (int day = 1; day <= 7; day++) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("day", day);
                d.put("havegift", day == 7);
                d.put("signed", day <= inWeek);
                List<Object> reward = new ArrayList<Object>();
                Map<String, Object> petals = new LinkedHashMap<String, Object>();
                petals.put("title", PETALS);
                petals.put("value", reward(days - inWeek + day));
                petals.put("show", true);
                reward.add(petals);
                d.put("reward", reward);
                rewards.add(d);
            }
            Map<String, Object> m = reply("0000");
            m.put("loginuid", Forum.num(me, "uid"));
            m.put("already_sign", signed);
            m.put("continuedays", days);
            m.put("signremind", Forum.num(me, "signremind") != 0);
            m.put("rewardlist", rewards);
            m.put("quickenter", new ArrayList<Object>());
            return m;
        }
    }

    private static Map<String, Object> reply(String result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        return m;
    }
}
