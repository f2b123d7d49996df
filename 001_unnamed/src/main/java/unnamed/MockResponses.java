/*
 * Holds canned server replies as string fields and returns one by request name. getMockResponse
 * maps nine exact names onto nine fields and falls back to an empty string. Six of those fields
 * hold the plain literal mineabout, so only the photo, poll and task view names return JSON
 * objects.
 */
package unnamed;

/**
 * The fields are public and not final, so any code may replace a reply before getMockResponse
 * reads it.
 */
public class MockResponses {

    /**
     * Photo list reply in which totalnum "3" matches the three entries in handphotolist. width,
     * height, perfect, multigraph and color are quoted strings, with color holding signed values
     * such as "-10722724", so a reader must convert them; praised is a real boolean. Slashes in
     * URLs are written as \/, which a JSON parser reads as a plain slash.
     */
    public static String someoneHandPhotoJson = "{\n" +
            "\t\"ver\": \"9\",\n" +
            "\t\"seq\": \"1\",\n" +
            "\t\"result\": \"0000\",\n" +
            "\t\"isvgroup\": false,\n" +
            "\t\"totalnum\": \"3\",\n" +
            "\t\"username\": \"user0001\",\n" +
            "\t\"avatar\": \"https:\\/\\/img.example\\/data\\/avatar\\/000\\/00\\/00\\/01_avatar_big.jpg?_t=1525335258\",\n" +
            "\t\"handphotolist\": [{\n" +
            "\t\t\"tid\": \"17175343\",\n" +
            "\t\t\"message\": \"\",\n" +
            "\t\t\"perfect\": \"1\",\n" +
            "\t\t\"imgurl\": \"https:\\/\\/files.example\\/dl\\/pic\\/2018\\/09\\/10\\/76185ef41a017238cf12a017049fe5c3_IMG_20180818_191201.jpg?mode=download\",\n" +
            "\t\t\"width\": \"720\",\n" +
            "\t\t\"height\": \"960\",\n" +
            "\t\t\"multigraph\": \"3\",\n" +
            "\t\t\"color\": \"-10722724\",\n" +
            "\t\t\"praised\": false\n" +
            "\t}, {\n" +
            "\t\t\"tid\": \"16107847\",\n" +
            "\t\t\"message\": \"\",\n" +
            "\t\t\"perfect\": \"1\",\n" +
            "\t\t\"imgurl\": \"https:\\/\\/files.example\\/dl\\/pic\\/2018\\/05\\/31\\/e996a3d788ef943bf8d771e647b1ba81_b56399906a97da590d6f9a21d0213a89_IMG_20170727_183739.jpg?mode=download\",\n" +
            "\t\t\"width\": \"1707\",\n" +
            "\t\t\"height\": \"1280\",\n" +
            "\t\t\"multigraph\": \"1\",\n" +
            "\t\t\"color\": \"-11770320\",\n" +
            "\t\t\"praised\": true\n" +
            "\t}, {\n" +
            "\t\t\"tid\": \"16090554\",\n" +
            "\t\t\"message\": \"\",\n" +
            "\t\t\"perfect\": \"3\",\n" +
            "\t\t\"imgurl\": \"https:\\/\\/files.example\\/dl\\/pic\\/2018\\/05\\/29\\/0824146a1ab531bebaf011a7fec8c619_magazine-unlock-05-2.3.994-_EE0378BC1BAB39965A0B7E9B23D9E536.jpg?mode=download\",\n" +
            "\t\t\"width\": \"720\",\n" +
            "\t\t\"height\": \"1280\",\n" +
            "\t\t\"multigraph\": \"1\",\n" +
            "\t\t\"color\": \"-2434600\",\n" +
            "\t\t\"praised\": true\n" +
            "\t}],\n" +
            "\t\"resultmsg\": \"成功\"\n" +
            "}";

    /**
     * Returned for gethome. The same literal also backs tasklist, mynotice, myposts, mypm and
     * getfollowlist, so none of those names returns a JSON object.
     */
    public static String homeJson = "mineabout";

    public static String taskListJson = "mineabout";

