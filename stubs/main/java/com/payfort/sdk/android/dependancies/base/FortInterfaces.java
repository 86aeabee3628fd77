package com.payfort.sdk.android.dependancies.base;

import java.util.Map;

/**
 * Stand-in for the PayFort SDK's FortInterfaces (the SDK is not served by any registry here): the
 * callback a transaction answers through, with the request and the response parameters.
 */
public class FortInterfaces {

    public interface OnTnxProcessed {
        void onCancel(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap);

        void onSuccess(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap);

        void onFailure(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap);
    }
}
