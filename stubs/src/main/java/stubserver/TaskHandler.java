// Stand-in for the app server (a stub for tests and local runs): the task centre.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks ("tasks" in mycentre.json) and each member's state of them ("taskstates": uid, taskid, userstatus; 1 when
 * absent). userstatus: 1 may apply, 2 applied and running, 3 done with the reward to draw, 4 rewarded, 5 cancelled
 * (may apply again), 6/7 failed. A task's reward is its kind (the rows write "Reward: reward: prize bonus"), bonus the
 * petals drawn.
 * <ul>
 * <li>tasklist: type all|doing (2,3)|done (4)|failed (6,7), start (1-based), num -&gt; {"result":0,"tasklist":[...]}</li>
 * <li>taskview: id -&gt; the task with the member's userstatus and shareurl; 8501 for an unknown id</li>
 * <li>taskoperation: type apply|draw|delete, id -&gt; {"result":0,"userstatus":N,"shareurl":...}; 8505 when the
 * reward of a running task is asked for, 8502 for an operation the state does not allow</li>
 * </ul>
 * Read by myusercenter's MyTaskCenterFragment and MyTaskDetailFragment.
 */
public final class TaskHandler implements ApiHandler {
    static final int APPLIED = 2;
    static final int DONE = 3;
    static final int NO_SUCH_TASK = 8501;
    static final int NOT_ALLOWED = 8502;
    static final int CANNOT_REWARD = 8505;

    private final Forum forum;

    TaskHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            int uid = (int) Forum.num(me, "uid");
            if ("tasklist".equals(r.iface())) {
                return list(uid, r);
            }
            Map<String, Object> task = task(r.param("id"));
            if (task == null) {
                Map<String, Object> m = Forum.reply(NO_SUCH_TASK);
                m.put("resultmsg", "No such task.");
                return m;
            }
            return "taskview".equals(r.iface()) ? view(uid, task, r) : operate(uid, task, r);
        }
    }

    /** How many tasks of the member are in this state. */
    static int count(Forum forum, int uid, int userstatus) {
        int n = 0;
        for (Map<String, Object> s : forum.list("taskstates")) {
            if (Forum.num(s, "uid") == uid && Forum.num(s, "userstatus") == userstatus) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> task(String id) {
        for (Map<String, Object> t : forum.list("tasks")) {
            if (String.valueOf(t.get("taskid")).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Map<String, Object> state(int uid, Object taskid) {
        for (Map<String, Object> s : forum.list("taskstates")) {
            if (Forum.num(s, "uid") == uid && String.valueOf(s.get("taskid")).equals(String.valueOf(taskid))) {
                return s;
            }
        }
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("uid", uid);
        s.put("taskid", String.valueOf(taskid));
        s.put("userstatus", 1);
        forum.list("taskstates").add(s);
        return s;
    }

    private Map<String, Object> list(int uid, Request r) {
        String type = r.param("type") == null ? "all" : r.param("type");
        List<Object> matching = new ArrayList<Object>();
        for (Map<String, Object> t : forum.list("tasks")) {
            long status = Forum.num(state(uid, t.get("taskid")), "userstatus");
            boolean in = "doing".equals(type) ? status == 2 || status == 3
                    : "done".equals(type) ? status == 4
                    : "failed".equals(type) ? status == 6 || status == 7 : true;
            if (in) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String k : new String[] {"name", "taskid", "reward", "prize", "bonus", "comment"}) {
                    item.put(k, t.get(k));
                }
                item.put("icon", r.url((String) t.get("icon")));
                item.put("userstatus", status);
                matching.add(item);
            }
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("tasklist", Forum.page(matching, r.intParam("start", 1), r.intParam("num", 10)));
        return m;
    }

    private Map<String, Object> view(int uid, Map<String, Object> task, Request r) {
        Map<String, Object> m = Forum.reply(0);
        m.putAll(task);
        m.put("icon", r.url((String) task.get("icon")));
        m.put("userstatus", Forum.num(state(uid, task.get("taskid")), "userstatus"));
        m.put("shareurl", r.url("web/task?id=" + task.get("taskid")));
        return m;
    }

    private Map<String, Object> operate(int uid, Map<String, Object> task, Request r) {
        Map<String, Object> state = state(uid, task.get("taskid"));
        long status = Forum.num(state, "userstatus");
        String type = r.param("type");
        long next;
        if ("apply".equals(type) && (status == 1 || status == 5 || status == 7)) {
            next = 2;
        } else if ("delete".equals(type) && status == 2) {
            next = 5;
        } else if ("draw".equals(type) && status == 2) {
            Map<String, Object> m = Forum.reply(CANNOT_REWARD);
            m.put("resultmsg", "The task is not finished yet.");
            return m;
        } else if ("draw".equals(type) && status == 3) {
            next = 4;
            Map<String, Object> me = forum.user(uid);
            me.put("money", Forum.num(me, "money") + Forum.num(task, "bonus"));
        } else {
            Map<String, Object> m = Forum.reply(NOT_ALLOWED);
            m.put("resultmsg", "This operation is not possible now.");
            return m;
        }
        state.put("userstatus", next);
        Map<String, Object> m = Forum.reply(0);
        m.put("userstatus", next);
        m.put("shareurl", r.url("web/task?id=" + task.get("taskid")));
        return m;
    }
}
