package com.pelmetro.utils;

import com.pelmetro.model.PayFortData;

/**
 * Told how a PayFort purchase ended: the response type (token missing, cancelled, failed or
 * succeeded) and the SDK's reply.
 */
public interface IPaymentRequestCallBack {
    void onPaymentRequestResponse(int responseType, PayFortData data);
}
