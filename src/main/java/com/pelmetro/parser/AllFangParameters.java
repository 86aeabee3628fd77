/*
 * Holds a fixed set of key strings as public static fields on one class, so other code can read
 * each key's spelling from a single place instead of repeating the literal. There are no methods
 * or instance state, and callers use the fields directly through the class name. The values are
 * mostly lower snake_case, and several different fields hold the same string. Because the fields
 * are not final, their values are read at run time and can be reassigned by any code, which then
 * changes the key for every reader in the process.
 */
package com.pelmetro.parser;

/**
 * The class has no constructor of its own, so the default public one allows instances, but every
 * member is static and an instance carries no data.
 */
public class AllFangParameters {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot serve as
     * switch case labels or annotation values, and each use reads the current field value rather
     * than an inlined literal.
     */
    public static String USER_ID = "user_id";
    public static String CATEGORY_ID = "category_id";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String EMAIL = "email";
    public static String LATTITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String FORT_ID = "fort_id";
    public static String IMAGE = "image";
    public static String DEVICE_TOKEN = "device_token";
    public static String DEVICE_TYPE = "device_type";
    public static String PASSWORD = "password";
    /**
     * NEW_PASSWORD holds "pass" while NEW_PASSWORD_UPDATE holds "new_pass", so these two similarly
     * named fields produce different keys.
     */
    public static String NEW_PASSWORD = "pass";
    public static String NEW_PASSWORD_UPDATE = "new_pass";
    public static String OLD_PASSWORD = "old_pass";
    public static String SOCIAL_ID = "social_id";
    public static String SOCIAL_TYPE = "social_type";
    public static String REFERRED_BY = "referred_by";
    public static String ON_DUTY = "on_duty";
    public static String LOCATION = "location";
    public static String BUYER_ID = "buyer_id";
    public static String THREAD_ID = "thread_id";
    public static String OPPONENT_ID = "opponent_id";
    public static String TEXT_MSG = "text_msg";
    public static String COVER_PHOTO = "cover_photo";
    public static String EXTRA_AMOUNT = "extra_amount";
    public static String DOB = "dob";
    public static String ADDITIONAL_CHARGES = "additional_charges";
    /**
     * MOBILE holds "phone", unlike MOBILE_PHONE ("mobile"), MOBILE_NO ("mobile_no") and
     * MOBILE_NUMBER ("mobile_number"); each of these four fields yields a distinct key.
     */
    public static String MOBILE = "phone";
    /**
     * MESSAGE_TYPE and TYPE further down both hold "type", so data keyed with either one lands
     * under the same key.
     */
    public static String MESSAGE_TYPE = "type";
    public static String SELECTED_CATEGORY = "selected_category";
    public static String SELLER_ID = "seller_id";
    public static String LOGIN_TYPE = "login_type";
    public static String STATUS = "status";
    public static String CHECK_PASS = "check_pass";
    public static String CHECK_TYPE = "check_type";
    public static String OTP="otp";
    public static String MOBILE_PHONE = "mobile";
    public static String MOBILE_NO = "mobile_no";
    public static String AUTH_TOKEN = "auth_token";
    /**
     * REQUEST_LAT and REQUEST_LONG use "req_lat" and "req_lng", which differ from
     * LATTITUDE/LONGITUDE ("latitude", "longitude") and LAT/LONG ("lat", "lng").
     */
    public static String REQUEST_LAT = "req_lat";
    public static String REQUEST_LONG = "req_lng";
    public static String REQUEST_ID = "request_id";
    public static String WORK_DATE = "work_date";
    public static String WORK_TIME = "work_time";
    public static String REQUEST_TITLE = "request_title";
    public static String JOB_ID = "job_id";
    public static String JOB_DESCRIPTION = "job_description";
    public static String JOB_TYPE = "job_type";
    public static String IS_ACCEPT = "is_accept";
    public static String TYPE = "type";
    public static String START_DATE = "start_date";
    public static String END_TIME = "end_time";
    public static String START_TIME = "start_time";
    public static String EVENT_DATE = "event_date";
    public static String IS_SCHEDULED = "is_scheduled";
    public static String NOTIFY_TYPE = "notification_type";
    public static String ALERT_TYPE = "alert_type";
    public static String USER_IMAGE = "user_image";
    public static String TOTAL_AMOUNT = "total_amounts";
    /**
     * The values here are spelled "ammount" while the field names say AMOUNT; the string, not the
     * field name, is what gets used, so changing it changes the key itself.
     */
    public static String PROCESSING_FEES_AMOUNT = "processing_fees_ammount";
    public static String VAT_AMOUNT = "vat_tax_ammount";
    public static String PROCESSING_FEES = "processing_fees";
    public static String VAT_TAX = "vat_tax";
    public static String EVENT_NAME = "event_name";
    public static String EVENT_DESCRIPTION = "event_des";
    public static String CHECK_IN_TIME = "checkin_time";
    public static String CHECK_OUT_TIME = "checkout_time";
    public static String IS_SORT = "is_sort";
    public static String IS_FILTER = "is_filter";
    /**
     * These three fields mix case in their names, but their values are plain lower case;
     * By_Rating's value is spelled "by_ratting".
     */
    public static String By_Language = "by_language";
    public static String By_Package = "by_package";
    public static String By_Rating = "by_ratting";
    public static String PRICE_START = "price_start";
    public static String PRICE_END = "price_end";
    public static String FILTER_BY = "filter_by";
    public static String POST_LOCATION = "post_location";
    public static String POST_ID = "post_id";
    public static String POST_AUDIO = "post_audio";
    public static String POST_VIDEO = "post_video";
    public static String COMMENT = "comment";
    public static String THUMB = "thumb";
    public static String EVENT_ID = "event_id";
    public static String EVENT_REPEAT = "event_repeat";
    public static String SORT_TYPE = "sort_type";
    public static String WITHDRAW_ID = "withdraw_id";
    /**
     * TO_ID and FROM_ID hold the bare words "to" and "from" rather than an "_id" suffix.
     */
    public static String TO_ID = "to";
    public static String FROM_ID = "from";
    public static String NOTIFY_ID = "n_id";
    public static String SENDER = "sender";
    public static String RECEIVER = "receiver";
    public static String PRICE = "price";
    public static String SORT_PACKAGE_ID = "sort_package_id";
    public static String PACKAGE_ID = "package_id";
    public static String SELER_PKG_ID = "seller_package_id";
    /**
     * LAT and LONG are short keys ("lat", "lng") distinct from the longer latitude and longitude
     * keys above.
     */
    public static String LAT = "lat";
    public static String LONG = "lng";
    public static String REQ_MSG = "req_msg";
    public static String REQ_LOCATION = "req_location";
    public static String SELECTED_ORDER_TYPE = "selected_order_type";
    public static String SELECTED_ORDER_STATUS = "selected_order_status";
    public static String THUMB_URL = "thumb_url";
    public static String CTYPE = "ctype";
    public static String CARD_ID = "card_id";
    public static String SAVE_FOR_FUTURE = "save_future";
    public static String QUANTITY = "quantity";
    public static String MAIN_AMOUNT = "main_amount";
    public static String NORMAL_CHARGES = "normal_charges";
    public static String CREATED = "created";
    public static String CREATED_DATE = "created_date";
    public static String RATING = "rating";
    /**
     * AMOUNT holds the same "amount" string as the lower-case amount field in the group below.
     */
    public static String AMOUNT = "amount";
    public static String CARD_NUMBER = "card_number";
    public static String CVV = "cvv";
    public static String EXPIRY_MONTH = "expiry_month_year";
    public static String EXPIRY_MONTH_ADD = "expiry_month";
    public static String EXPIRY_YEAR_ADD = "expiry_year";
    public static String BANK_FIRST_NAME = "firstname";
    public static String BANK_LAST_NAME = "lastname";
    public static String BANK_ADDRESS = "bank_address";
    public static String MOBILE_NUMBER = "mobile_number";
    public static String CURRENCY_CODE = "currency_code";
    public static String BANK = "bank";
    public static String ACC_NUMBER = "acc_number";
    public static String ROUTING_NUMBER = "routing_number";
    public static String IFCS_CODE = "ifsc_code";
    public static String FAVOURITE_ID = "favourite_id";
    public static String CARD_TYPE = "card_type";
    public static String CARD_NAME = "card_name";
    public static String SORT_ORDER = "sort_order";
    public static String REPEAT_TYPE = "repeat_type";
    public static String MESSAGE = "message";
    public static String START_DATE_TIME = "start_datetime";
    public static String END_DATE_TIME = "end_datetime";
    public static String SELLER_CATEGORY = "seller_category";
    /**
     * The value is spelled "transection_id" while the field is TRANSACTION_ID; the string is used
     * as written.
     */
    public static String TRANSACTION_ID = "transection_id";
    public static String ORDER_ID = "order_id";
    public static String OFFSET = "offset";
    public static String LIMIT = "limit";
    /**
     * These two fields are named exactly like their values, in lower case, unlike the upper-case
     * names around them.
     */
    public static String subcategory_id = "subcategory_id";
    public static String sub_cat_name = "sub_cat_name";
    /**
     * DEVICE_ID and the lower-case device_id below both hold "device_id".
     */
    public static String DEVICE_ID = "device_id";
    /**
     * CURRENCY and the lower-case currency below both hold "currency". They are separate fields,
     * so reassigning one does not change the other.
     */
    public static String CURRENCY = "currency";
    public static String MOBILE_CODE = "mobile_code";
    public static String ACCOUNT_ID = "account_id";
    public static String APP_LANG = "app_lang";
    /**
     * This value is camelCase ("stripeToken"), the only key in the class not written in
     * snake_case.
     */
    public static String STRIPE_TOKEN = "stripeToken";

    //Payfort
    public static String merchant_identifier = "merchant_identifier";
    public static String payment_option = "payment_option";
    public static String access_code = "access_code";
    public static String command = "command";
    public static String customer_email = "customer_email";
    public static String currency = "currency";
    public static String signature = "signature";
    public static String language = "language";
    public static String merchant_reference = "merchant_reference";
    public static String amount = "amount";
    public static String device_id = "device_id";
    /**
     * The value "mobile" is the same as MOBILE_PHONE's, not MOBILE's "phone".
     */
    public static String mobile = "mobile";
    public static String token_name = "token_name";
    public static String sdk_token = "sdk_token";
    public static String customer_name = "customer_name";
    public static String service_command = "service_command";
    /**
     * The value "ent" does not follow from the field name, so use it as it stands and do not
     * derive it from PAYFORT_ENV.
     */
    public static String PAYFORT_ENV = "ent";
}
