/*
 * Holds the app's shared constants as static finals in one class, plus a nested enum. They cover
 * preference file and key names, HTTP header names and values, request parameter names, status
 * strings, integer codes for results, requests and UI states, and fragment tags. Nothing here has
 * behaviour; a value matters only where it is stored, sent or compared, so changing a value
 * changes what is written or matched.
 */
package com.alnotro.trueprocure.constant;

public class ApplicationConstant {
    /**
     * Names the shared-preferences file and the keys stored in it; changing a key string leaves
     * any value saved under the old key unread.
     */
    public static final String PREFERENCE_FILE = "scmLitePreference";
    public static final String PREF_SUBDOMAIN_ID = "scm_subdomain_id";
    public static final String PREF_DOMAIN_NAME = "scm_domainname";
    public static final String PREF_CURRENCY = "scm_currency";
    public static final String PREF_URL = "scm_url";
    public static final String PREF_WEEK_START_DAY ="scm_start_day" ;
    public static final String PREF_UNIT_NAME = "scm_unit_name";
    public static final String PREF_UNIT_ID = "scm_unit_id";
    public static final String PREF_AUTH_TOKEN = "scm_auth_token";
    public static final String PREF_ASSIGN_NEW_CUSTOMER = "scm_assign_customer";
    public static final String PREF_CREATE_NEW_CUSTOMER = "scm_create_customer";
    public static final String PREF_USER_ROLE = "scm_user_role";
    public static final String PREF_TSP_MODULE = "scm_module";
    public static final String PREF_DEVICE_ID = "scm_device_id";
    public static final String PREF_SCM_MUNU_ID = "scm_menucard_id";
    public static final String PREF_CONTRACT_REMARKS = "scm_contract_remarks";
    public static final String PREF_PUSH_IP = "scm_push_server_ip";
    public static final String PREF_USER_ID = "scm_user_id";
    public static final String PREF_USER_NAME = "scm_user_name";

    public static final String HEADER_AUTHTOKEN = "Authorization";
    public static final String HEADER_CONTENTTYPE = "Content-Type";
    public static final String HEADER_CONTENTTYPE_VALUE = "application/json; charset=UTF-8";
    /**
     * Despite its prefix, this is a user-facing message, not a header name or value.
     */
    public static final String HEADER_ERROR = "oops!session expired.please login";

    /**
     * Parameter names as sent on the wire: PARAM_USERID sends "email", PARAM_EMAIL below sends
     * "email_id" and PARAM_USER_ID sends "user_id", so the three are not interchangeable.
     */
    public static final String PARAM_USERID = "email";
    public static final String PARAM_PAGEDATA_COUNT = "per";
    public static final String PARAM_PAGE_COUNT = "page";
    public static final String PARAM_DATA_COUNT = "count";
    public static final String PARAM_DEVICEID = "device_id";
    public static final String PARAM_UNIT_ID = "unit_id";
    public static final String PARAM_QUESTION_TYPE = "question_type";
    public static final String PARAM_CONFIGURE_TSP = "tsp";

    public static final String PARAM_SECRET_KEY = "secret_key";
    public static final String PARAM_LICENCE_KEY = "license_key";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_EMAIL="email_id";
    public static final String PARAM_CAPABILITY = "resources";
    public static final String PARAM_VENDOR = "vendor";

    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_EMPTY = "empty";
    public static final String STATUS_IGNORE = "ignore";
    public static final String STATUS_ENABLE = "enable";
    public static final String STATUS_ASSIGN = "assigned";
    public static final String STATUS_UNASSIGN = "unassigned";
    public static final String STATE_SUSPECT = "suspect";
    /**
     * Holds the whole text of an IOException as Throwable.toString renders it, with the class name
     * as a prefix, so it can match only text built that way and not the bare message.
     */
    public static final String AUTHENTICATION_ERROR = "java.io.IOException: No authentication challenges found";
    public static final String SECTION_SCM = "sourcing";
    public static final String VALUE_REQUIRED = "yes";


