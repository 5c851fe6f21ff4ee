// Stand-in for the CSJ ad SDK's mediation manager (not served here; see TTAdSdk.kt): a shown
// placeholder earns nothing, so its eCPM is "0", with the request id of the load that gave it.
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationBaseManager(private val requestId: String) {
    val showEcpm get() = MediationAdEcpmInfo("0", requestId)
}

class MediationAdEcpmInfo(val ecpm: String, val requestId: String)
