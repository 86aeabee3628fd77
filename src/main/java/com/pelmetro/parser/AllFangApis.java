/*
 * Holds the endpoint names of the backend. GetAsync joins one of them to server_url with nothing
 * between, so any path separator must already be part of server_url.
 */
package com.pelmetro.parser;

/**
 * Endpoint names of the app's backend. GetAsync posts to the server address (the string resource
 * server_url) followed by one of these.
 */
public class AllFangApis {
    /**
     * These fields are public static but not final, so they are not compile-time constants; a
     * value assigned at runtime changes the URL of every later request that reads that field.
     */
    public static String ACCEPT_CHECKIN = "accept_checkin";
    public static String BUYER_ORDER = "buyer_order";
    /**
     * Seller steps 1, 3 and 4 each have a create name and an _UPDATE name, and GET_SELLERn_SCREEN
     * for the same step reads the saved data back.
     */
    public static String Become_Seller1 = "become_seller1";
    public static String Become_Seller1_UPDATE = "become_seller1_update";
    public static String Become_Seller3 = "become_seller3";
    public static String Become_Seller3_UPDATE = "become_seller3_update";
    public static String Become_Seller4 = "become_seller4";
    public static String Become_Seller4_UPDATE = "become_seller4_update";
    public static String CASHU_PAYMENT = "cashu_payment";
    public static String CHECK_SELLER_FREE = "check_seller_free";
    public static String CONVERT_CURRENCY = "convert_currency";
    public static String EARNINGS_LEGAL = "earnings_legal";
    public static String GET_CARDS = "get_cards";
    /**
     * GET_CATEGORY and GET_SUBCATEGORY load the two levels of categories; CONVERT_CURRENCY and the
     * payment names that follow are separate endpoints for each payment route.
     */
    public static String GET_CATEGORY = "get_category";
    public static String GET_CHAT = "get_chat";
    public static String GET_DOCUMENTS = "get_documents";
    public static String GET_PACKAGE_DATA = "get_package_data";
    public static String GET_RATING_USERS = "get_rating_users";
    public static String GET_SELLER1_SCREEN = "get_seller1_screen";
    public static String GET_SELLER3_SCREEN = "get_seller3_screen";
    public static String GET_SELLER4_SCREEN = "get_seller4_screen";
    public static String GET_SUBCATEGORY = "get_subcategory";
    public static String GET_WITHDRAWL_DETAIL = "get_withdrawl_detail";
    public static String LEGAL_PAGE = "legal_page";
    public static String NOTIFICATION_DETAIL = "notification_detail";
    /**
     * There are four PayFort names here, the plain PayPal and Stripe payments, and pay_pending
     * names for settling an unpaid amount through PayPal or Stripe.
     */
    public static String PAYFORT_API = "payfort_api";
    public static String PAYFORT_PAYMENT = "payfort_payment";
    public static String PAYFORT_PAYMENT_PENDING = "payfort_payment_pending";
    public static String PAYPAL_PAYMENT = "paypal_payment";
    public static String PAY_PENDING_PAYPAL = "pay_pending_paypal";
    public static String PAY_PENDING_STRIPE = "pay_pending_stripe";
    public static String PENDING_PAYMENT_DETAIL = "pending_payment_detail";
    public static String SELLER_AVAILABLE_JOBS = "seller_available_jobs";
    public static String SELLER_DETAIL = "seller_detail";
    public static String SELLER_MY_QUOTES = "seller_my_quotes";
    public static String SEND_QUERY = "send_query";
    public static String STRIPE_PAYMENT = "stripe_payment";
    public static String TRACK_WORK = "track_work";
    public static String UPLOAD_DOCUMENT = "upload_document";
    /**
     * SEND_QUOTE and WITHDRAW_QUOTE belong with SELLER_MY_QUOTES; POSTED_JOB_QUOTES and
     * DELETE_JOB_QUOTE list and remove quotes on a posted job.
     */
    public static String SEND_QUOTE = "send_quote";
    public static String WITHDRAW_QUOTE = "withdraw_quote";
    public static String GET_NOTIFICATIONS = "get_notifications";
    public static String SELLER_JOB_REQUESTS = "seller_job_requests";
    public static String POSTED_JOB_QUOTES = "posted_job_quotes";
    public static String DELETE_JOB_QUOTE = "delete_job_quote";
    public static String SEND_JOB_REQUEST = "send_job_request";
}
