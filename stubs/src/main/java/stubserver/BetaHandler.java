// Stand-in for the app server (a stub for tests and local runs): the private beta and public beta interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Betas from /stubserver/data/betas.json and the sign-ups made while running (kept per machine id, the
 * MachineType parameter). Result codes are the strings the beta screens compare: "0000" success.
 * getbetathreads: start, length -> {"result":"0000","runactivitynum","threadslist":[{tid, title, author, avatar,
 * imgurl, views}]}.
 * getbetas: MachineType -> {"result":"0000","hasbeta":true,"betas":[{betaid, name, join (1 when this machine
 * signed up), status}]}, or hasbeta false with a resultmsg when no beta is open.
 * getbetanotice: betaid -> {"result":0,"agreement"} (note: a number), {"result":1,"resultmsg"} for an unknown beta.
 * getbetainfo: betaid -> {"result":"0000","beta":{betaid, name, url, data:[{name, title, msg, ismust, value}]}},
 * {"result":"10307"} when this machine signed up already.
 * postbeta / editpostbeta (id): the form's fields -> "0000" and the sign-up listed in mybetas; a required field left
 * empty -> {"result":"1","errorfile":field,"resultmsg"}.
 * mybetas: MachineType, start, length -> {"result":"0000","list":[{id, betaid, title, status, activity_status,
 * samemachine, note, data:[{name, value}]}]}.
 * geteditbeta: id -> the beta's form filled with what was sent, as getbetainfo.
 * delectbeta: JSON body {"id"} -> the sign-up removed, {"result":"0000","resultmsg"}.
 * publicbetainfo: tid, flag (get, dow) -> {"result":0,"data":{beta_agreement, beta_privacy, beta_profile,
 * file_path}}, {"result":1,"resultmsg"} for an unknown tid.
 */
