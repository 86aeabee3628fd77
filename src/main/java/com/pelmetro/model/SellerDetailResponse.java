/*
 * Holds a seller's full profile for the detail screen and passes it between Android components as
 * a Parcel. Setters fill it field by field, getters read most fields back, and writeToParcel and
 * the Parcel constructor copy every field in one fixed order, with the two lists written last.
 * Because the lists use the typed format, their element classes must provide a CREATOR. Fields
 * such as location, email, mobile, seller_category, req_lat and req_lng have setters but no
 * getters here, so outside this class their values travel only through the Parcel.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A seller's profile as the detail screen loads it, with the fee, VAT and request place it was
 * opened with, the reviews and the packages.
 */
public class SellerDetailResponse implements Parcelable {

    private String id;
    private String first_name;
    private String last_name;
    private String location;
    private String user_image;
    private String cover_photo;
    private String email;
    private String mobile;
    private String job_description;
    private String seller_category;
    private String category_name;
    private String subcategory_name;
    /**
     * licensed, insured and certified are strings like every other field, so callers compare the
     * text themselves.
     */
    private String licensed;
    private String insured;
    private String certified;
    private String thumb;
    private String video_profile;
    private String language;
    /**
     * Rating count and average are kept as text; code that shows or sorts them has to parse them.
     */
    private String totalrating_user;
    private String avgrating;
    /**
     * This field is spelled omorni_procesing_fee here but omorni_processing_fee in SellerData, so
     * code that copies a fee between the two classes has to pair the fields by hand.
     */
    private String omorni_procesing_fee;
    private String vat_tax;
    /**
     * The request place is kept as two strings, not numbers, and is written to and read from the
     * Parcel just before the lists.
     */
    private String req_lat;
    private String req_lng;
    private ArrayList<AllReviewsResponse> allreviews;
    private ArrayList<AllPackageResponse> allpackage;

    public SellerDetailResponse() {

    }

    /**
     * The read order must match writeToParcel exactly, all 24 strings first and then the two
     * lists; adding a field means adding it at the same position in both methods.
     */
    protected SellerDetailResponse(Parcel in) {
        id = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        location = in.readString();
        user_image = in.readString();
        cover_photo = in.readString();
        email = in.readString();
        mobile = in.readString();
        job_description = in.readString();
        seller_category = in.readString();
        category_name = in.readString();
        subcategory_name = in.readString();
        licensed = in.readString();
        insured = in.readString();
        certified = in.readString();
        thumb = in.readString();
        video_profile = in.readString();
        language = in.readString();
        totalrating_user = in.readString();
        avgrating = in.readString();
        omorni_procesing_fee = in.readString();
        vat_tax = in.readString();
        req_lat = in.readString();
        req_lng = in.readString();
        // createTypedArrayList builds each element through that class's CREATOR and gives null
        // when writeTypedList was handed null, so a null list stays null and an empty list stays
        // empty after a round trip.
        allreviews = in.createTypedArrayList(AllReviewsResponse.CREATOR);
        allpackage = in.createTypedArrayList(AllPackageResponse.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(location);
        dest.writeString(user_image);
        dest.writeString(cover_photo);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(job_description);
        dest.writeString(seller_category);
        dest.writeString(category_name);
        dest.writeString(subcategory_name);
        dest.writeString(licensed);
        dest.writeString(insured);
        dest.writeString(certified);
        dest.writeString(thumb);
        dest.writeString(video_profile);
        dest.writeString(language);
        dest.writeString(totalrating_user);
        dest.writeString(avgrating);
        dest.writeString(omorni_procesing_fee);
        dest.writeString(vat_tax);
        dest.writeString(req_lat);
        dest.writeString(req_lng);
        // writeTypedList writes no class name per element and calls each element's own
        // writeToParcel, so elements must be exactly AllReviewsResponse and AllPackageResponse for
        // the reader above.
        dest.writeTypedList(allreviews);
        dest.writeTypedList(allpackage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this CREATOR to rebuild SellerDetailResponse from a Parcel, for example
     * when it is passed in an Intent or Bundle.
     */
    public static final Creator<SellerDetailResponse> CREATOR = new Creator<SellerDetailResponse>() {
        @Override
        public SellerDetailResponse createFromParcel(Parcel in) {
            return new SellerDetailResponse(in);
        }

        @Override
        public SellerDetailResponse[] newArray(int size) {
            return new SellerDetailResponse[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setSeller_category(String seller_category) {
        this.seller_category = seller_category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public String getLicensed() {
        return licensed;
    }

    public void setLicensed(String licensed) {
        this.licensed = licensed;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo_profile() {
        return video_profile;
    }

    public void setVideo_profile(String video_profile) {
        this.video_profile = video_profile;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTotalrating_user() {
        return totalrating_user;
    }

    public void setTotalrating_user(String totalrating_user) {
        this.totalrating_user = totalrating_user;
    }

    public String getAvgrating() {
        return avgrating;
    }

    public void setAvgrating(String avgrating) {
        this.avgrating = avgrating;
    }

    public String getOmorni_procesing_fee() {
        return omorni_procesing_fee;
    }

    public void setOmorni_procesing_fee(String omorni_procesing_fee) {
        this.omorni_procesing_fee = omorni_procesing_fee;
    }

    public String getVat_tax() {
        return vat_tax;
    }

    public void setVat_tax(String vat_tax) {
        this.vat_tax = vat_tax;
    }

    public void setReq_lat(String req_lat) {
        this.req_lat = req_lat;
    }

    public void setReq_lng(String req_lng) {
        this.req_lng = req_lng;
    }

    public ArrayList<AllReviewsResponse> getAllreviews() {
        return allreviews;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAllreviews
     * and are written by writeToParcel.
     */
    public void setAllreviews(ArrayList<AllReviewsResponse> allreviews) {
        this.allreviews = allreviews;
    }

    public ArrayList<AllPackageResponse> getAllpackage() {
        return allpackage;
    }

    /**
     * Like setAllreviews, keeps a reference to the given list rather than a copy.
     */
    public void setAllpackage(ArrayList<AllPackageResponse> allpackage) {
        this.allpackage = allpackage;
    }
}
