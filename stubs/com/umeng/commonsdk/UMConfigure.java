// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk), which is not served here (README):
// only the call the app makes, keeping the user's policy answer in the SDK's own preferences file.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void submitPolicyGrantResult(Context context, boolean granted) {
        context.getSharedPreferences("umeng_common_config", Context.MODE_PRIVATE).edit()
                .putBoolean("policy_grant_result", granted).apply();
    }
}
