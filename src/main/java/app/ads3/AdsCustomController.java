/*
 * Answers the ad SDK's privacy questions with fixed values. alist and Android ID use return true,
 * while location, audio recording, phone state and external-storage writes return false. The SDK
 * gets these answers through the customController that CsjAdProvider sets on its config, and any
 * change means editing the returned literal.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class AdsCustomController extends TTCustomController {
    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean alist() {
        return true;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseAndroidId() {
        return true;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseWriteExternal() {
        return false;
    }
}
