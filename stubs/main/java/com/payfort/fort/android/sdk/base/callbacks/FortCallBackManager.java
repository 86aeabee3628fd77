package com.payfort.fort.android.sdk.base.callbacks;

import android.content.Intent;

/**
 * Stand-in for the PayFort SDK's FortCallBackManager (the SDK is not served by any registry
 * here): holds the transaction waiting for an answer and hands an activity result on to it.
 */
public class FortCallBackManager {

    Runnable pending;

    public static class Factory {
        public static FortCallBackManager create() {
            return new FortCallBackManager();
        }
    }

    public void setPending(Runnable answer) {
        pending = answer;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Runnable answer = pending;
        pending = null;
        if (answer != null) {
            answer.run();
        }
        return answer != null;
    }
}