    /**
     * Sync flag kept for each record: 0 means not yet synced and 1 means synced.
     */
    public static final int UNSYNCED_STATUS = 0;
    public static final int SYNCED_STATUS = 1;

    public static final String VALUE_SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Result codes for a receiver; 2 is not used here, and the location codes 4 and 5 stay apart
     * from the finished and error codes, so one receiver can tell all four apart.
     */
    public static final int RECEIVER_STATUS_FINISHED = 1;
    public static final int RECEIVER_STATUS_ERROR = 3;
    public static final int RECEIVER_LOCATION_RESULT = 4;
    public static final int RECEIVER_LOCATION_ERROR = 5;

    public static final String RECEIVER_KEY = "receiver";
    public static final String LOCATION_RESULT_KEY = "location_result";
    public static final String QUESTION_KEY = "mQuestion";
    public static final String VENDOR_KEY = "mVendor";
    public static final String INSPECTION_RESULT_KEY = "inspection_result";
    public static final String CONTRACT_RESULT_KEY = "result";

    /**
     * Request codes 14 to 16 differ from one another, so a single result callback can tell whether
     * location, camera or storage access was asked for.
     */
    public static final int LOCATION_REQUEST_CODE = 14;
    public static final int CAMERA_REQUEST_CODE = 15;
    public static final int STORAGE_REQUEST_CODE = 16;
    public static final int ALL_CATEGORY = 2;

    public static final String OPTION_TYPE_INPUT = "Input";
    public static final String OPTION_TYPE_CHECKBOX = "CheckBox";
    public static final String OPTION_TYPE_RADIO = "RadioButton";
    public static final String OPTION_TYPE_SPINNER = "Spinner";
    public static final int QUESTION_OPTION = 1;
    public static final int QUESTION_IMAGE = 2;

    public static final String QUESTION_TITLE_DEFAULT = "Default";
    public static final String VALUE_QUESTION_TYPE = "Inspection";
    public static final String INSPECTION_DIRECTORY = "Inspection";

    public static final int DESELECT_PRODUCT = 2;
    public static final int SELECT_PRODUCT = 1;

    public static final int VALIDATE_SUPPLYQTY = 1;
    public static final int VALIDATE_AGREEDQTY = 2;
    /**
     * A fragment is identified by the tag's string value, not by the constant's name, and several
     * values differ from their names: the assign-vendor-product tag holds "STOREQTY_FRAGMENT", so
     * search for the value when tracing a tag.
     */
    public static final String TAG_INSPECTION_FRAGMENT = "INSPECTION_FRAGMENT";
    public static final String TAG_DASHBOARDHOMEBASE_FRAGMENT = "DASHBOARDHOMEBASE_FRAGMENT";
    public static final String TAG_DASHBOARDHOME_FRAGMENT = "DASHBOARDHOME_FRAGMENT";
    public static final String TAG_MENUCONTAINER_FRAGMENT = "MENUCONTAINRE_FRAGMENT";
    public static final String TAG_DATEPICKER = "datepicker";
    public static final String TAG_ASSIGN_VENDORPRODUCT_FRAGMENT = "STOREQTY_FRAGMENT";
    public static final String TAG_INSPECTION_HISTORY_DETAIL_FRAGMENT = "INSPECTION_HISTORY_DETAIL";
    public static final String TAG_CONTRACT_HISTORY_DETAIL_FRAGMENT = "TAG_ORDER_HISTORY_DETAIL";
    public static final String TAG_SYNC_FRAGMENT = "SYNC_FRAGMENT";
    public static final String TAG_CLEAR_DATA_FRAGMENT = "CLEAR_DATA_FRAGMENT";
    public static final String TAG_INSPECTION_MEDIA_FRAGMENT = "INSPECTION_MEDIA_FRAGMENT";
    public static final String TAG_VISIT_HISTORY_FRAGMENT = "VISIT_HISTORY_FRAGMENT";
    public static final String TAG_NOTIFICATION_FRAGMENT = "NOTIFICATION_FRAGMENT";
    public static final int STATUS_406 = 406;
    public static final String ASSIGNPRODUCT_KEY = "ASSIGNPRODUCT_KEY";
    public static final String CATEGORYTRANSITION_KEY = "CATEGORYLISTTRANSITION_KEY";
    public static final String OUTLET_KEY = "OUTLET_KEY";
    public static final String NOTIFICATION_KEY = "NotificationMessage";
    public static final String SERVICE_STOP_KEY = "terminate";
    public static final int SERVICE_STOP_VALUE = 1;

