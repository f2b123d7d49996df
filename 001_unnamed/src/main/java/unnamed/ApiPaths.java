/*
 * Holds server-relative request paths as string constants, grouped by leading segment such as
 * /contentserver, /playserver, /userservice, /poservice, /rightservice, /behaviorservice and
 * /rest.root/campaign. Each value starts with a slash and has no scheme or host.
 */
package unnamed;

public interface ApiPaths {
  /**
   * Playback paths live under /playserver. DOWNLOAD_VOD_V3 uses the /VSP/V3 root instead, so it
   * does not share the prefix of DOWNLOAD_VOD.
   */
  String APPLY_CAST_INFO = "/playserver/vod/applyCastInfo";

  String DOWNLOAD_VOD = "/playserver/vod/downloadVOD";

  String DOWNLOAD_VOD_V3 = "/VSP/V3/DownloadVOD";

  String GENERATE_VERIFY_CODE = "/userservice/user/generateVerifyCode";

  /**
   * Search paths sit under /contentserver/search and catalogue and detail paths under
   * /contentserver/vod; the last segment names the operation.
   */
  String GET_HOT_KEYS = "/contentserver/search/getHotKeys";

  String GET_RELEVANCE = "/contentserver/search/getRelevance";

  String GET_CATALOG_LIST = "/contentserver/vod/getCatalogList";

  String GET_SEARCH_FILTERS = "/contentserver/vod/getSearchFilters";

  String GET_REPORT_REASON = "/contentserver/vod/getReportReason";

  String REPORT_CONTENT = "/contentserver/vod/reportContent";

  String GET_ABSTRATEGY_REASON = "/contentserver/vod/getABStrategy";

  String GET_DETAIL_COLUMNS = "/contentserver/vod/getDetailColumns";

  String GET_CATALOG_INFO = "/contentserver/vod/getCatalogInfo";

  String GET_RANKING = "/contentserver/vod/getRanking";

  String GET_TAB_LIST = "/contentserver/vod/getTabList";

  String GET_SEARCH_PAGE_FILTERS = "/contentserver/search/getSearchPageFilters";

  String SEARCH = "/contentserver/search/search";

  String CONDITION_SEARCH = "/contentserver/search/conditionSearch";

  String UNINTERESTED = "/contentserver/vod/uninterested";

  String GET_VOD_DETAIL = "/contentserver/vod/getVodDetail";

  String GET_INTEREST_INFO = "/contentserver/vod/getInterestInfo";

  String GET_COLUMN_VOD_LIST = "/contentserver/vod/getColumnVodList";

  String GET_SP_INFO = "/contentserver/vod/getSpInfo";

  String GET_SUB_SVOD = "/contentserver/vod/getSubSvod";

  String GET_VOLUME = "/contentserver/vod/getVolume";

  String GET_ADVERT = "/contentserver/vod/getAdvert";

  String GET_ALBUM = "/contentserver/vod/getAlbum";

  String GET_ALBUM_CONTENT = "/contentserver/vod/getAlbumContent";

  String GET_ARTIST_INFO = "/contentserver/vod/getArtistInfo";

  /**
   * GET_BE_INFO is the only path here under /sysserver.
   */
  String GET_BE_INFO = "/sysserver/getBeInfo";

  /**
   * Live-channel lookups and play bills go to /contentserver/live, but starting playback of a
   * channel goes to /playserver/live.
   */
  String GET_LIVE_CHANNEL_DETAIL = "/contentserver/live/getLiveChannelDetail";

  String PLAY_LIVE_CHANNEL = "/playserver/live/playLiveChannel";

  String GET_PLAY_BILL_LIST = "/contentserver/live/getPlayBillList";

  // productservice

  String GET_VIP_PRODUCTS = "/productservice/product/getVipProducts";

  /**
   * All four product paths share the /productservice/product prefix.
   */
  String GET_PRODUCT_INFO = "/productservice/product/getProductInfo";

  String GET_COLUMNS = "/productservice/product/getColumns";

  String GET_TVOD_PRODUCTS = "/productservice/product/getTvodProducts";

  // poservice

  String GET_USER_CONTRACTS = "/poservice/getUserContracts";

  String UN_SIGN_CONTRACT = "/poservice/unSignContract";

  String CONFIRM_ORDER = "/poservice/confirmOrder";

  /**
   * Order paths mix styles: some are lower case and end in .do, others are camelCase with no
   * suffix, so each value must be copied exactly.
   */
  String QUERY_ORDER = "/poservice/queryorder.do";

  String ADD_ORDER = "/poservice/addorder.do";

  String HCOIN_PAY = "/poservice/hcoinpay.do";

  String QUERY_ORDER_LIST = "/poservice/queryorderlist.do";

  /**
   * GET_USER_VOUCHERS is listed with the order paths, but its prefix is /voucherWallet, not
   * /poservice.
   */
  String GET_USER_VOUCHERS = "/voucherWallet/getUserVouchers";

  String ACTIVATE_VOUCHER = "/poservice/activateVoucher";

  // rightservice

  String GET_USER_SVOD_RIGHTS = "/rightservice/userRights/getUserSvodRights";

  String GET_USER_TVOD_RIGHT = "/rightservice/userRights/getUserTvodRight";

