/*
 * Table of server API paths. Each constant holds one path string that starts with "/" and carries
 * no scheme or host, read through the public uri field or getUri(). Paths group by their first
 * segment, such as poservice, productservice, rightservice, contentserver, behaviorservice,
 * userservice, playserver and rest.root. A constant carries only its path, with no HTTP method or
 * parameters.
 */
package unnamed;

public enum ServiceEndpoint {

    /**
     * The /poservice paths are mixed: some end in .do and others do not, so each suffix must be
     * kept exactly as written.
     */
    GET_USER_CONTRACTS("/poservice/getUserContracts"),  //获取用户所购买的产品包及SVOD关联关系
    /**
     * Product lookups share /productservice/product, as do GET_COLUMNS and GET_TVOD_PRODUCTS
     * further down.
     */
    VIP_PRODUCTUS_GET("/productservice/product/getVipProducts"), //获取VIP产品信息
    GET_PRODUCT_INFO("/productservice/product/getProductInfo"),//获取产品包信息
    /**
     * The three rights calls share /rightservice/userRights and differ only in their last segment.
     */
    GET_USER_T_VOD_RIGHT("/rightservice/userRights/getUserTvodRight"),//获取用户的TVOD对应专辑的权限
    GET_USER_T_VODS("/rightservice/userRights/getUserTvods"),//获取用户的TVOD权限
    GET_USER_S_VOD_RIGHTS("/rightservice/userRights/getUserSvodRights"),//获取用户的SVOD对应专辑的权限
    GET_COLUMNS("/productservice/product/getColumns"), //获取用户包月类型产品包的栏目
    GET_USER_VOUCHERS("/voucherWallet/getUserVouchers"), //获取代金券列表
    ACTIVATE_VOUCHER("/poservice/activateVoucher"), //绑定代金券
    ORDER_ADD("/poservice/addorder.do"),
    ORDER_CONFIRM("/poservice/confirmOrder"), //订单确认
    QUERY_ORDER_CLOUD("/poservice/queryorder.do"), //订单查询
    ORDER_LIST_QUERY("/poservice/queryorderlist.do"),
    GET_BE_INFO("/sysserver/getBeInfo"), //查询运营商信息
    GET_TVOD_PRODUCTS("/productservice/product/getTvodProducts"), //获取单点产品包信息
    /**
     * Along with PLAY_RECORD, one of two paths under /EPG/JSON, whose segments are capitalised
     * unlike most others.
     */
    QUERY_PRODUCE_ZONE("/EPG/JSON/QueryProduceZone"), //查询城市分区
    /**
     * Collection calls share /behaviorservice/collect; play records and common attributes use
     * sibling segments under /behaviorservice.
     */
    ADD_COLLECTION("/behaviorservice/collect/addCollection"), //添加用户收藏
    CANCEL_COLLECTION("/behaviorservice/collect/cancelCollection"), //取消用户收藏
    GET_COLLECTIONS("/behaviorservice/collect/getCollections"), //获取用户收藏列表
    SET_COMMON_ATTRS("/behaviorservice/commonattr/setCommonAttrs"), //设置用户常用属性
    SET_CONTROL_LEVEL("/userservice/user/setControlLevel"), //设置家长控制等级
    GET_CONTROL_LEVEL("/userservice/user/getControlLevel"),
    PIN_CODE_AUTH("/userservice/user/pinCodeAuth"), //解析PIN码
    PLAY_RECORD("/EPG/JSON/PlayRecord"), //上报播放事件
    PLAY_VOD("/playserver/vod/playVOD"),//获取播放链接
    HCION_PAY("/poservice/hcoinpay.do"),//嗨币支付
    /**
     * SNS_GET_CAMPLIST, SNS_GET_AT and GET_ARGS all sit under /rest.root/campaign; share links use
     * /rest.root/share.
     */
    SNS_GET_CAMPLIST("/rest.root/campaign/getCampList"),
    SNS_GET_AT("/rest.root/campaign/getAT"),
    GET_ARGS("/rest.root/campaign/getArgs"),
    /**
     * AUTH_DOWNLOAD points at /VSP/V3 while DOWNLOAD_AUTH points at /playserver/vod, so these two
     * similarly named constants address different paths.
     */
    AUTH_DOWNLOAD("/VSP/V3/DownloadVOD"),
    DOWNLOAD_AUTH("/playserver/vod/downloadVOD"),

    SIGN_PROTOCOL("/userservice/user/addSignRecord"),
    UN_SIGN_CONTRACT("/poservice/unSignContract"),
    /**
     * Catalog, detail, album and recommendation lookups all sit under /contentserver/vod.
     */
    GET_CATALOG_LIST("/contentserver/vod/getCatalogList"), // 分类接口
    CLOUD_GET_VOD_DETAIL("/contentserver/vod/getVodDetail"), // 单片详情接口
    CLOUD_GET_DETAIL_COLUMNS("/contentserver/vod/getDetailColumns"),
    GET_CATALOG_INFO("/contentserver/vod/getCatalogInfo"),
    GET_ALBUM("/contentserver/vod/getAlbum"),
    GET_ALBUM_CONTENT("/contentserver/vod/getAlbumContent"),
    TRANS_VOD_ID("/contentserver/vod/transVodId"),
    GET_ARTIST_INFO("/contentserver/vod/getArtistInfo"),
    /**
     * The only path under /ccrecommend, and one of the few ending in .do.
     */
    GET_CARD_LIST("/ccrecommend/ccrservice/getExtCon.do"), //获取内容列表
    GET_COLUMN_VOD_LIST("/contentserver/vod/getColumnVodList"),
    QUERY_RECMSUBJECT("/contentserver/vod/queryRecmSubject"), // 获取推荐汇总信息
    QUERY_RECMCONTENT("/contentserver/vod/queryRecmContent"), // 获取栏目推荐结果
    GET_RANKING("/contentserver/vod/getRanking"),
    GET_REPORT_REASON("/contentserver/vod/getReportReason"),
    REPORT_CONTENT("/contentserver/vod/reportContent"),
    UN_INTERESTED("/contentserver/vod/uninterested"),
    GET_SPINFO("/contentserver/vod/getSpInfo"),


