/*
 * A paid order returned by a payment call is passed between components as a Parcelable.
 * writeToParcel writes all forty-four private string fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Setters fill every
 * field. Getters exist only for the request and order ids, seller id, first and last name, package
 * name, total and payment method. Values stay as the text given: nothing here parses, sums or
 * validates them.
 */
package com.pelmetro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paid order as a payment call returns it: the request and order ids, both parties, the package,
 * the amounts and the schedule.
 */
public class PayPalResponse implements Parcelable {

    /**
     * Every field is private and null until set. Because all of them are strings, the parcel
     * format is just forty-four strings in a row, with no count or markers.
     */
    private String request_id;
    private String order_id;
    private String buyer_id;
    private String seller_id;
    private String package_id;
    /**
     * req_la and req_lng, like seller_latitude and seller_longitude, hold coordinates as text.
     * distance is stored as given, not worked out from them here.
     */
    private String req_la;
    private String req_lng;
    private String status;
    private String created_date;
    private String first_name;
    private String last_name;
    private String mobile;
    private String seller_latitude;
    private String seller_longitude;
    private String buyer_name;
    private String buyer_mobile;
    private String normal_charges;
    private String package_name;
    private String additional_charges;
    /**
     * total_amounts is not derived from main_amount, the processing fees or the VAT fields.
     * Changing any of those through a setter leaves the total unchanged.
     */
    private String total_amounts;
    private String req_location;
    private String main_amount;
    /**
     * processing_fees and processing_fees_ammount are separate values set independently. This
     * class does not keep them consistent, and the same holds for vat_tax and vat_tax_ammount.
     */
    private String processing_fees;
    private String processing_fees_ammount;
    /**
     * thread_id and payment_method are stored as plain text. payment_method has a getter, while
     * thread_id can only be set or parcelled.
     */
    private String thread_id;
    private String payment_method;
    private String category;
    private String seller_address;
    private String buyer_address;
    private String seller_image;
    private String user_image;
    private String is_scheduled;
    private String start_date;
    private String start_time;
    private String checkin_time;
    private String checkout_time;
    private String distance;
    private String price;
    private String request_type;
    private String extra_hours;
    private String extra_amount;
    private String vat_number;
    private String vat_tax;
    private String vat_tax_ammount;

    /**
     * Public no-argument constructor so that callers can build the record with setters; the Parcel
     * constructor is protected.
     */
    public PayPalResponse() {

    }

    /**
     * The reads must follow writeToParcel exactly. If vat_number were written but not read,
     * vat_tax would receive vat_number's value and vat_tax_ammount would receive vat_tax's,
     * leaving the last written string unread.
     */
    protected PayPalResponse(Parcel in) {
        request_id = in.readString();
        order_id = in.readString();
        buyer_id = in.readString();
        seller_id = in.readString();
        package_id = in.readString();
        req_la = in.readString();
        req_lng = in.readString();
        status = in.readString();
        created_date = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        mobile = in.readString();
        seller_latitude = in.readString();
        seller_longitude = in.readString();
        buyer_name = in.readString();
        buyer_mobile = in.readString();
        normal_charges = in.readString();
        package_name = in.readString();
        additional_charges = in.readString();
        total_amounts = in.readString();
        req_location = in.readString();
        main_amount = in.readString();
        processing_fees = in.readString();
        // The last read; any new field must be added at the same position here and in
        // writeToParcel.
        processing_fees_ammount = in.readString();
        thread_id = in.readString();
        payment_method = in.readString();
        category = in.readString();
        seller_address = in.readString();
        buyer_address = in.readString();
        seller_image = in.readString();
        user_image = in.readString();
        is_scheduled = in.readString();
        start_date = in.readString();
        start_time = in.readString();
        checkin_time = in.readString();
        checkout_time = in.readString();
        distance = in.readString();
        price = in.readString();
        request_type = in.readString();
        extra_hours = in.readString();
        extra_amount = in.readString();
        vat_number = in.readString();
        vat_tax = in.readString();
        vat_tax_ammount = in.readString();
    }

