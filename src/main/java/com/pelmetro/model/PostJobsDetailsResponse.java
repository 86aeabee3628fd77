/*
 * A seller's quote is passed between screens as a Parcelable. writeToParcel writes its eleven
 * string fields in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Most fields have both getters and setters. seller_cover_image,
 * description and language have getters only, so they are filled only from a parcel or by direct
 * field access within the package.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A seller's quote on a job the buyer posted: the seller, the quoted price and the date.
 */
public class PostJobsDetailsResponse implements Parcelable {
    /**
     * Package-private fields with no defaults, so each stays null until it is assigned.
     */
    String job_id;
    String seller_id;
    String seller_name;
    String created_date;
    /**
     * price, total_rating_user and avgrating are kept as text; a caller that compares or averages
     * them must parse them first.
     */
    String price;
    String seller_image;
    String seller_cover_image;
    String total_rating_user;
    String avgrating;
    String description;
    String language;

    public PostJobsDetailsResponse() {
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeller_image() {
        return seller_image;
    }

    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }

    /**
     * Has no setter, so on an object built with the no-argument constructor this stays null unless
     * it is read from a parcel or assigned inside the package.
     */
    public String getSeller_cover_image() {
        return seller_cover_image;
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

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Must read in the writeToParcel order. For example, dropping the seller_name read would put
     * seller_name's value into created_date and shift every later field by one.
     */
    protected PostJobsDetailsResponse(Parcel in) {
        job_id = in.readString();
        seller_id = in.readString();
        seller_name = in.readString();
        created_date = in.readString();
        price = in.readString();
        seller_image = in.readString();
        seller_cover_image = in.readString();
        total_rating_user = in.readString();
        avgrating = in.readString();
        description = in.readString();
        language = in.readString();
    }

    /**
     * The flags are not used, because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(job_id);
        dest.writeString(seller_id);
        dest.writeString(seller_name);
        dest.writeString(created_date);
        dest.writeString(price);
        dest.writeString(seller_image);
        dest.writeString(seller_cover_image);
        dest.writeString(total_rating_user);
        dest.writeString(avgrating);
        dest.writeString(description);
        dest.writeString(language);
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling a quote, and newArray serves
     * typed array extras.
     */
    public static final Creator<PostJobsDetailsResponse> CREATOR = new Creator<PostJobsDetailsResponse>() {
        @Override
        public PostJobsDetailsResponse createFromParcel(Parcel in) {
            return new PostJobsDetailsResponse(in);
        }

        @Override
        public PostJobsDetailsResponse[] newArray(int size) {
            return new PostJobsDetailsResponse[size];
        }
    };
}