    /**
     * Poll reply with one list entry, matching totalnum "1". Unlike in the photo reply, dateline,
     * expiration, views and heatlevel are JSON numbers, while voters stays a string.
     */
    public static String myPollJson ="{\n" +
            "\t\"ver\": \"9\",\n" +
            "\t\"seq\": \"1\",\n" +
            "\t\"result\": \"0000\",\n" +
            "\t\"totalnum\": \"1\",\n" +
            "\t\"list\": [{\n" +
            "\t\t\"tid\": \"15374834\",\n" +
            "\t\t\"subject\": \"第2期， 第三方应用兼容性优化idea征集投票啦\",\n" +
            "\t\t\"dateline\": 1520910419000,\n" +
            "\t\t\"expiration\": 0,\n" +
            "\t\t\"displayorder\": \"0\",\n" +
            "\t\t\"views\": 19028,\n" +
            "\t\t\"imgurl\": \"http:\\/\\/img.example\\/data\\/attachment\\/forum\\/201803\\/13\\/110449clqwnwogbezxghyw.jpg\",\n" +
            "\t\t\"heatlevel\": 0,\n" +
            "\t\t\"voters\": \"1399\",\n" +
            "\t\t\"addr\": \"https:\\/\\/club.example\\/plugin.php?id=pollhw:poll&mod=detail&tid=15374834\"\n" +
            "\t}]\n" +
            "}";

    public static String myNoticeJson = "mineabout";

    public static String myPostsJson = "mineabout";

    public static String myPmJson = "mineabout";

    public static String followListJson = "mineabout";

    /**
     * Task detail reply that mixes nulls (comment, relatedtaskname, applyperm, shareurl), bare
     * integers (status -2, csc, userstatus) and quoted numbers such as taskid and bonus.
     * viewmessage carries an HTML link whose quotes are escaped twice, once for Java and once for
     * JSON.
     */
    public static String taskViewJson = "{\n" +
            "        \"ver\":\"9\",\n" +
            "            \"seq\":\"1\",\n" +
            "            \"result\":\"0000\",\n" +
            "            \"resultmsg\":\"成功\",\n" +
            "            \"comment\":null,\n" +
            "            \"taskid\":\"60\",\n" +
            "            \"icon\":\n" +
            "        \"http:\\/\\/img.example\\/data\\/attachment\\/plugin\\/095036ucfve64cnaxxqpvg.png\",\n" +
            "                \"name\":\"示例nova3\\/3i购机报道帖\",\n" +
            "            \"applicants\":\"14233\",\n" +
            "            \"reward\":\"积分\",\n" +
            "            \"prize\":\"花瓣\",\n" +
            "            \"bonus\":\"3\",\n" +
            "            \"applyperiod\":\"\",\n" +
            "            \"description\":\"新新新新人来报道啦！凡示例nova3\\/3i购机用户在报道帖中回复，可获得3个花瓣奖励。（报道帖已在示例nova3\\/3i版块长期置顶）\",\n" +
            "            \"viewmessage\":\n" +
            "        \"在“<a href=\\\"forum.php?mod=forumdisplay&fid=3793\\\"><strong>示例nova3\\/3i<\\/strong><\\/a>”回复主题 1 次\",\n" +
            "                \"relatedtaskid\":\"0\",\n" +
            "            \"relatedtaskname\":null,\n" +
            "            \"applyperm\":null,\n" +
            "            \"tasklimits\":\"0\",\n" +
            "            \"status\":-2,\n" +
            "            \"csc\":0,\n" +
            "            \"shareurl\":null,\n" +
            "            \"userstatus\":1\n" +
            "    }";

    /**
     * 根据链接获得返回的JSON数据
     */
    public static String getMockResponse(String urlPath) {
        String response;
        // Matching is exact and case-sensitive on the whole string, so "gethome" hits but
        // "GetHome" or a longer path falls to the default. A null urlPath makes the string switch
        // throw NullPointerException.
        switch (urlPath) {

            case "getsomeonehandphoto":
                response = someoneHandPhotoJson;
                break;

            case "gethome":
                response = homeJson;
                break;

            case "getfollowlist":
                response = followListJson;
                break;

            case "myposts":
                response = myPostsJson;
                break;

            case "tasklist":
                response = taskListJson;
                break;

            case "mypm":
                response = myPmJson;
                break;

            case "mynotice":
                response = myNoticeJson;
                break;

            case "mypoll":
                response = myPollJson;
                break;

            case "taskview":
                response = taskViewJson;
                break;

            // Unknown names yield an empty string rather than null.
            default:
                response = "";
                break;
        }
        return response;
    }
}
