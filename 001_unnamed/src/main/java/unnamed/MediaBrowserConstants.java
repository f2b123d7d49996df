/*
 * Shared Bundle keys and integer codes, restricted by @RestrictTo to use within the declaring
 * library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MediaBrowserConstants {
    /**
     * The keys are plain strings, so sender and receiver must use these exact constants; a
     * misspelt key reads back as a missing value rather than raising an error.
     */
    public static final String DATA_CALLING_PID = "data_calling_pid";
    public static final String DATA_CALLING_UID = "data_calling_uid";
    public static final String EXTRA_CLIENT_VERSION = "extra_client_version";
    public static final String EXTRA_SERVICE_VERSION = "extra_service_version";
    public static final String EXTRA_MESSENGER = "extra_messenger";
    public static final String EXTRA_SESSION_BINDER = "extra_session_binder";
    /**
     * Several names share one value: STATE_ONE through STATE_ONE_D are all 1. So a received code
     * cannot tell them apart, and two of them cannot be separate case labels in one switch.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_ONE_ALT = 1;
    public static final int STATE_ONE_B = 1;
    public static final int STATE_ONE_C = 1;
    public static final int STATE_ONE_D = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_TWO_ALT = 2;
    public static final int STATE_TWO_ALT_B = 2;
    public static final int STATE_TWO_B = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_THREE_B = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_EIGHT = 8;
    public static final int STATE_NINE = 9;
    /**
     * These keys use the data_ prefix like DATA_CALLING_PID and DATA_CALLING_UID, while the extra_
     * keys above use another prefix.
     */
    public static final String CALLBACK_TOKEN = "data_callback_token";
    public static final String MEDIA_ITEM_ID = "data_media_item_id";
    public static final String MEDIA_ITEM_LIST = "data_media_item_list";
    public static final String MEDIA_SESSION_TOKEN = "data_media_session_token";
    public static final String NOTIFY_CHILDREN_CHANGED_OPTIONS = "data_notify_children_changed_options";
    public static final String OPTIONS = "data_options";
    public static final String PACKAGE_NAME = "data_package_name";
    public static final String RESULT_RECEIVER = "data_result_receiver";
    public static final String ROOT_HINTS = "data_root_hints";
    public static final String SEARCH_EXTRAS = "data_search_extras";
    public static final String SEARCH_QUERY = "data_search_query";
    public static final String CUSTOM_ACTION_EXTRAS = "data_custom_action_extras";
    public static final String CUSTOM_ACTION = "data_custom_action";
}
