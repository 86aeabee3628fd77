package com.pelmetro.model;

import com.google.gson.annotations.SerializedName;

/**
 * The PayFort SDK's reply to a purchase, read by Gson from its response map; paymentResponse keeps
 * the whole reply as JSON.
 */
public class PayFortData {
    public String paymentResponse;
    @SerializedName("fort_id")
    public String fortId;
    @SerializedName("token_name")
    public String tokenName;
}
