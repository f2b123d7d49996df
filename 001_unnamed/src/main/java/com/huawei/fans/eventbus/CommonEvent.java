/*
 * Gathers the integer codes that events carry through the app's event bus, as constants in the
 * nested EventCode class. Because they are static final ints, Java copies their values into every
 * class that uses them at compile time. Changing a value therefore takes effect in those classes
 * only after they are recompiled. The named codes fall into ranges from 0x00101xxx to 0x00106xxx,
 * plus 0x00010700 and two codes at 0x01000001 and 0x01000002. No two constants here share a value,
 * so a new code should take a value no existing constant uses.
 */
package com.huawei.fans.eventbus;

/**
 * Common event declaration, using those static event code
 *
 */
public class CommonEvent {

    /**
     * 定义eventBus消息码
     */
    public static final class EventCode {

        /**
         * These four form their own series, stepping by 0x111111, apart from the ranges used by
         * the named codes below.
         */
        public static final int AAAA = 0x111111;
        public static final int BBBB = 0x222222;
        public static final int CCCC = 0x333333;
        public static final int DDDD = 0x444444;

        /******************************内容变化码****************************/
        /**
         * 用于用户登陆成功
         */
        public static final int CODE_LOGINED = 0x01000002;
        /**
         * 用于用户登陆态发生变化
         */
        public static final int CODE_LOGINSTATE_CHANGED = 0x01000001;
        /**
         * 推送获取到token
         */
        public static final int CODE_PUSH_TOKEN = 0x00106000;
        /**
         * 标签状态更好
         */
        public static final int CODE_STICK_BLOG_STATE_CHANGED = 0x00010700;

        //发布帖子成功的时候返回到帖子主页
        public static final int CODE_DO_PUBLISH_FINISH_AND_END_ACTION = 0x00104001;
        //发布帖子成功的时候返回到帖子主页或finish
        public static final int CODE_DO_PUBLISH_FINISH_MAYBE_BACK = 0x00104004;
        //全部动作
        public static final int CODE_ALL_READ = 0x00106022;
        //点击动作
        public static final int CODE_CLICK_READ = 0x00106023;
        //编辑动作
        public static final int CODE_MESSAGE_EDIT = 0x00106024;
        //视频暂停
        public static final int CODE_VIDEO_PAUSE = 0x00106025;
        //刷新第一个fragment
        public static final int CLICK_REFRESH_FIRST = 0x00106026;
        //刷新找版块fragment
        public static final int CLICK_REFRESH_FORUMD = 0x00106027;
        //刷新摄影fragment
        public static final int CLICK_REFRESH_PHOTOGRAPH = 0x00106028;
        //刷新我的fragment
        public static final int CLICK_REFRESH_MINE = 0x00106029;
        //首页第一个fragment是否显示
        public static final int FIRST_FRAGMENT_ISSHOW = 0x00106030;
        //找版块fragment是否显示
        public static final int FORUM_FRAGMENT_ISSHOW = 0x00106031;
        //消息fragment是否显示
        public static final int HIS_FRAGMENT_ISSHOW = 0x00106032;
        //检测新版
        public static final int CODE_HAS_NEW_ROM = 0x00106033;



        /******************************内容变化码****************************/
        //定位
        public static final int CODE_POSITION = 0x00105033;
        //评分
        public static final int CODE_DO_SCORE_RESULT = 0x00101001;

        //登陆
        //登录账号
        public static final int CODE_DO_LOGIN_ACCOUNT = 0x00105031;
        //登出账号
        public static final int CODE_DO_LOGOUT_ACCOUNT = 0x00105032;
        //登陆成功eventcode
        public static final int CODE_DO_LOGIN_SUCCESS = 0x00105029;
        //关注成功eventcode
        public static final int CODE_DO_FOCUS_ON_SUCCESS = 0x00105010;
        //取消关注成功
        public static final int CODE_DO_UNFOLLOW_SUCCESS = 0x00105011;

        //修改用户名成功
        public static final int CODE_DO_UPNAME_SUCCESS = 0x00105012;
        //是否已读
        public static final int CODE_DO_ISREAD_SUCCESS = 0x00105013;
        /**
         * A distinct code one above CODE_DO_ISREAD_SUCCESS; the two are separate values even
         * though they sit next to each other.
         */
        public static final int CODE_DO_ISREAD_SUCCESS_NEW = 0x00105014;

