/*
 * Holds one seller's profile, rating, fees, packages and reviews, and moves it between Android
 * components as a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR is how the platform rebuilds an instance. The fields have no setters,
 * so apart from the Parcel constructor only code in this package can assign them.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A seller as listed for a new request: profile, rating, fees, packages and reviews.
 */
public class SellerData implements Parcelable {
    String sellerId;
    String first_name;
    String last_name;
    String rating;
    String total_rating_user;
    String job_description;
    String language;
    String omorni_processing_fee;
    String vat_tax;
    String user_image;
    String cover_photo;
    ArrayList<AllPackageResponse> allPackages;
    ArrayList<AllReviewsResponse> allreviews;

    public SellerData() {
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getRating() {
        return rating;
    }

    public String getTotal_rating_user() {
        return total_rating_user;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getLanguage() {
        return language;
    }

    public String getOmorni_processing_fee() {
        return omorni_processing_fee;
    }

    public String getVat_tax() {
        return vat_tax;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public ArrayList<AllPackageResponse> getAllPackages() {
        return allPackages;
    }

    public ArrayList<AllReviewsResponse> getAllreviews() {
        return allreviews;
    }

    /**
     * Reads in the same order writeToParcel writes; a field added, removed or moved in one method
     * must change the same way in the other, or every later value shifts into the wrong field.
     */
    protected SellerData(Parcel in) {
        sellerId = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        rating = in.readString();
        total_rating_user = in.readString();
        job_description = in.readString();
        language = in.readString();
        omorni_processing_fee = in.readString();
        vat_tax = in.readString();
        user_image = in.readString();
        cover_photo = in.readString();
        // writeList stores each element with its class name, and readArrayList needs a class
        // loader that can find those classes; a null list written by writeList comes back as null,
        // and an empty list comes back empty.
        allPackages = in.readArrayList(AllPackageResponse.class.getClassLoader());
        allreviews = in.readArrayList(AllReviewsResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sellerId);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(rating);
        dest.writeString(total_rating_user);
        dest.writeString(job_description);
        dest.writeString(language);
        dest.writeString(omorni_processing_fee);
        dest.writeString(vat_tax);
        dest.writeString(user_image);
        dest.writeString(cover_photo);
        // These lists use the untyped writeList format, while SellerDetailResponse writes its
        // lists with writeTypedList; the two formats cannot read each other's lists.
        dest.writeList(allPackages);
        dest.writeList(allreviews);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to unmarshal SellerData; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<SellerData> CREATOR = new Creator<SellerData>() {
        @Override
        public SellerData createFromParcel(Parcel in) {
            return new SellerData(in);
        }

        @Override
        public SellerData[] newArray(int size) {
            return new SellerData[size];
        }
    };
}