    //搜索相关
    GET_HOTKEYS("/contentserver/search/getHotKeys"),
    /**
     * Search calls use /contentserver/search, except GET_FILTER_CONDITION, which sits under
     * /contentserver/vod.
     */
    GET_RELEVANCE("/contentserver/search/getRelevance"),
    GET_SEARCH("/contentserver/search/search"),
    GET_SEARCH_PAGE_FILTERS("/contentserver/search/getSearchPageFilters"),
    GET_FILTER_CONDITION("/contentserver/vod/getSearchFilters"),//筛选子页面
    GET_FILTERED_CONTENT("/contentserver/search/conditionSearch"),//筛选条件

    /**
     * Play records use /behaviorservice/record, while REPORT_PLAY_EVENT below uses
     * /cloudservice/record and PLAY_RECORD above uses /EPG/JSON.
     */
    ADD_PLAYRECORD("/behaviorservice/record/addPlayRecord"),//上报播放记录
    DEL_PLAYRECORD("/behaviorservice/record/delPlayRecord"),//删除播放记录
    GET_TABBRIEF("/contentserver/vod/getTabList"),
    GET_PLAYRECORD_LIST("/behaviorservice/record/getPlayRecords"),//获取播放记录列表
    GET_SHORT_SHARE_URL("/rest.root/share/shortUrl"), //分享短链接
    GET_SECOND_SHARE_URL("/rest.root/share/getOriginalUrl"),
    CHECK_STOP_SERVICE("/userservice/user/checkStopService"),
    GET_ADVERT("/contentserver/vod/getAdvert"),
    GET_VIDEO_RATING_EVENT("/contentserver/vod/getVideoRating"),
    GET_LIVE_CHANNE_DETAIL("/contentserver/live/getLiveChannelDetail"),
    GET_LIVE_CHANNE_PLAY_URL("/playserver/live/playLiveChannel"),
    ADD_USER_EVENTS("/behaviorservice/commonattr/addUserEvents"),
    /**
     * The only path under /agreementservice; it ends at /user with no action segment.
     */
    TERMS_SERVICES("/agreementservice/user"),
    REPORT_PLAY_EVENT("/cloudservice/record/addPlayEvent"),

    /**
     * Points and task paths have no service prefix: /points and /taskBox sit directly at the root.
     */
    GET_BALANCE("/points/getBalance"), //获取粉丝值余额
    GET_POINT_RECORDS("/points/pointRecords/getPointRecords"),//获取粉丝值账户流水
    GET_USER_TASKS("/taskBox/getUserTasks"),//获取用户任务信息
    GET_COMPLETE_TASK("/taskBox/userTasks"),//完成任务并领取任务奖励
    BATCH_OBTAIN_RIGHTS("/taskBox/userTasks/batchObtainRights"),//批量获取任务权益
    GET_LIVE_PLAYBILL_LIST("/contentserver/live/getPlayBillList"),

    /**
     * The address calls share /rest.root/campaign with the SNS_ campaign entries.
     */
    GET_USER_ADDRESS("/rest.root/campaign/getUserAddress"),
    SET_USER_ADDRESS("/rest.root/campaign/setUserAddress"),
    CLEAR_USER_ADDRESS("/rest.root/campaign/clearUserAddress"),
    /**
     * Comment calls sit directly under /comments.
     */
    COMMENTS_ADD_COMMENT("/comments/addComment"),
    COMMENTS_ADD_REPORT("/comments/addReport"),
    COMMENTS_GET_COMMENTS("/comments/getComments"),
    USER_AUTHENTICATE("/userservice/user/authenticate"),

    GENERATE_AUTH_CODE("/userservice/user/generateAuthCode"),

    GET_COMMON_ATTRS("/behaviorservice/commonattr/getCommonAttrs"),
    GET_APPLY_CAST_INFO("/playserver/vod/applyCastInfo"),
    GET_VOLUME("/contentserver/vod/getVolume"),
    LOGIN_AUTH_BY_EXT_USER("/userservice/user/loginAuthByExtUser"),
    GET_USER_INFO("/userservice/user/getUserInfo"),
    GENERATE_VERIFY_CODE("/userservice/user/generateVerifyCode"),
    UP_FOLLOW("/behaviorservice/userFollow/follow"),
    GET_AB_STRATEGY("/contentserver/vod/getABStrategy"),
    SET_PERSONAL_REC_SWITCH("/userservice/user/setPersonalRecSwitch"),
    TRANS_COVER_ID("/contentserver/vod/transCoverId"),
    GET_SUB_SVOD("/contentserver/vod/getSubSvod"),
    GET_SUB_UPLOADER("/contentserver/vod/getSubUploader"),
    GET_INTERESTINFO("/contentserver/vod/getInterestInfo"),
    SNS_GET_CAMP_INFO("/rest.root/campaign/getCampInfo"),
    /**
     * Reordering constants changes only ordinal() and the order of values(), not any path.
     */
    SNS_AGREE_JOIN_CAMP("/rest.root/campaign/agreeJoinCamp");

    /**
     * Set once in the constructor; because it is public and final, callers can read it directly or
     * through getUri().
     */
    public final String uri;

    ServiceEndpoint(String value) {
        this.uri = value;
    }

    public String getUri() {
        return this.uri;
    }
}
