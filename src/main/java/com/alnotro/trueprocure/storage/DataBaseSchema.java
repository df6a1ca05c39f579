/*
 * Gathers table and column identifiers as public static final String constants in one class. They
 * are grouped under headings, with a block of shared column names near the top. There are no
 * methods, no instance state and no call order; callers only read the fields. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it, and those
 * classes must be recompiled after a value changes. Several constants hold the same string, so a
 * constant names a role rather than a unique column.
 */
package com.alnotro.trueprocure.storage;

/**
 * The class holds only static fields plus the implicit public constructor, so an instance carries
 * nothing and no code needs one.
 */
public class DataBaseSchema {

    // Table Names
    public static final String TABLE_NAME_PRODUCT = "products";
    /**
     * Most table values are plural snake case, but "day", "target" and "product_taxgroup" are not,
     * so a table name cannot be built by adding an s to an entity name.
     */
    public static final String TABLE_NAME_SUBMITTED_OPTIONS = "submitted_options";
    public static final String TABLE_NAME_MENUCARD = "menucards";
    public static final String TABLE_NAME_CATEGORY = "categories";
    public static final String TABLE_NAME_OPTIONS = "options";
    public static final String TABLE_NAME_QUESTIONS = "questions";
    /**
     * The constant name drops the underscore that its value keeps, so look these up by value when
     * matching them against a schema.
     */
    public static final String TABLE_NAME_SUBMITTEDQUESTIONS = "submitted_questions";
    public static final String TABLE_NAME_SUBMITTED_IMAGES = "submitted_images";
    public static final String TABLE_NAME_SECTION = "sections";
    public static final String TABLE_NAME_INSPECTION = "inspections";
    public static final String TABLE_NAME_STORES = "stores";
    public static final String TABLE_NAME_CART = "carts";
    public static final String TABLE_NAME_CARTPRODUCT = "cart_products";

    public static final String TABLE_NAME_TAXCLASS = "tax_classes";
    /**
     * The value "tax_classes_group" differs from the "tax_groups" value below only in wording, and
     * the two constants name different tables.
     */
    public static final String TABLE_NAME_TAXCLASSGROUP = "tax_classes_group";
    public static final String TABLE_NAME_TAXGROUP = "tax_groups";
    /**
     * Its key column, COLUMN_PRODUCT_TAXGROUP_ID, holds "products_taxgroup_id" with an extra s, so
     * the column name does not follow from the table name.
     */
    public static final String TABLE_NAME_PRODUCT_TAXGROUP = "product_taxgroup";

    public static final String TABLE_NAME_VENDOR = "vendors";
    public static final String TABLE_NAME_VENDORPRODUCT = "vendor_products";

    public static final String TABLE_NAME_CONTRACT = "contracts";
    public static final String TABLE_NAME_CONTRACTPRODUCT = "contract_products";

    public static final String TABLE_NAME_NOTIFICATION = "notifications";

    public static final String TABLE_NAME_WORK_STATUS = "work_statuses";

    public static final String TABLE_NAME_DAYVENDOR = "day_vendor";
    /**
     * The two day tables use different key styles: day_vendor is keyed by the bare "id" of
     * COLUMN_DAYVENDOR_ID, while day uses "day_id" from COLUMN_DAY_ID.
     */
    public static final String TABLE_NAME_DAY = "day";

    public static final String TABLE_NAME_TARGET = "target";

    public static final String TABLE_NAME_VISITHISTORY = "visit_histories";

    /**
     * The constant is named OUTLET_DETAIL but its value is "outlet_configuration", the table the
     * Outlet Configuration column block further down belongs to.
     */
    public static final String TABLE_NAME_OUTLET_DETAIL = "outlet_configuration";
    // Common column names
    public static final String COLUMN_MENUCARD_ID = "menucard_id";
    /**
     * COLUMN_CATEGORY_ID holds "menu_category_id", while COLUMN_MENUCATEGORY_ID below holds
     * "category_id", so the menu prefix sits on the opposite side from the value. Pick the
     * constant by the string the table uses.
     */
    public static final String COLUMN_CATEGORY_ID = "menu_category_id";
    public static final String COLUMN_STORE_ID = "store_id";
    public static final String COLUMN_MENU_CONFIGURED = "menu_configuration_status";
    /**
     * Listed as a common column, so any table that carries a sync flag reads it under this one
     * name.
     */
    public static final String COLUMN_SYNC_STATUS = "sync_status";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_SUBMITTED_OPTION_ID = "submitted_option_id";
    public static final String COLUMN_SECTION_ID = "section_id";
    public static final String COLUMN_MENU_TYPE = "menu_type";
    public static final String COLUMN_MENUPRODUCT_ID = "menu_product_id";

