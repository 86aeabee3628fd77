/*
 * Declares fifteen private String fields and no declared constructors or methods, so code outside
 * the class can read or set them only through reflection.
 */
package com.pelmetro.model;

public class CheckInResponse {
    private String buyer_id;
    private String start_time;
    private String start_date;
    private String checkin_time;
    private String checkout_time;
    private String is_scheduled;
    private String req_location;
    private String req_lat;
    private String req_lng;
    private String seller_id;
    private String first_name;
    private String last_name;
    private String seller_image;
    private String request_id;
    private String package_id;

}
