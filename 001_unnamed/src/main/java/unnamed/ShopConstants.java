/*
 * String and int constants for the shop, grouped into nested classes by area: auction detail,
 * auction list, auction records, express delivery, orders and score events. There is no logic
 * here; callers read these values wherever an exact spelling is needed. The same string can appear
 * in several groups, so changing one constant does not change the others.
 */
package unnamed;

public class ShopConstants {
    /**
     * The value "data" is also held by AuctionListKeys.DATA. The two constants are separate, so
     * each must be edited on its own.
     */
    public static final String DATA = "data";
    /**
     * FLAG and PAGE_PARAM start with "&" and end with "=", so a value is appended after them. For
     * example, PAGE_PARAM + 2 gives "&page=2", which is then added to an existing query string.
     */
    public static final String FLAG = "&flag=";
    public static final String PAGE_PARAM = "&page=";
    public static final String SHOP_KEY = "petalshop";
    public static final String SHOP_TAB_KEY = "petalshoptab";
    public static final String TID = "tid";

    /**
     * The names do not predict the string. START_TIME_FROM is "starttimefrom" with no underscores,
     * while BASE_PRICE keeps "base_price". Always check the value rather than building it from the
     * name.
     */
    public static class AuctionDetailKeys {
        public static final String ATTACHMENT = "attachment";
        public static final String AUCTION_DETAIL = "auctiondetail";
        public static final String BASE_PRICE = "base_price";
        public static final String DELTA_PRICE = "delta_price";
        /**
         * EXT_PRICE ("ext_price") and EX_PRICE ("ex_price") are different strings, so using one in
         * place of the other gives a different key.
         */
        public static final String EXT_PRICE = "ext_price";
        public static final String EX_PRICE = "ex_price";
        public static final String GOODS_STATUS = "goods_status";
        public static final String HOT = "hot";
        public static final String IS_END = "is_end";
        public static final String IS_START = "is_start";
        public static final String MEMEXT = "memext";
        public static final String NAME = "name";
        public static final String NOW_PRICE = "now_price";
        public static final String NUMBER = "number";
        public static final String PEOPLE_NUM = "people_num";
        public static final String POST_MESSAGE = "post_message";
        public static final String PRICE_NAME = "price_name";
        public static final String REAL_PRICE = "real_price";
        public static final String RULE_EXPLAIN = "rule_explain";
        public static final String START_TIME_FROM = "starttimefrom";
        public static final String START_TIME_TO = "starttimeto";
        public static final String VIRTUAL = "virtual";
    }

    /**
     * RULE_EXPLAIN holds the same "rule_explain" string as AuctionDetailKeys.RULE_EXPLAIN. Either
     * constant gives the same text.
     */
    public static class AuctionKeys {
        public static final String AUCTION_LOTTERY = "auctionlottery";
        public static final String AUCTION_TO_DRAW = "auctiontodraw";
        public static final String AVATAR = "avatar";
        public static final String CONTRAST = "contrast";
        public static final String EXPEND = "expend";
        public static final String EXT_NUM = "extnum";
        public static final String GOODS_NAME = "goodsname";
        public static final String GOODS_TYPE = "goods_type";
        public static final String ID = "id";
        public static final String IMG = "img";
        public static final String LATEST = "latest";
        public static final String LOTTERY_DATA = "lotterydata";
        public static final String RULE_EXPLAIN = "rule_explain";
        public static final String SET_VER = "set_ver";
        public static final String SHOW_ORDER = "show_order";
        public static final String USERNAME = "username";
    }

    /**
     * IS_END, IS_START, GOODS_STATUS, MEMEXT, NAME and PRICE_NAME repeat the strings of
     * AuctionDetailKeys. ExpressKeys.IS_END and ExpressKeys.NAME also repeat "is_end" and "name".
     */
    public static class AuctionListKeys {
        public static final String ALL = "all";
        public static final String ANONYMOUS_DATA = "anonymousdata";
        public static final String ATT = "att";
        public static final String AUCTION = "auction";
        public static final String AUCTION_LIST = "auctionlist";
        public static final String CTYPE_ID = "ctypeid";
        public static final String DATA = "data";
        public static final String EXCHANGE = "exchange";
        public static final String GET_EXT = "getext";
        public static final String GOODS_STATUS = "goods_status";
        public static final String IS_END = "is_end";
        public static final String IS_START = "is_start";
        public static final String MEMEXT = "memext";
        public static final String NAME = "name";
        public static final String PRICE = "price";
        public static final String PRICE_NAME = "price_name";
        public static final String TITLE = "title";
    }

    /**
     * ORDER_ID is "orderid" here and in OrderKeys, and CTYPE_ID matches AuctionListKeys.CTYPE_ID.
     * DAY, HOUR and MINUTE are the plain words "day", "hour" and "minute".
     */
    public static class ExpressKeys {
        public static final String AUCTION_MY_GIFT = "auctionmygift";
        public static final String CTYPE_ID = "ctypeid";
        public static final String DAY = "day";
        public static final String EXPRESS_NAME = "express_name";
        public static final String EXPRESS_NUMBER = "express_number";
        public static final String EXPRESS_STATUS = "express_status";
        public static final String GTYPE = "gtype";
        public static final String HOUR = "hour";
        public static final String IMG_THUMB = "imgthumb";
        public static final String IS_CONFIRM = "is_confirm";
        public static final String IS_DUE = "is_due";
        public static final String IS_END = "is_end";
        public static final String MESSAGE = "message";
        public static final String MINUTE = "minute";
        public static final String NAME = "name";
        public static final String NEW_EXPRESS_STATUS = "new_express_status";
        public static final String ORDER_ID = "orderid";
        public static final String REMARK = "remark";
        public static final String RTYPE = "rtype";
        public static final String STATUS = "status";
        public static final String VIRTUAL = "virtual";
    }

    public static class OrderKeys {
        public static final String ADDRESS = "address";
        public static final String AUCTION_INVOLVE = "auctioninvolve";
        public static final String GET_ADDRESS = "getaddress";
        public static final String IS_RAFFLE = "israffle";
        public static final String JOIN = "join";
        public static final String MOBILE = "mobile";
        public static final String ORDER_ID = "orderid";
        public static final String PRICE = "price";
        public static final String REAL_NAME = "realname";
        public static final String REAL_PHONE = "realphone";
    }

    /**
     * Four distinct int codes running in a row from 1640454 (REFRESH) to 1640457 (PAY_RESULT).
     * Because they are distinct they can serve as separate cases, so any new code must not reuse
     * one of these values.
     */
    public static class ScoreKeys {
        public static final int LOAD_PAGE = 1640455;
        public static final int PAY_RESULT = 1640457;
        public static final int REFRESH = 1640454;
        public static final int SHARE_DONE = 1640456;
    }
}