    public static final int EXISTING_PRODUCT_CATEGORY = 1;
    public static final int UNASSIGNED_PRODUCT_CATEGORY = 3;

    public static final int UPDATE_TARGET_PERCENTAGE = 3;
    public static final String COMPETITION_STOCK_SUBCATEGORY = "Competitors";
    public static final int SEARCH_WITH_COMPETITORS = 1;
    public static final int SEARCH_WITHOUT_COMPETITORS = 2;
    public static final int SEARCH_WITHOUT_ASSIGNED = 3;
    public static final int SEARCH_WITH_ASSIGNED = 4;

    /**
     * These delete codes, 2 and 1, form a separate set from DELETE_ALL_ITEM_FROM_CART (3) and
     * EDIT_CART_ITEM (4) further down.
     */
    public static final int DELETE_ALL_ITEM = 2;
    public static final int DELETE_SINGLE_ITEM = 1;

    public static final int START_DATE=1;
    public static final int END_DATE=2;


    public static final String STATUS_KEY = "status";

    /**
     * Several codes in this block share values: STATUS_UNASSIGNED and STATUS_ORDERSTATUSUPDATE are
     * both 2, STATE_SHOW and STATE_REMOVE are both 2, and STATE_SUBMIT and STATE_HIDDEN are both
     * 1, so each code has meaning only within its own group.
     */
    public static final int STATUS_UNASSIGNED = 2;
    public static final int STATUS_ASSIGNED = 1;
    public static final int STATUS_ORDERSTATUSUPDATE = 2;
    public static final int STATE_SUBMIT = 1;
    public static final int STATE_SHOW = 2;
    public static final int STATE_REMOVE = 2;
    public static final int STATE_HIDDEN = 1;
    public static final int SAVE_VISIT_DATA = 1;
    public static final int UPDATE_VISIT_DATA = 2;
    public static final int SERVICE_STATUS=10;
    /**
     * String keys for the login, authentication and branch-configuration flags; their values are
     * distinct from the scm_ preference keys above.
     */
    public static final String RECONFIGURE_BRANCHDETAIL="RECONFIGURE";
    public static final String USER_LOGINID="SCM_USERID";
    public static  final String IS_LOGGEDIN="IS_SCM_LOGGEDIN";
    public static  final String IS_AUTHENTICATE="IS_SCM_AUTHENTICATE";
    public static final String IS_BRANCHDETAILCONFIGURED="IS_SCM_BRANCHDETAILCONFIGURED";

    /**
     * Period selectors 1 to 3 for today, week and month, followed by a separate pair for day or
     * date display.
     */
    public static final int TODAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH =3;
    public static final int TYPE_DAY=1;
    public static final int TYPE_DATE=2;
    /**
     * Names the three permissions as enum constants, kept apart from the int request codes above.
     */
    public enum PERMISSION {LOCATIONPERMISSTION, CAMERAPERMISSION,STORAGE_PERMISSION}

    /**
     * Vendor codes: 1 updates a new vendor, 2 updates an existing one and 3 creates one.
     */
    public static final int UPDATE_NEW_VENDOR = 1;
    public static final int UPDATE_EXISTING_VENDOR = 2;
    public static final int CREATE_VENDOR = 3;

    public static final int DELETE_ALL_ITEM_FROM_CART = 3;

    public static final int EDIT_CART_ITEM = 4;
}