  String GET_USER_TVODS = "/rightservice/userRights/getUserTvods";

  /**
   * GET_VIDEO_RATING follows the rights paths, yet it points into /contentserver/vod.
   */
  String GET_VIDEO_RATING = "/contentserver/vod/getVideoRating";

  /**
   * Paths for user control levels, PIN checks, login, user info and authentication share
   * /userservice/user.
   */
  String GET_CONTROL_LEVEL = "/userservice/user/getControlLevel";

  String PIN_CODE_AUTH = "/userservice/user/pinCodeAuth";

  String SET_CONTROL_LEVEL = "/userservice/user/setControlLevel";

  String LOGIN_AUTH_BY_EXT_USER = "/userservice/user/loginAuthByExtUser";

  String GET_USER_INFO = "/userservice/user/getUserInfo";

  String CHECK_STOP_SERVICE = "/userservice/user/checkStopService";

  String AUTHENTICATE = "/userservice/user/authenticate";

  String SET_PERSONAL_REC_SWITCH = "/userservice/user/setPersonalRecSwitch";

  /**
   * SET_USER_ADDRESS and GET_AT use the /rest.root/campaign prefix that the campaign block further
   * down also uses.
   */
  String SET_USER_ADDRESS = "/rest.root/campaign/setUserAddress";

  String GET_AT = "/rest.root/campaign/getAT";

  String TRANS_VOD_ID = "/contentserver/vod/transVodId";

  String TRANS_COVER_ID = "/contentserver/vod/transCoverId";

  String GET_SUB_UPLOADER = "/contentserver/vod/getSubUploader";

  String GENERATE_AUTH_CODE = "/userservice/user/generateAuthCode";

  String ADD_SIGN_RECORD = "/userservice/user/addSignRecord";

  /**
   * GET_EXT_CON is the only path under /ccrecommend, and it ends in .do.
   */
  String GET_EXT_CON = "/ccrecommend/ccrservice/getExtCon.do";

  /**
   * Share paths sit under /rest.root/share and comment paths under /comments.
   */
  String SHORT_URL = "/rest.root/share/shortUrl";

  String GET_ORIGINAL_URL = "/rest.root/share/getOriginalUrl";

  String ADD_COMMENT = "/comments/addComment";

  String GET_COMMENTS = "/comments/getComments";

  String ADD_REPORT = "/comments/addReport";

  String QUERY_RECM_CONTENT = "/contentserver/vod/queryRecmContent";

  String QUERY_RECM_SUBJECT = "/contentserver/vod/queryRecmSubject";

  /**
   * Paths under /behaviorservice cover common attributes, follows, play records, user events and
   * collections. ADD_PLAY_EVENT goes to /cloudservice instead.
   */
  String SET_COMMON_ATTRS = "/behaviorservice/commonattr/setCommonAttrs";

  String GET_COMMON_ATTRS = "/behaviorservice/commonattr/getCommonAttrs";

  String FOLLOW = "/behaviorservice/userFollow/follow";

  // point
  String GET_BALANCE = "/points/getBalance";

  String GET_POINT_RECORDS = "/points/pointRecords/getPointRecords";

  // CAMPAIGN

  String AGREE_JOIN_CAMP = "/rest.root/campaign/agreeJoinCamp";

  String CLEAR_USER_ADDRESS = "/rest.root/campaign/clearUserAddress";

  String GET_ARGS = "/rest.root/campaign/getArgs";

  String GET_CAMP_INFO = "/rest.root/campaign/getCampInfo";

  String GET_CAMP_LIST = "/rest.root/campaign/getCampList";

  String GET_USER_ADDRESS = "/rest.root/campaign/getUserAddress";

  String ADD_PLAY_RECORD = "/behaviorservice/record/addPlayRecord";

  String DEL_PLAY_RECORD = "/behaviorservice/record/delPlayRecord";

  String GET_PLAY_RECORDS = "/behaviorservice/record/getPlayRecords";

  String ADD_PLAY_EVENT = "/cloudservice/record/addPlayEvent";

  String PLAY_VOD = "/playserver/vod/playVOD";

  /**
   * All three task paths share /taskBox, and USER_TASKS is also the prefix of BATCH_OBTAIN_RIGHTS.
   */
  String USER_TASKS = "/taskBox/userTasks";

  String GET_USER_TASKS = "/taskBox/getUserTasks";

  String BATCH_OBTAIN_RIGHTS = "/taskBox/userTasks/batchObtainRights";

  String ADD_USER_EVENTS = "/behaviorservice/commonattr/addUserEvents";

  String GET_COLLECTIONS = "/behaviorservice/collect/getCollections";

  String ADD_COLLECTION = "/behaviorservice/collect/addCollection";

  String CANCEL_COLLECTION = "/behaviorservice/collect/cancelCollection";

  /**
   * AGREEMENT_USER is a bare service path with no operation segment after it.
   */
  String AGREEMENT_USER = "/agreementservice/user";

  /**
   * The last two paths use the /EPG/JSON root and start each segment with a capital letter.
   */
  String PLAY_RECORD = "/EPG/JSON/PlayRecord";

  String QUERY_PRODUCE_ZONE = "/EPG/JSON/QueryProduceZone";
}
