package com.payfort.fort.android.sdk.base;

import android.app.Activity;
import android.provider.Settings;

import com.payfort.fort.android.sdk.base.callbacks.FortCallBackManager;
import com.payfort.sdk.android.dependancies.base.FortInterfaces;
import com.payfort.sdk.android.dependancies.models.FortRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PayFort SDK's FortSdk (the SDK is not served by any registry here). It is
 * billing, so it charges nothing: a purchase answers through onFailure ("not paid") unless a
 * test's own call to {@link #setPaid(boolean)} lets it succeed, then through onSuccess with a
 * fort_id and the token_name.
 */
public class FortSdk {

    private static final FortSdk instance = new FortSdk();
    private static boolean paid = false;

    public static FortSdk getInstance() {
        return instance;
    }

    public static void setPaid(boolean paid) {
        FortSdk.paid = paid;
    }

    /** This device's id, as the SDK reports it for the merchant's sdk_token request. */
    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public void registerCallback(Activity activity, FortRequest request, String environment, int requestCode,
                                 FortCallBackManager callBackManager, boolean showLoading,
                                 final FortInterfaces.OnTnxProcessed callback) {
        final Map<String, Object> requestMap = request.getRequestMap();
        final Map<String, Object> response = new HashMap<>(requestMap);
        if (paid) {
            response.put("fort_id", String.valueOf(System.currentTimeMillis()));
            response.put("token_name", String.valueOf(requestMap.get("token_name")).isEmpty()
                    ? "tok-" + requestMap.get("sdk_token") : requestMap.get("token_name"));
            response.put("status", "14");
            response.put("response_message", "Success");
        } else {
            response.put("status", "13");
            response.put("response_message", "Transaction declined: nothing was charged");
        }
        callBackManager.setPending(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess(requestMap, response);
                } else {
                    callback.onFailure(requestMap, response);
                }
            }
        });
        callBackManager.onActivityResult(requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }
}
