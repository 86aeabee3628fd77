/*
 * Holds one job request from the seller's request list. Each field is a string, and the class has
 * no setters and no constructor of its own, so values reach it only by reflection-based filling;
 * getters only read them back.
 */
package com.pelmetro.model;

/**
 * One job request a seller received, as the job requests list gives it (filled by Gson).
 */
public class SellerJobRequestResponse {

    /**
     * All 22 fields are declared in one statement and all are text, including amounts, dates,
     * times, coordinates and is_scheduled; callers must parse each one and handle null when the
     * reply leaves a key out.
     */
    private String request_id, buyer_name, buyer_image, request_type, name, main_amount, is_scheduled, start_date,
            start_time, created_date, price, category, status, req_lat, req_lng, mobile, total_rating_user, avgrating,
            req_location, request_waiting_time, package_name, normal_charges;

    public String getRequest_id() {
        return request_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_image() {
        return buyer_image;
    }

    public String getRequest_type() {
        return request_type;
    }

    public String getName() {
        return name;
    }

    /**
     * main_amount, price and normal_charges are three separate amount fields, and none of them is
     * computed here.
     */
    public String getMain_amount() {
        return main_amount;
    }

    public String getIs_scheduled() {
        return is_scheduled;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getReq_lat() {
        return req_lat;
    }

    public String getReq_lng() {
        return req_lng;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotal_rating_user() {
        return total_rating_user;
    }

    public String getAvgrating() {
        return avgrating;
    }

    public String getReq_location() {
        return req_location;
    }

    public String getRequest_waiting_time() {
        return request_waiting_time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getNormal_charges() {
        return normal_charges;
    }
}
