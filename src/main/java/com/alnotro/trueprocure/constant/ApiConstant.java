/*
 * Holds the server endpoint strings used by the app. The three device-authentication entries are
 * complete URLs, one for each named target. Every other entry is a path with no scheme or host, so
 * it only works once it is joined to a base URL.
 */
package com.alnotro.trueprocure.constant;

public class ApiConstant {

    public static final String DEVICE_AUTHEN_URL_PRODUCTION = "http://license.company.example/subdomains/verify_device.json";
    public static final String DEVICE_AUTHEN_URL_SELFORDERING = "http://203.0.113.10:3003/subdomains/verify_device.json";
    public static final String DEVICE_AUTHEN_URL_STAGING = "http://203.0.113.20:3003/subdomains/verify_device.json";


    public static final String USER_AUTHLOGIN_API = "api/v2/users/login";
    public static final String USER_LOGOUT_API = "api/v2/users/logout";
    public static final String APP_CONFIG_API = "api/v2/configurations";
    /**
     * GETPRODUCT_API and OUTLET_CONFIG_API end with a slash, so any text appended to them follows
     * directly without a separator of its own.
     */
    public static final String GETPRODUCT_API = "api/v2/menu_cards/";
    public static final String QUESTION_API = "api/v2/questions";
    public static final String INSPECTION_UPLOAD_URL = "api/v2/inspections";
    public static final String OUTLET_CONFIG_API = "api/v2/units/";
    public static final String WORK_STATUS_POST_API = "api/v2/user_work_statuses";
    public static final String VENDOR_CONTRACT_POST_API = "api/v2/vendors/vendor_contract_details";
    public static final String VENDOR_POST_API = "api/v2/vendors";
    public static final String VENDOR_PRODUCT_POST_API = "api/v2/vendors/allocate_vendor_products";
    public static final String VENDOR_PJP_API = "api/v2/vendors/vendor_pjp";
    public static final String VISIT_HISTORY_API = "api/v2/visiting_histories";
    public static final String STORE_PRODUCT_QTY_URL = "api/v2/resource_product_stocks";


}
