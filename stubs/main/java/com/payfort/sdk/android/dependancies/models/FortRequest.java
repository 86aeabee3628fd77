package com.payfort.sdk.android.dependancies.models;

import java.util.Map;

/**
 * Stand-in for the PayFort SDK's FortRequest (the SDK is not served by any registry here): the
 * request parameters of one transaction and whether the SDK shows its own result page.
 */
public class FortRequest {
    private Map<String, Object> requestMap;
    private boolean showResponsePage = true;

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = requestMap;
    }

    public void setShowResponsePage(boolean showResponsePage) {
        this.showResponsePage = showResponsePage;
    }
}
