// Stand-in for the app server (a stub for tests and local runs): the map from interface name to handler.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Interface name -> handler. Each server gets fresh handlers, so a new server starts from the data files again.
 * To add a group of interfaces: write a class implementing {@link ApiHandler} beside PollHandler and add one line
 * to the constructor below: {@code add(new MyHandler(), "name1", "name2");}
 */
public final class Registry {
    private final Map<String, ApiHandler> byName = new HashMap<String, ApiHandler>();

    Registry() {
        add(new PollHandler(), "getpolllist");
        add(new FirstPageHandler(), "getTopInformationlist", "getInformationlist");
        Forum forum = new Forum();
        add(new CircleHandler(forum), "mygroup", "recommendgroup", "gethotgroup", "searchgroup", "mygroupthread",
                "gethotgroupthread", "searchgroupthread", "allgroup", "getgroupall", "getgroupthread", "getgroupinfo",
                "getgroupmemberlist", "joingroup", "outgroup", "getcheckuserlist", "checkuser", "getfriendlist",
                "invitegroup", "creategroup", "getgroupnotification", "moregroup");
        UserHandler users = new UserHandler(forum);
        users.mine = new MineHandler(forum);
        add(users, "gethome", "sign", "uploaduseravatar");
        add(users.mine, "getmyservice", "getdiscount", "checkmedal", "editnickname", "setfollowshow", "setblacklist",
                "addfollow", "getmedallist", "setmedal", "honorcertshow", "getexchangepetalinfo", "getexchangepetallog",
                "postexchangepetal");
        add(new AccountHandler(forum), "login", "checklogin");
        HandPhotoHandler handPhotos = new HandPhotoHandler(forum);
        add(handPhotos, "gethandphotolist", "getsomeonehandphoto", "gethandphotoactivity", "addperfect",
                "gethandphotobest", "gethandphotofind", "gethandphotoevent", "handphotogetperfectall");
        add(new RealNameHandler(forum), "checkrealname");
        AttachmentHandler attachments = new AttachmentHandler(forum);
        add(attachments, "upload");
        add(new TopicHandler(), "topicdetails", "topicranking");
        add(new SignHandler(forum), "mysign", "continuesign", "setsignin");
        add(new WelfareHandler(forum), "getwelfare", "welfareclassify", "downwelfare", "getgeeklist");
        add(new ShopHandler(forum), "auctionlist", "auctiondetail", "auctioninvolve", "auctionmygift", "auctionlottery",
                "auctiontodraw", "mywelfare");
        find(ShopHandler.class).welfare = find(WelfareHandler.class);
        add(new PostsHandler(forum), "gethistorythread", "mypostlist", "mypklist", "adddebate");
        add(new TaskHandler(forum), "tasklist", "taskview", "taskoperation");
        add(new FriendHandler(forum), "getfollowlist", "dellfollow", "getMyRequestFriends", "acceptfriend", "addfriend",
                "searchFriends");
        add(new ListHandler(forum), "mypm", "sendpm", "delpm", "mynotice", "readnotification", "myposts", "mypoll", "myfavorite", "delfavorite");
        add(new ForumHandler(forum, handPhotos, attachments), "getforumall", "getforum", "favorite", "getforumdisplay", "getpostlist",
                "getposition", "ratecomshow", "hotkeyword", "search", "getreportmsg", "newreply", "addcomment", "addrecommend", "votepoll", "addreport",
                "getthreadclass", "postthread");
        add(find(ForumHandler.class), "getindexforumsnew", "viewthread", "addpraise");
        add(find(ForumHandler.class), "getforumtypes");
        add(find(ForumHandler.class), "search_module", "searchall");
        add(find(ForumHandler.class), "getvideoshowslide");
        add(find(ForumHandler.class), "addrate", "getconfig");
        add(find(ForumHandler.class), "editpost");
        add(find(ForumHandler.class), "adduserreport");
        add(new ActivityHandler(), "getactivitylist", "getactivityviews");
        add(new FeedbackHandler(), "gethotfeedback", "feedbackvote");
        add(new HeyShowHandler(), "getheylist", "videorecommend");
        add(new BetaHandler(), "getbetathreads", "getbetas", "getbetanotice", "getbetainfo", "postbeta", "editpostbeta",
                "mybetas", "geteditbeta", "delectbeta", "publicbetainfo");
        add(new ServiceHandler(), "getquickenternew", "upgradetotry", "gethonor", "honor", "bindtoken");
        add(new HomeHandler(), "getstartadvert", "click", "getchannellist", "followdynamicremind",
                "getpostmsg", "getwhitehost");
        add(find(ForumHandler.class), "homefollow");
        find(TopicHandler.class).forum = find(ForumHandler.class);
        find(PostsHandler.class).forumThreads = find(ForumHandler.class);
        add(new RecommendHandler(), "intelligentrecommend", "gethomeframe");
        // The handlers whose answers list threads: each listed tid opens as that thread.
        java.util.Collections.addAll(find(ForumHandler.class).sources, find(CircleHandler.class), handPhotos,
                find(RecommendHandler.class), find(ActivityHandler.class), find(HeyShowHandler.class),
                find(ServiceHandler.class), find(FeedbackHandler.class), find(BetaHandler.class), find(ListHandler.class),
                find(PostsHandler.class), find(FirstPageHandler.class), users.mine);
        add(new StartHandler(), "getprivacyversion", "getuserprivacy", "updateprivacy", "getlotterybg");
        PublishHandler publish = new PublishHandler(find(ForumHandler.class));
        add(publish, "getspecialtypes");
        add(publish, "getpostforums");
        find(ForumHandler.class).circles = find(CircleHandler.class);
        find(ForumHandler.class).publish = publish;
        VideoHandler videos = new VideoHandler(forum);
        add(videos, "getvideouploadurl", "uploadvideo");
        find(ForumHandler.class).videos = videos;
        add(find(ListHandler.class), "getmyunreadnews");
        find(FeedbackHandler.class).forum = find(ForumHandler.class);
    }

    private void add(ApiHandler handler, String... interfaces) {
        for (String name : interfaces) {
            byName.put(name, handler);
        }
    }

    /** The handler of an interface, or null. */
    public ApiHandler get(String iface) {
        return iface == null ? null : byName.get(iface);
    }

    /** The registered handler of the given class (e.g. to add data from a test), or null. */
    public <T extends ApiHandler> T find(Class<T> type) {
        for (ApiHandler h : byName.values()) {
            if (type.isInstance(h)) {
                return type.cast(h);
            }
        }
        return null;
    }

    /** The answer for an interface nobody handles. */
    static Map<String, Object> unknown() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 1);
        m.put("msg", "unknown interface");
        return m;
    }
}