    public static final String COLUMN_OUTLET_ID = "outlet_id";
    // CATEGORY table - column nmaes

    public static final String COLUMN_CATEGORY_NAME = "menu_category_name";
    public static final String COLUMN_MENUCATEGORY_ID = "category_id";
    /**
     * Pairs with COLUMN_MENUCATEGORY_ID: "category_id" with "category_name". COLUMN_CATEGORY_NAME
     * above pairs "menu_category_name" with "menu_category_id".
     */
    public static final String COLUMN_MENUCATEGORY_NAME = "category_name";


    public static final String COLUMN_QUESTION_ID = "question_id";

    public static final String COLUMN_MENU_SCOPE = "menu_scope";

    public static final String COLUMN_QUESTION_TITLE = "question_title";

    public static final String COLUMN_QUESTION_TYPE = "question_type";

    public static  final String COLUMN_QUESTION_STATUS = "question_status";

    public static final String COLUMN_SUBMITTED_QUESTION_ID = "submitted_question_id";


    public static final String COLUMN_SUBMITTED_IMAGE_ID = "submitted_image_id";

    public static final String COLUMN_IMAGE_NAME="image_name";

    public static final String COLUMN_IMAGE_PATH="image_path";


    public static final String COLUMN_OPTION_TITLE = "option_title";

    public static final String COLUMN_OPTION_ID = "option_id";

    public static final String COLUMN_SECTION_NAME = "section_name";

    public static final String COLUMN_SECTION_DESCRIPTION = "section_description";

    public static final String COLUMN_SECTION_TYPE = "section_type";


    // TAXCLASS table nammes
    public static final String COLUMN_TAXCLASS_ID = "taxclass_id";
    public static final String COLUMN_TAXCLASS_NAME = "taxclass_name";
    public static final String COLUMN_TAX_AMOUNT = "tax_amount";
    /**
     * The value "amount_type" carries no tax prefix, unlike the neighbouring tax columns, so a
     * query matching columns by a "tax_" prefix will miss it.
     */
    public static final String COLUMN_TAX_AMOUNT_TYPE = "amount_type";
    public static final String COLUMN_TAXCLASSGROUP_ID = "taxclass_group_id";
    /**
     * Lower and upper limit are separate columns; how a tax class uses them is set by the code
     * that reads them.
     */
    public static final String COLUMN_TAX_LOWERLIMIT = "tax_lower_limit";
    public static final String COLUMN_TAX_UPPERLIMIT = "tax_upper_limit";

    //TAXGROUP table names
    public static final String COLUMN_TAXGROUP_ID = "taxgroup_id";
    public static final String COLUMN_TAXGROUP_NAME = "taxgroup_name";
    public static final String COLUMN_TAX_TYPE = "tax_type";

    //STORE table names
    public static final String COLUMN_STORE_NAME = "store_name";
    public static final String COLUMN_STORE_TYPE = "store_type";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LANDMARK ="landmark";
    public static final String COLUMN_LOCALITY = "locality";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_PINCODE = "pincode";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_COUNTRY = "country";

    // PRODUCT_TAXGROUP TABLE
    public static final String COLUMN_PRODUCT_TAXGROUP_ID = "products_taxgroup_id";

    // PRODUCTS
    public static final String COLUMN_PRODUCT_NAME = "product_name";
    public static final String COLUMN_PRODUCT_SKU = "product_sku";
    public static final String COLUMN_PRODUCT_DESCRIPTION = "product_description";
    public static final String COLUMN_PRODUCT_IMAGEURL = "product_image_url";
    /**
     * The value is the bare "mrp" without the product_ prefix its neighbours use.
     */
    public static final String COLUMN_PRODUCT_MRP = "mrp";

    // VENDORS
    public static final String COLUMN_VENDOR_ID = "vendor_id";
    public static final String COLUMN_VENDOR_NAME = "vendor_name";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_VENDOR_ADDRESS = "vendor_address";
    public static final String COLUMN_VENDOR_CONTACT = "vendor_contact_no";
    /**
     * The string value, not the constant name, is what a query sends to the database, so
     * "free_home_delevery" must be kept letter for letter to reach the same column. The same holds
     * for "resturant_time_slot" below.
     */
    public static final String COLUMN_FREE_HOME_DELIVERY = "free_home_delevery";
    public static final String COLUMN_RESERVATION = "reservation";
    public static final String COLUMN_OPEN_FROM = "open_from";
    public static final String COLUMN_OPEN_TO = "open_to";
    public static final String COLUMN_CLOSING_TIME = "closing_time";
    public static final String COLUMN_TIME_ZONE = "time_zone";
    public static final String COLUMN_RESTAURANT_TIME_SLOT = "resturant_time_slot";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_DELIVERY_RATE = "delivery_rate";
    public static final String COLUMN_MIN_ORDER_AMOUNT = "min_order_amount";
    public static final String COLUMN_DELIVERY_DISTANCE = "delivery_distance";
    /**
     * These contract totals sit in the vendor block but carry contract_ values. Subtotal, subtotal
     * without tax, total without tax and rate without tax are four distinct strings.
     */
    public static final String COLUMN_CONTRACT_SUBTOTAL = "contract_subtotal";
    public static final String COLUMN_CONTRACT_SUBTOTAL_WITHOUTTAX = "contract_subtotal_withouttax";
    public static final String COLUMN_CONTRACT_TOTAL_WITHOUT_TAX = "contract_total_without_tax";
    public static final String COLUMN_CONTRACT_RATE_WITHOUT_TAX = "contract_rate_without_tax";


