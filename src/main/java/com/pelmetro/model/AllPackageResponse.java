/*
 * Holds one package as ten strings and implements Parcelable, so it can be put into an Intent or
 * Bundle. writeToParcel and the Parcel constructor handle the fields in the same fixed order.
 * Getters exist for the charges, name and hours; the other fields only have setters.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a seller's three packages: its charges, the hours it covers and its name.
 */
public class AllPackageResponse implements Parcelable {

    private String id;
    private String normal_charges;
    private String additional_charges;
    private String status;
    private String package_name;
    private String package_description;
    private String main_hours;
    private String extra_hours;
    private String package_status;
    private String description;

    /**
     * Leaves every field null until the setters fill it.
     */
    public AllPackageResponse() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads would silently move
     * values between fields; for example, normal charges would land in additional charges.
     */
    protected AllPackageResponse(Parcel in) {
        id = in.readString();
        normal_charges = in.readString();
        additional_charges = in.readString();
        status = in.readString();
        package_name = in.readString();
        package_description = in.readString();
        main_hours = in.readString();
        extra_hours = in.readString();
        package_status = in.readString();
        description = in.readString();
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or every
     * later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(normal_charges);
        dest.writeString(additional_charges);
        dest.writeString(status);
        dest.writeString(package_name);
        dest.writeString(package_description);
        dest.writeString(main_hours);
        dest.writeString(extra_hours);
        dest.writeString(package_status);
        dest.writeString(description);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. newArray only sizes an array of nulls.
     */
    public static final Creator<AllPackageResponse> CREATOR = new Creator<AllPackageResponse>() {
        @Override
        public AllPackageResponse createFromParcel(Parcel in) {
            return new AllPackageResponse(in);
        }

        @Override
        public AllPackageResponse[] newArray(int size) {
            return new AllPackageResponse[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getNormal_charges() {
        return normal_charges;
    }

    public void setNormal_charges(String normal_charges) {
        this.normal_charges = normal_charges;
    }

    public String getAdditional_charges() {
        return additional_charges;
    }

    public void setAdditional_charges(String additional_charges) {
        this.additional_charges = additional_charges;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_description(String package_description) {
        this.package_description = package_description;
    }

    public String getMain_hours() {
        return main_hours;
    }

    public void setMain_hours(String main_hours) {
        this.main_hours = main_hours;
    }

    public String getExtra_hours() {
        return extra_hours;
    }

    public void setExtra_hours(String extra_hours) {
        this.extra_hours = extra_hours;
    }

    public void setPackage_status(String package_status) {
        this.package_status = package_status;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