    /**
     * The flags are ignored because only strings are written; the order here sets the layout that
     * the constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(request_id);
        dest.writeString(order_id);
        dest.writeString(buyer_id);
        dest.writeString(seller_id);
        dest.writeString(package_id);
        dest.writeString(req_la);
        dest.writeString(req_lng);
        dest.writeString(status);
        dest.writeString(created_date);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(mobile);
        dest.writeString(seller_latitude);
        dest.writeString(seller_longitude);
        dest.writeString(buyer_name);
        dest.writeString(buyer_mobile);
        dest.writeString(normal_charges);
        dest.writeString(package_name);
        dest.writeString(additional_charges);
        dest.writeString(total_amounts);
        dest.writeString(req_location);
        dest.writeString(main_amount);
        dest.writeString(processing_fees);
        dest.writeString(processing_fees_ammount);
        dest.writeString(thread_id);
        dest.writeString(payment_method);
        dest.writeString(category);
        dest.writeString(seller_address);
        dest.writeString(buyer_address);
        dest.writeString(seller_image);
        dest.writeString(user_image);
        dest.writeString(is_scheduled);
        dest.writeString(start_date);
        dest.writeString(start_time);
        dest.writeString(checkin_time);
        dest.writeString(checkout_time);
        dest.writeString(distance);
        dest.writeString(price);
        dest.writeString(request_type);
        dest.writeString(extra_hours);
        dest.writeString(extra_amount);
        dest.writeString(vat_number);
        dest.writeString(vat_tax);
        // The last write, which pairs with the vat_tax_ammount read.
        dest.writeString(vat_tax_ammount);
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding the object from an Intent
     * or Bundle. newArray supplies typed arrays when a whole array of records is unparcelled.
     */
    public static final Creator<PayPalResponse> CREATOR = new Creator<PayPalResponse>() {
        @Override
        public PayPalResponse createFromParcel(Parcel in) {
            return new PayPalResponse(in);
        }

        @Override
        public PayPalResponse[] newArray(int size) {
            return new PayPalResponse[size];
        }
    };

    /**
     * Returns the stored text unchanged, or null when no request id was ever set or parcelled.
     */
    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setReq_la(String req_la) {
        this.req_la = req_la;
    }

    public void setReq_lng(String req_lng) {
        this.req_lng = req_lng;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSeller_latitude(String seller_latitude) {
        this.seller_latitude = seller_latitude;
    }

    public void setSeller_longitude(String seller_longitude) {
        this.seller_longitude = seller_longitude;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public void setNormal_charges(String normal_charges) {
        this.normal_charges = normal_charges;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setAdditional_charges(String additional_charges) {
        this.additional_charges = additional_charges;
    }

    /**
     * Returns the total exactly as it was set; it is not recomputed from the other amount fields.
     */
    public String getTotal_amounts() {
        return total_amounts;
    }

    public void setTotal_amounts(String total_amounts) {
        this.total_amounts = total_amounts;
    }

    public void setReq_location(String req_location) {
        this.req_location = req_location;
    }

    public void setMain_amount(String main_amount) {
        this.main_amount = main_amount;
    }

    public void setProcessing_fees(String processing_fees) {
        this.processing_fees = processing_fees;
    }

    public void setProcessing_fees_ammount(String processing_fees_ammount) {
        this.processing_fees_ammount = processing_fees_ammount;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    /**
     * payment_method has a getter while most other fields do not, so it is one of the few values
     * readable from outside.
     */
    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSeller_address(String seller_address) {
        this.seller_address = seller_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setIs_scheduled(String is_scheduled) {
        this.is_scheduled = is_scheduled;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    /**
     * distance is stored as given text, with no unit conversion or computation.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setExtra_hours(String extra_hours) {
        this.extra_hours = extra_hours;
    }

    public void setExtra_amount(String extra_amount) {
        this.extra_amount = extra_amount;
    }

    /**
     * vat_number, vat_tax and vat_tax_ammount are three independent strings, and nothing ties the
     * amount to the rate.
     */
    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public void setVat_tax(String vat_tax) {
        this.vat_tax = vat_tax;
    }

    public void setVat_tax_ammount(String vat_tax_ammount) {
        this.vat_tax_ammount = vat_tax_ammount;
    }
}
