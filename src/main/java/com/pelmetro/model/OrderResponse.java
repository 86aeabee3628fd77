/*
 * An order row is carried to other components as a Parcelable extra. writeToParcel writes the
 * thirty-three string fields in declaration order and then the review list, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The getters and
 * setters are plain field access with no validation or derived values, so amounts, hours, ratings
 * and dates stay as the text they were given.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * One of the user's orders (a BUYER_ORDER row): the request, its seller, package, amounts and
 * schedule, with the seller's reviews. Travels to the request summary as an extra.
 */
public class OrderResponse implements Parcelable {
    /**
     * Package-private with no defaults; every field is null until a setter, the Parcel constructor
     * or code in the same package assigns it.
     */
    String buyer_id;
    String id;
    String seller_id;
    String category;
    String created_date;
    String status;
    String first_name;
    String last_name;
    String user_image;
    String cover_photo;
    String seller_image;
    String request_type;
    String package_type;
    String package_name;
    String language;
    String name;
    /**
     * The charges, hours and price below are text. A caller doing arithmetic must parse them
     * first, because nothing here checks that they are numeric or present.
     */
    String normal_charges;
    String additional_charges;
    String main_hours;
    String extra_hours;
    String price;
    String description;
    String total_rating_user;
    String avgrating;
    /**
     * processing_fee, vat_tax and main_amount are stored independently; none is computed from the
     * others here, so changing one leaves the rest as they were.
     */
    String processing_fee;
    String vat_tax;
    String main_amount;
    /**
     * is_scheduled is a string flag kept next to start_date, start_time, end_time, checkin_time
     * and checkout_time; this class does not check that they agree with one another.
     */
    String is_scheduled;
    String start_date;
    String start_time;
    String end_time;
    String checkin_time;
    String checkout_time;
    /**
     * May be null. It is parcelled as a generic list, so each element goes through
     * Parcel.writeValue and must be a type Parcel can write.
     */
    ArrayList<AllReviewsResponse> allreviews;

    /**
     * The Parcel constructor is protected, so this public no-argument constructor is how code
     * outside the package builds a row before filling it with setters.
     */
    public OrderResponse() {
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCover_photo() {
        return cover_photo;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public String getSeller_image() {
        return seller_image;
    }

    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getProcessing_fee() {
        return processing_fee;
    }

    public void setProcessing_fee(String processing_fee) {
        this.processing_fee = processing_fee;
    }

    public String getVat_tax() {
        return vat_tax;
    }

    public void setVat_tax(String vat_tax) {
        this.vat_tax = vat_tax;
    }

    public String getMain_amount() {
        return main_amount;
    }

    public void setMain_amount(String main_amount) {
        this.main_amount = main_amount;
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

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    /**
     * Returns the stored list itself, not a copy; a caller that adds or removes reviews changes
     * this order's list.
     */
    public ArrayList<AllReviewsResponse> getAllreviews() {
        return allreviews;
    }

    /**
     * Keeps the given reference as is, so later changes to the caller's list show up here, and
     * null is accepted.
     */
    public void setAllreviews(ArrayList<AllReviewsResponse> allreviews) {
        this.allreviews = allreviews;
    }

    /**
     * Must mirror writeToParcel field for field. A parcel holds only values in sequence, with no
     * names, so moving one read shifts every later field. For example, swapping the start_time and
     * end_time reads would swap the two times.
     */
    protected OrderResponse(Parcel in) {
        buyer_id = in.readString();
        id = in.readString();
        seller_id = in.readString();
        category = in.readString();
        created_date = in.readString();
        status = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        user_image = in.readString();
        cover_photo = in.readString();
        seller_image = in.readString();
        request_type = in.readString();
        package_type = in.readString();
        package_name = in.readString();
        language = in.readString();
        name = in.readString();
        normal_charges = in.readString();
        additional_charges = in.readString();
        main_hours = in.readString();
        extra_hours = in.readString();
        price = in.readString();
        description = in.readString();
        total_rating_user = in.readString();
        avgrating = in.readString();
        processing_fee = in.readString();
        vat_tax = in.readString();
        main_amount = in.readString();
        is_scheduled = in.readString();
        start_date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        checkin_time = in.readString();
        checkout_time = in.readString();
        // The AllReviewsResponse class loader lets Parcel find and create the element class while
        // reading. With a loader that cannot see that class, reading the list fails. For a list
        // written as null, readArrayList returns null.
        allreviews = in.readArrayList(AllReviewsResponse.class.getClassLoader());
    }

    /**
     * The flags are not used, because every value is a string or the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyer_id);
        dest.writeString(id);
        dest.writeString(seller_id);
        dest.writeString(category);
        dest.writeString(created_date);
        dest.writeString(status);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(user_image);
        dest.writeString(cover_photo);
        dest.writeString(seller_image);
        dest.writeString(request_type);
        dest.writeString(package_type);
        dest.writeString(package_name);
        dest.writeString(language);
        dest.writeString(name);
        dest.writeString(normal_charges);
        dest.writeString(additional_charges);
        dest.writeString(main_hours);
        dest.writeString(extra_hours);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(total_rating_user);
        dest.writeString(avgrating);
        dest.writeString(processing_fee);
        dest.writeString(vat_tax);
        dest.writeString(main_amount);
        dest.writeString(is_scheduled);
        dest.writeString(start_date);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(checkin_time);
        dest.writeString(checkout_time);
        // Written last to match the read order. writeList writes the element count and then each
        // value; a null list writes -1, which the read side turns back into null.
        dest.writeList(allreviews);
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling. Renaming it or
     * making it non-static breaks reading the order from an Intent extra.
     */
    public static final Creator<OrderResponse> CREATOR = new Creator<OrderResponse>() {
        @Override
        public OrderResponse createFromParcel(Parcel in) {
            return new OrderResponse(in);
        }

        @Override
        public OrderResponse[] newArray(int size) {
            return new OrderResponse[size];
        }
    };
}
