// Stand-in for MobSDK (com.mob), the base of ShareSDK and SMSSDK. It contacts no server: init
// does nothing and the privacy grant is accepted locally.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
