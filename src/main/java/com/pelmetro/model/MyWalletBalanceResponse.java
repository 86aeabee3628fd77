/*
 * Holds fifteen string values about a single record, with getters and setters, and implements
 * Parcelable so an instance can travel in a Bundle or Intent. writeToParcel and the public Parcel
 * constructor both process the fields in declaration order, from first_name through is_sent.
 * CREATOR connects that constructor to the framework. Every value stays a String, including ones
 * that look numeric or boolean such as rating, total_amounts or is_scheduled, so callers do any
 * parsing.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyWalletBalanceResponse implements Parcelable {
    private String first_name;
    private String last_name;
    private String user_image;
    private String rating;
    private String total_amounts;
    private String created_date;
    private String start_time;
    private String start_date;
    private String is_scheduled;
    private String status;
    private String request_id;
    private String withdraw_status;
    private String request_type;
    private String package_id;
    private String is_sent;

    public String getIs_sent() {
        return is_sent;
    }

    public void setIs_sent(String is_sent) {
        this.is_sent = is_sent;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }


    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_scheduled() {
        return is_scheduled;
    }

    public void setIs_scheduled(String is_scheduled) {
        this.is_scheduled = is_scheduled;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getRating() {
        return rating;

    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTotal_amounts() {
        return total_amounts;

    }

    public void setTotal_amounts(String total_amounts) {
        this.total_amounts = total_amounts;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * Leaves all fifteen fields null until setters fill them.
     */
    public MyWalletBalanceResponse() {

    }

    /**
     * This constructor is public, unlike the protected Parcel constructors of the other models, so
     * any caller can build an instance from a Parcel positioned where this object's data begins.
     * The fifteen reads must mirror writeToParcel one for one. For example, swapping the rating
     * and total_amounts reads would put the amount into rating and the rating into total_amounts.
     */
    public MyWalletBalanceResponse(Parcel in) {
        first_name = in.readString();
        last_name = in.readString();
        user_image = in.readString();
        rating = in.readString();
        total_amounts = in.readString();
        created_date = in.readString();
        start_time = in.readString();
        start_date = in.readString();
        is_scheduled = in.readString();
        status = in.readString();
        request_id = in.readString();
        withdraw_status = in.readString();
        request_type = in.readString();
        package_id = in.readString();
        is_sent = in.readString();
    }

    /**
     * Writes the fields in declaration order. A new field must be added at the same position here
     * and in the Parcel constructor, or every later read shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(user_image);
        dest.writeString(rating);
        dest.writeString(total_amounts);
        dest.writeString(created_date);
        dest.writeString(start_time);
        dest.writeString(start_date);
        dest.writeString(is_scheduled);
        dest.writeString(status);
        dest.writeString(request_id);
        dest.writeString(withdraw_status);
        dest.writeString(request_type);
        dest.writeString(package_id);
        dest.writeString(is_sent);

    }

    /**
     * Returns 0 since only strings, never file descriptors, are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is declared with the raw Creator type, so code calling through this field sees
     * createFromParcel returning Object and newArray returning Object[], and must cast. The
     * overrides themselves return MyWalletBalanceResponse types.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MyWalletBalanceResponse createFromParcel(Parcel in) {
            return new MyWalletBalanceResponse(in);
        }

        @Override
        public MyWalletBalanceResponse[] newArray(int size) {
            return new MyWalletBalanceResponse[size];
        }
    };
}
