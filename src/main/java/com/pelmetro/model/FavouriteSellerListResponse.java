/*
 * Holds one favourite-seller record as nine string fields with getters and setters, and implements
 * Parcelable so the record can pass between Android components. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must stay aligned, or values land in the wrong fields.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FavouriteSellerListResponse implements Parcelable {
    /**
     * These fields have no access modifier, so other classes in com.pelmetro.model can read and
     * write them directly without the setters.
     */
    String favourite_id;
    String first_name;
    String last_name;
    String email;
    String job_description;
    String total_rating_user;
    String user_image;
    String avgrating;
    String processing_fee;

    public String getProcessing_fee() {
        return processing_fee;
    }

    public void setProcessing_fee(String processing_fee) {
        this.processing_fee = processing_fee;
    }

    /**
     * Leaves every field null until the setters or direct field access fill them.
     */
    public FavouriteSellerListResponse() {

    }

    public String getFavourite_id() {
        return favourite_id;
    }

    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getTotal_rating_user() {
        return total_rating_user;
    }

    public void setTotal_rating_user(String total_rating_user) {
        this.total_rating_user = total_rating_user;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getAvgrating() {
        return avgrating;
    }

    public void setAvgrating(String avgrating) {
        this.avgrating = avgrating;
    }

    /**
     * Reads nine strings in the exact order writeToParcel wrote them. Here user_image comes before
     * total_rating_user, unlike the field declarations, and both methods must keep that shared
     * order.
     */
    protected FavouriteSellerListResponse(Parcel in) {
        favourite_id = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        email = in.readString();
        job_description = in.readString();
        user_image = in.readString();
        total_rating_user = in.readString();
        avgrating = in.readString();
        processing_fee = in.readString();
    }

    /**
     * Writes the nine fields in the order the Parcel constructor reads them. A new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favourite_id);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(email);
        dest.writeString(job_description);
        dest.writeString(user_image);
        dest.writeString(total_rating_user);
        dest.writeString(avgrating);
        dest.writeString(processing_fee);

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and typed arrays from a Parcel. createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<FavouriteSellerListResponse> CREATOR = new Creator<FavouriteSellerListResponse>() {
        @Override
        public FavouriteSellerListResponse createFromParcel(Parcel in) {
            return new FavouriteSellerListResponse(in);
        }

        @Override
        public FavouriteSellerListResponse[] newArray(int size) {
            return new FavouriteSellerListResponse[size];
        }
    };
}
