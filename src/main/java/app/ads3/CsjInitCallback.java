/*
 * Passes the SDK's init outcome back to the two Kotlin functions given to
 * CsjAdProvider.initialize. Both outcomes call onDone first and then onResult with the CSJ
 * platform. Failure passes the SDK's code and message, and success passes 0 and null.
 */
package app.ads3;

import ads.platform.AdPlatform;
import adtypes.InitResult;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class CsjInitCallback implements TTAdSdk.Callback {
    public final Function0<Unit> onDone;
    public final Function4<AdPlatform, InitResult, Integer, String, Unit> onResult;

    public CsjInitCallback(Function0<Unit> onDone, Function4<AdPlatform, InitResult, Integer, String, Unit> onResult) {
        this.onDone = onDone;
        this.onResult = onResult;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void fail(int code, String message) {
        Log.d("TAds", "csj sdk init failed： " + code + " " + message);
        // onDone fires on failure too, so startup goes on without this platform.
        this.onDone.invoke();
        this.onResult.invoke(AdPlatform.CSJ, InitResult.FAILURE, code, message);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void success() {
        Log.d("TAds", "csj sdk init success");
        this.onDone.invoke();
        this.onResult.invoke(AdPlatform.CSJ, InitResult.SUCCESS, 0, null);
    }
}