    // VENDORPRODUCTS

    public static final String COLUMN_VENDORPRODUCT_ID = "vendorproduct_id";

    public static final String COLUMN_INCLUSIVE_TAX = "inclusive_tax";

    public static final String COLUMN_INCLUSIVE_DELIVERYCOST = "inclusive_delivery_cost";

    /**
     * The constant says SALEPRICE but the value is "sell_price". Its without-tax partner is
     * COLUMN_SALEPRICE_WITHOUTTAX, "sell_price_without_tax".
     */
    public static final String COLUMN_SALEPRICE = "sell_price";

    public static final String COLUMN_CONTRACT_RATE = "contract_rate";
    public static final String COLUMN_ALLOCATION_STATUS = "allocation_status";

    public static final String COLUMN_SUPPLY_INTERVAL = "supply_interval";

    // CARTS
    public static final String COLUMN_CART_ID = "cart_id";
    public static final String COLUMN_USER_ID = "user_id";



    // CART_PRODUCTS
    public static final String COLUMN_CARTPRODUCT_QTY = "cart_product_quantity";
    public static final String COLUMN_SUBTOTAL = "product_subtotal";
    /**
     * The constant is named for a duplicate vendor, but its value is only "duplicate".
     */
    public static final String COLUMN_DUPLICATE_VENDOR = "duplicate";
    public static final String COLUMN_CARTPRODUCT_ID = "cart_product_id";

    //STORE_PRODUCTS
    public static final String COLUMN_STOREPRODUCT_QTY = "store_product_quantity";

    //SORT_ID
    public static final String COLUMN_SORT_ID = "sort_id";
    /**
     * Placed under the SORT_ID heading, but the value is "product_basic_unit", a separate column
     * from sort_id and discount.
     */
    public static final String COLUMN_BASIC_UNIT = "product_basic_unit";
    public static final String COLUMN_DISCOUNT = "discount";


    //UNIT TYPE
    public static final String COLUMN_UNIT_NAME = "unit_name";
    public static final String COLUMN_UNIT_TYPE = "unit_type";
    public static final String COLUMN_UNIT_TYPE_ID = "unittype_id";

    //STOCK STATUS
    public static final String COLUMN_STOCKSTATUS = "stock_status";
    /**
     * Sits under the stock status heading but holds "hsn_code". Headings group loosely and do not
     * mark table ownership.
     */
    public static final String COLUMN_PRODUCT_HSN = "hsn_code";
    public static final String COLUMN_SALEPRICE_WITHOUTTAX = "sell_price_without_tax";



    //CONTRACT

    public static final String COLUMN_CONTRACT_ID = "contract_id";
    public static final String COLUMN_CONTRACTPRODUCT_ID = "contract_product_id";
    public static final String COLUMN_CONTRACTPRODUCT_QTY = "contract_quantity";
    /**
     * Same string as COLUMN_RECORDED_DATE below, "recorded_date", so either constant names the
     * same column in whichever table has it.
     */
    public static final String COLUMN_CONTRACT_RECORDED_DATE = "recorded_date";
    public static final String COLUMN_CONTRACT_RECORDED_TIME = "recorded_time";



    //INSPECTION
    public static final String COLUMN_INSPECTION_DATE = "inspection_date";
    public static final String COLUMN_REMARKS = "remarks";
    /**
     * Holds "remarks", the same value as COLUMN_REMARKS above. Both constants are interchangeable
     * wherever that column exists.
     */
    public static final String COLUMN_INSPECTION_REMARKS = "remarks";

    public static final String COLUMN_INSPECTION_ID = "inspection_id";

    public static final String COLUMN_CHECKIN_LATITUDE = "checkin_latitude";

    public static final String COLUMN_CHECKIN_LONGITUDE = "checkin_longitude";

    public static final String COLUMN_RECORDED_DATE = "recorded_date";

    public static final String COLUMN_RECORDED_DAY = "recorded_day";

    public static final String COLUMN_CHECKOUT_LATITUDE = "checkout_latitude";