        /**
         * Codes 0x00105021 to 0x00105025 run consecutively. No constant here takes 0x00105026 or
         * 0x00105027 before the banner code at 0x00105028.
         */
        public static final int CODE_DO_JOIN_OR_EXIST_INTO_CIRCLE = 0x00105021;
        public static final int CODE_NETWORK_CONNECT = 0x00105022;
        public static final int CODE_NETWORK_DISCONNECT = 0x00105023;
        public static final int CODE_NETWORK_SWITCH = 0x00105024;
        /**
         * Closes the consecutive network group that starts at CODE_NETWORK_CONNECT; a new network
         * code would need an unused value such as 0x00105026.
         */
        public static final int CODE_NETWORK_CHECK_STATUS = 0x00105025;
        //banner显示隐藏
        public static final int CODE_DO_BANNER_SHOWHIDE = 0x00105028;

        //发帖
        //选择版块下的主题
        public static final int CODE_DO_SELECT_SUBJECT_WITH_PLATE = 0x00102201;
        //发布新帖成功
        public static final int CODE_DO_PUBLISH_NEW_SUCCESS = 0x00104008;
        //编辑帖子页面发布成功
        public static final int CODE_DO_PUBLISH_EDIT_SUCCESS = 0x00104009;
        //发送所有的发帖板块信息
        public static final int CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA = 0x00102101;
        //取消选择图片
        public static final int CODE_DO_ADD_PIC_CANCLE_SELECTE = 0x00103022;
        //图片处理
        //1.添加图片
        public static final int CODE_DO_ADD_PIC = 0x00103002;
        //2.选择应用信息
        public static final int CODE_DO_SELECT_APP_INFO = 0x00103003;
        //3.选择反馈类型
        public static final int CODE_DO_SELECT_FEEDBACK_TYPE_INFO = 0x00103004;
        //4.添加视频
        public static final int CODE_DO_ADD_VIDEO = 0x00103005;
        //5.添加语音
        public static final int CODE_DO_ADD_TALK = 0x00103006;
        //6.下载
        public static final int CODE_DO_DOWNLOAD = 0x00103007;
        //对图片放大预览
        public static final int CODE_DO_PIC_PREVIEW = 0x00103101;
        /**
         * Together with CODE_DO_PIC_PREVIEW, these take 0x00103101 to 0x00103103 in sequence,
         * apart from the picture-adding codes at 0x00103002 to 0x00103007 and 0x00103022.
         */
        public static final int CODE_DO_PIC_PREVIEW_DEALED = 0x00103102;
        public static final int CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED = 0x00103103;

        //========点赞
        public static final int CODE_DO_ACTION_OF_PRAISE = 0x00104201;
        //===艾特关注的用户
        public static final int CODE_DO_AT_FOLLOW_USER_PUBLISH = 0x00103001;

        //版块
        public static final int CODE_DO_NO_PUBLIC_CICLE = 0x00104027;
        /**
         * One above CODE_DO_NO_PUBLIC_CICLE, so the pair takes 0x00104027 and 0x00104028.
         */
        public static final int CODE_DO_NO_PHOTO = 0x00104028;
        /**
         * The add and remove pair takes 0x00104020 and 0x00104021. With the tab codes below at
         * 0x00104023 to 0x00104026, 0x00104022 is the only value from 0x00104020 to 0x00104028
         * that no constant here uses.
         */
        public static final int CODE_DO_ADD_FOLLOW_PLATE = 0x00104020;
        public static final int CODE_DO_DEL_FOLLOW_PLATE = 0x00104021;

        //切换tab
        public static final int CODE_DO_FORUM_TAB = 0x00104024;
        //顶部tab滑动策略
        public static final int CODE_DO_PLATE_TAB = 0x00104023;
        //子频道滑动触发
        public static final int CODE_DO_PLATE_FRAGMENT_TAB = 0x00104025;
        //刷新版块tab
        public static final int CODE_DO_REFRESH_FORUM_TAB = 0x00104026;

    }

}
