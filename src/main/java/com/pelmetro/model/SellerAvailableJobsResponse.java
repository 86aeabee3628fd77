/*
 * Holds twenty-five string values for one record, with getters and setters, and implements
 * Parcelable so an instance can be passed between Android components. writeToParcel and the
 * protected Parcel constructor handle the fields in declaration order, with job_id first and
 * completed_date last. CREATOR connects that constructor to the framework. No value is parsed or
 * validated, so coordinates, distance, price and ratings all stay as the strings they were set
 * with.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Getters and setters are the only public accessors for the private fields, and none of them
 * validates or transforms the value it stores or returns.
 */
public class SellerAvailableJobsResponse implements Parcelable {

    private String job_id;
    private String buyer_id;
    private String request_title;
    private String job_type;
    private String job_description;
    private String work_date;
    private String work_time;
    private String post_audio;
    private String post_video;
    /**
     * Coordinates are kept as text. A caller that needs numbers must parse them and handle null,
     * which is what a default-constructed instance holds.
     */
    private String latitude;
    private String longitude;
    private String created_date;
    private String distance;
    private String first_name;
    private String last_name;
    private String buyer_image;
    private String omorni_processing_fee;
    private String total_rating_user;
    private String avgrating;
    /**
     * price, like distance, omorni_processing_fee, total_rating_user and avgrating, is a String,
     * so arithmetic on it needs parsing first, and any formatting in the stored text is kept as
     * is.
     */
    private String price;
    private String job_location;
    private String thumbnail;
    private String quote_date;
    private String order_status;
    private String completed_date;

    /**
     * These accessors belong to the last six fields in parcel order, price through completed_date.
     * They sit above the Parcel code, but their fields are still written and read after avgrating.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getCompleted_date() {
        return completed_date;
    }

    public void setCompleted_date(String completed_date) {
        this.completed_date = completed_date;
    }

    public String getQuote_date() {
        return quote_date;
    }

    public void setQuote_date(String quote_date) {
        this.quote_date = quote_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves all twenty-five fields null until setters run.
     */
    public SellerAvailableJobsResponse() {

    }


    /**
     * This constructor is protected, so code outside this package and its subclasses reaches it
     * only through CREATOR.createFromParcel. It reads twenty-five strings in the sequence
     * writeToParcel emits them. A read inserted anywhere other than its matching write position
     * shifts every following value, for example putting the longitude string into latitude.
     */
    protected SellerAvailableJobsResponse(Parcel in) {
        job_id = in.readString();
        buyer_id = in.readString();
        request_title = in.readString();
        job_type = in.readString();
        job_description = in.readString();
        work_date = in.readString();
        work_time = in.readString();
        post_audio = in.readString();
        post_video = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        created_date = in.readString();
        distance = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        buyer_image = in.readString();
        omorni_processing_fee = in.readString();
        total_rating_user = in.readString();
        avgrating = in.readString();
        price = in.readString();
        job_location = in.readString();
        thumbnail = in.readString();
        quote_date = in.readString();
        order_status = in.readString();
        completed_date = in.readString();
    }

    /**
     * Emits the twenty-five fields in declaration order, which the Parcel constructor depends on,
     * so twenty-five writes here need twenty-five matching reads there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(job_id);
        dest.writeString(buyer_id);
        dest.writeString(request_title);
        dest.writeString(job_type);
        dest.writeString(job_description);
        dest.writeString(work_date);
        dest.writeString(work_time);
        dest.writeString(post_audio);
        dest.writeString(post_video);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(created_date);
        dest.writeString(distance);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(buyer_image);
        dest.writeString(omorni_processing_fee);
        dest.writeString(total_rating_user);
        dest.writeString(avgrating);
        dest.writeString(price);
        dest.writeString(job_location);
        dest.writeString(thumbnail);
        dest.writeString(quote_date);
        dest.writeString(order_status);
        dest.writeString(completed_date);
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getRequest_title() {
        return request_title;
    }

    public void setRequest_title(String request_title) {
        this.request_title = request_title;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getPost_audio() {
        return post_audio;
    }

    public void setPost_audio(String post_audio) {
        this.post_audio = post_audio;
    }

    public String getPost_video() {
        return post_video;
    }

    public void setPost_video(String post_video) {
        this.post_video = post_video;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * distance is a plain String field. Nothing here computes it from latitude and longitude, so
     * it holds whatever value was set or unparcelled.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getBuyer_image() {
        return buyer_image;
    }

    public void setBuyer_image(String buyer_image) {
        this.buyer_image = buyer_image;
    }

    public String getOmorni_processing_fee() {
        return omorni_processing_fee;
    }

    public void setOmorni_processing_fee(String omorni_processing_fee) {
        this.omorni_processing_fee = omorni_processing_fee;
    }

    public String getTotal_rating_user() {
        return total_rating_user;
    }

    public void setTotal_rating_user(String total_rating_user) {
        this.total_rating_user = total_rating_user;
    }

    public String getAvgrating() {
        return avgrating;
    }

    public void setAvgrating(String avgrating) {
        this.avgrating = avgrating;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Typed Creator that Android looks up by the CREATOR name to rebuild instances. newArray only
     * allocates a null-filled array of the requested size, so size 3 gives three null slots.
     */
    public static final Creator<SellerAvailableJobsResponse> CREATOR = new Creator<SellerAvailableJobsResponse>() {
        @Override
        public SellerAvailableJobsResponse createFromParcel(Parcel in) {
            return new SellerAvailableJobsResponse(in);
        }

        @Override
        public SellerAvailableJobsResponse[] newArray(int size) {
            return new SellerAvailableJobsResponse[size];
        }
    };
}
