/*
 * Card rows travel between Android components as Parcelable objects. writeToParcel writes the
 * seven string fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Setters fill a row field by field. The getters expose only the
 * card name, number and expiry.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card the user saved (a GET_CARDS row); handed back by the card list as its result.
 */
public class CardListResponse implements Parcelable {
    /**
     * Fields are package-private and have no defaults, so any field left unset stays null; Parcel
     * writes a null string and reads it back as null.
     */
    String id;
    String user_id;
    String card_name;
    String card_number;
    String expiry_month;
    String expiry_year;
    String status;

    public CardListResponse() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getExpiry_month() {
        return expiry_month;
    }

    public void setExpiry_month(String expiry_month) {
        this.expiry_month = expiry_month;
    }

    public String getExpiry_year() {
        return expiry_year;
    }

    public void setExpiry_year(String expiry_year) {
        this.expiry_year = expiry_year;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads must match writeToParcel one for one. For example, dropping the card_name read would
     * put card_name's value into card_number and card_number's value into expiry_month.
     */
    protected CardListResponse(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        card_name = in.readString();
        card_number = in.readString();
        expiry_month = in.readString();
        expiry_year = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(card_name);
        dest.writeString(card_number);
        dest.writeString(expiry_month);
        dest.writeString(expiry_year);
        dest.writeString(status);
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardListResponse> CREATOR = new Creator<CardListResponse>() {
        @Override
        public CardListResponse createFromParcel(Parcel in) {
            return new CardListResponse(in);
        }

        @Override
        public CardListResponse[] newArray(int size) {
            return new CardListResponse[size];
        }
    };
}