public final class BetaHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/betas.json";

    private final List<Map<String, Object>> betas = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
    private final Map<String, Object> publicBetas;
    /** Sign-ups made while running, in order. */
    private final List<Map<String, Object>> signUps = new ArrayList<Map<String, Object>>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    BetaHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("betas")) {
            betas.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) root.get("threads")) {
            threads.add((Map<String, Object>) o);
        }
        publicBetas = (Map<String, Object>) root.get("publicbeta");
    }

    @Override
    public synchronized Object handle(Request r) {
        String iface = r.iface();
        String machine = r.param("MachineType");
        if ("getbetathreads".equals(iface)) {
            return threads(r);
        }
        if ("getbetas".equals(iface)) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> b : betas) {
                Map<String, Object> signUp = signUpOf(machine, (String) b.get("betaid"));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("betaid", b.get("betaid"));
                item.put("name", b.get("name"));
                item.put("join", signUp == null ? 0 : 1);
                item.put("status", signUp == null ? 0 : Integer.parseInt((String) signUp.get("status")));
                list.add(item);
            }
            Map<String, Object> m = code("0000");
            m.put("hasbeta", !list.isEmpty());
            m.put("resultmsg", list.isEmpty() ? "No beta is open for sign-up" : "");
            m.put("betas", list);
            return m;
        }
        if ("getbetanotice".equals(iface)) {
            Map<String, Object> beta = beta(r.param("betaid"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (beta == null) {
                m.put("result", 1);
                m.put("resultmsg", "This beta is closed");
            } else {
                m.put("result", 0);
                m.put("agreement", beta.get("agreement"));
            }
            return m;
        }
        if ("getbetainfo".equals(iface)) {
            Map<String, Object> beta = beta(r.param("betaid"));
            if (beta == null) {
                return message("1", "This beta is closed");
            }
            if (signUpOf(machine, (String) beta.get("betaid")) != null) {
                return message("10307", "You signed up already");
            }
            return form(beta, null, r);
        }
        if ("geteditbeta".equals(iface)) {
            Map<String, Object> signUp = signUp(r.param("id"));
            if (signUp == null) {
                return message("1", "No such sign-up");
            }
            return form(beta((String) signUp.get("betaid")), signUp, r);
        }
        if ("postbeta".equals(iface) || "editpostbeta".equals(iface)) {
            return post(r, machine, "editpostbeta".equals(iface));
        }
        if ("mybetas".equals(iface)) {
            return mine(r, machine);
        }
        if ("delectbeta".equals(iface)) {
            Map<String, Object> signUp = signUp(r.param("id"));
            if (signUp == null) {
                return message("1", "No such sign-up");
            }
            signUps.remove(signUp);
            return message("0000", "Removed");
        }
        if ("publicbetainfo".equals(iface)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) publicBetas.get(String.valueOf(r.param("tid")));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (p == null) {
                m.put("result", 1);
                m.put("resultmsg", "This public beta has ended");
                return m;
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("beta_agreement", p.get("agreement"));
            data.put("beta_privacy", p.get("privacy"));
            data.put("beta_profile", p.get("profile"));
            data.put("file_path", r.url((String) p.get("file")));
            m.put("result", 0);
            m.put("data", data);
            return m;
        }
        return Registry.unknown();
    }

    private Object threads(Request r) {
        int start = Math.max(0, r.intParam("start", 0));
        int length = r.intParam("length", 10);
        // The beta page asks from 0 for its first page and from 11, 21, ... (1-based) after it.
        int from = start <= 1 ? 0 : start - 1;
        List<Object> list = new ArrayList<Object>();
        for (int k = from; k < threads.size() && k < from + length; k++) {
            Map<String, Object> t = threads.get(k);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("tid", String.valueOf(t.get("tid")));
            item.put("title", t.get("title"));
            item.put("author", t.get("author"));
            item.put("avatar", r.url("img/avatar_" + t.get("author") + ".png"));
            item.put("imgurl", r.url("img/beta" + t.get("tid") + ".png"));
            item.put("views", String.valueOf(t.get("views")));
            list.add(item);
        }
        Map<String, Object> m = code("0000");
        m.put("runactivitynum", String.valueOf(betas.size()));
        m.put("threadslist", list);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object form(Map<String, Object> beta, Map<String, Object> signUp, Request r) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("betaid", beta.get("betaid"));
        b.put("name", beta.get("name"));
        b.put("url", r.url((String) beta.get("url")));
        List<Object> data = new ArrayList<Object>();
        for (Object o : (List<Object>) beta.get("fields")) {
            Map<String, Object> f = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            if (signUp != null) {
                Object sent = ((Map<String, Object>) signUp.get("fields")).get(f.get("name"));
                if (sent != null) {
                    f.put("value", sent);
                }
            }
            if (!f.containsKey("value")) {
                f.put("value", "");
            }
            f.put("iswrong", false);
            f.put("wrongtext", "");
            data.add(f);
        }
        b.put("data", data);
        Map<String, Object> m = code("0000");
        m.put("beta", b);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object post(Request r, String machine, boolean edit) {
        Map<String, Object> beta = beta(r.param("betaid"));
        if (beta == null) {
            return message("1", "This beta is closed");
        }
        Map<String, Object> signUp = edit ? signUp(r.param("id")) : signUpOf(machine, (String) beta.get("betaid"));
        if (edit && signUp == null) {
            return message("1", "No such sign-up");
        }
        if (!edit && signUp != null) {
            return message("10307", "You signed up already");
        }
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        for (Object o : (List<Object>) beta.get("fields")) {
            Map<String, Object> f = (Map<String, Object>) o;
            String name = (String) f.get("name");
            String value = r.param(name);
            if (((Number) f.get("ismust")).intValue() == 1 && (value == null || value.trim().isEmpty())) {
                Map<String, Object> m = message("1", "Please fill in " + f.get("title"));
                m.put("errorfile", name);
                return m;
            }
            fields.put(name, value == null ? "" : value);
        }
        if (signUp == null) {
            signUp = new LinkedHashMap<String, Object>();
            signUp.put("id", nextId++);
            signUp.put("betaid", beta.get("betaid"));
            signUp.put("machine", machine);
            signUp.put("status", "0");
            signUp.put("activity_status", "1");
            signUps.add(signUp);
        }
        signUp.put("fields", fields);
        return message("0000", edit ? "Your sign-up was changed" : "You signed up for " + beta.get("name"));
    }

    @SuppressWarnings("unchecked")
    private Object mine(Request r, String machine) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> s : signUps) {
            Map<String, Object> beta = beta((String) s.get("betaid"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", s.get("id"));
            item.put("betaid", s.get("betaid"));
            item.put("title", beta == null ? "" : beta.get("name"));
            item.put("status", s.get("status"));
            item.put("activity_status", s.get("activity_status"));
            item.put("samemachine", machine != null && machine.equals(s.get("machine")));
            item.put("note", "");
            List<Object> data = new ArrayList<Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) s.get("fields")).entrySet()) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("name", e.getKey());
                d.put("value", e.getValue());
                data.add(d);
            }
            item.put("data", data);
            list.add(item);
        }
        int start = Math.max(0, r.intParam("start", 0));
        int length = r.intParam("length", 20);
        int from = start <= 1 ? 0 : start - 1;
        List<Object> page = new ArrayList<Object>();
        for (int k = from; k < list.size() && k < from + length; k++) {
            page.add(list.get(k));
        }
        Map<String, Object> m = code("0000");
        m.put("list", page);
        return m;
    }

    private Map<String, Object> beta(String betaid) {
        for (Map<String, Object> b : betas) {
            if (b.get("betaid").equals(betaid)) {
                return b;
            }
        }
        return null;
    }

    private Map<String, Object> signUpOf(String machine, String betaid) {
        for (Map<String, Object> s : signUps) {
            if (s.get("betaid").equals(betaid) && machine != null && machine.equals(s.get("machine"))) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> signUp(String id) {
        for (Map<String, Object> s : signUps) {
            if (String.valueOf(s.get("id")).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> code(String result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        return m;
    }

    private static Map<String, Object> message(String result, String msg) {
        Map<String, Object> m = code(result);
        m.put("resultmsg", msg);
        return m;
    }

    /** The beta page's threads, each with its title as its text. */
    @Override
    public synchronized List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : threads) {
            Map<String, Object> t = new LinkedHashMap<String, Object>(b);
            t.put("subject", b.get("title"));
            list.add(ForumHandler.withPost(t, String.valueOf(b.get("title"))));
        }
        return list;
    }
}