    public static final String COLUMN_CHECKOUT_LONGITUDE = "checkout_longitude";

    public static final String COLUMN_INSPECTION_DAY = "inspection_day";

    /**
     * Lacks the COLUMN_ prefix but is still a column identifier, holding "total_tax".
     */
    public static final String TOTAL_TAX_AMOUNT = "total_tax";
    public static final String COLUMN_TAX_GROUP_AMOUNT = "tax_group_amount";

    //NOTIFICATIONS
    public static final String COLUMN_NOTIFICATION_ID = "notification_id";
    /**
     * The constant says TYPE while the value is "notification_status", and the next columns hold
     * contract_source, item_count and check_status.
     */
    public static final String COLUMN_NOTIFICATION_TYPE = "notification_status";
    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_NOTIFICATION_CONTRACT_SOURCE = "contract_source";
    public static final String COLUMN_NOTIFICATION_CONTRACT_ITEM_COUNT = "item_count";
    public static final String COLUMN_NOTIFICATION_CHECK_STATUS = "check_status";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";

    //WORK STATUS
    public static final String COLUMN_WORKSTATUS_ID = "id";
    /**
     * Holds "status", the same value as COLUMN_DAYTODAY_STATUS. Which table is meant comes only
     * from the table name used with it.
     */
    public static final String COLUMN_WORK_STATUS = "status";

    //DAY VENDOR
    public static final String COLUMN_DAYVENDOR_ID = "id";
    public static final String COLUMN_DAY_NAME = "name";

        //DAY
    public static final String COLUMN_DAY_ID = "day_id";
    public static final String COLUMN_DAY_DATE = "date";

    //DAY to day Status
    public static final String TABLE_DAYTODAY_STATUS = "daytoday_statuses";
    public static final String COLUMN_DAYTODAY_STATUS_ID = "id";
    public static final String COLUMN_DAYTODAY_STATUS = "status";

    //SUBMITTED QUESTIONS
    public static  final String COLUMN_QUESTION_OPTION_TYPE = "option_type";

    //Merchent and partner API key
    public static final String COLUMN_MERCHENT_API_KEY = "paynear_merchant_api_key";
    public static  final String COLUMN_PARTNER_API_KEY = "paynear_partner_api_key";

    //Outlet Configuration
    public static final String COLUMN_BILL_HEADER = "bill_header";
    public static final String COLUMN_BILL_FOOTER = "bill_footer";

    public static final String COLUMN_ALTERNATIVE_CONTACTNO = "alternate_contact_no";
    public static final String COLUMN_PAN = "pan_no";
    public static final String COLUMN_GST_CODE = "gst_code";
    /**
     * "gstin" and "gst_code" are two different columns, so one cannot stand in for the other.
     */
    public static final String COLUMN_GSTN = "gstin";

    public static final String COLUMN_VENDOR_TYPE = "vendor_type";
    public static final String COLUMN_VENDOR_TYPE_ID = "vendor_type_id";
    public static final String COLUMN_MENU_NAME = "menu_name";

    public static final String COLUMN_SELECTED_DROP_LOCATION_TYPE = "selected_drop_location_type";
    public static final String COLUMN_DROP_LOCATION_TYPE = "drop_location_type";
    /**
     * The selected drop location type, the drop location type and the drop location id are three
     * distinct columns.
     */
    public static final String COLUMN_DROP_LOCATION_ID = "drop_location_id";

    //Target
    public static final String COLUMN_TOTAL_DELIVERY_RATE = "total_delivery_rate";
    /**
     * The constant says AGGREED_QTY while the value is "total_agreed_quantity".
     */
    public static final String COLUMN_AGGREED_QTY = "total_agreed_quantity";

    public static final String COLUMN_SOURCE_LOCATION = "source_location";

    public static  final String COLUMN_DROP_LOCATION = "drop_location";

    //Visit History
    public static final String COLUMN_VISITHISTORY_ID = "visit_history_id";
    public static final String COLUMN_VISIT_TYPE = "visit_type";
    public static final String COLUMN_VISIT_DATE = "visit_date";
    public static final String COLUMN_VISIT_DAY = "visit_day";
    public static final String COLUMN_VISIT_REMARKS = "visit_remarks";

    public static final String COLUMN_VISIT_REASON = "visit_reason";
    /**
     * The in and out times use the short values "intime" and "outtime" with no visit_ prefix,
     * unlike the other visit history columns.
     */
    public static final String COLUMN_VISIT_INTIME = "intime";
    public static final String COLUMN_VISIT_OUTTIME = "outtime";
    /**
     * Declared at the end of the visit history block, but its contract_ value ties it to the other
     * contract totals.
     */
    public static  final String COLUMN_CONTRACT_GRANDTOTAL = "contract_grandtotal";

}
