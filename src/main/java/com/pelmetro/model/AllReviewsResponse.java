/*
 * Carries one review as six strings through a Parcel, written and read in a fixed order. The
 * rating and the review date stay text, so code that displays them has to parse them.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One review of a seller: the reviewer's name and image, the rating, the comment and the review
 * date as a timestamp string.
 */
public class AllReviewsResponse implements Parcelable {

    private String first_name;
    private String last_name;
    private String rating;
    private String comment;
    private String user_image;
    private String rating_date;

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public AllReviewsResponse() {

    }

    /**
     * Must read the fields in the same order writeToParcel writes them. If two reads were swapped,
     * the first name could end up in the last name.
     */
    protected AllReviewsResponse(Parcel in) {
        first_name = in.readString();
        last_name = in.readString();
        rating = in.readString();
        comment = in.readString();
        user_image = in.readString();
        rating_date = in.readString();
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(rating);
        dest.writeString(comment);
        dest.writeString(user_image);
        dest.writeString(rating_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR that Parcelable requires. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<AllReviewsResponse> CREATOR = new Creator<AllReviewsResponse>() {
        @Override
        public AllReviewsResponse createFromParcel(Parcel in) {
            return new AllReviewsResponse(in);
        }

        @Override
        public AllReviewsResponse[] newArray(int size) {
            return new AllReviewsResponse[size];
        }
    };

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getRating_date() {
        return rating_date;
    }

    public void setRating_date(String rating_date) {
        this.rating_date = rating_date;
    }
}
