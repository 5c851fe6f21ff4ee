package com.obmenia.simple.mp.compose.store

import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.data.member.MemberStore
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.subscribe.SubscribeFragment
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.gson.JsonParser
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.tools.VendorApiTest
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import uievent.UiEvent
import uievent.UiEventBuilder
import uievent.UiEventType

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StoreTest.PayPage::class])
class StoreTest : VendorApiTest() {
    /** Keeps the last WebView that loaded a page with headers: the store's pay page, attached to nothing. */
    @Implements(WebView::class)
    class PayPage : ShadowWebView() {
        @Implementation
        override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
            // Only the overload with headers is shadowed, so a page loaded without headers is not
            // recorded. The view is kept because the page is never attached to a window where a
            // test could find it.
            super.loadUrl(url, additionalHttpHeaders)
            loaded = realView as WebView
        }

        companion object {
            /**
             * Static, so the tests can reach it across shadow instances. openStore clears it
             * before each store.
             */
            var loaded: WebView? = null
        }
    }

    /**
     * The number of toasts already read, so nextToast returns only a toast shown after the one it
     * last took.
     */
    private var toasts = 0

    /** The next toast's text. */
    private fun nextToast() = until("toast") { ShadowToast.getTextOfLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        .also { toasts = ShadowToast.shownToastCount() }

    /** The example's data, without its verifier (whose dialog could come over the interstitial). */
    private fun serveExample() = serve(JsonParser.parseString(File("example/server.json").readText()).asJsonObject.apply { remove("verifier") }.toString())

    /**
     * Registers a package of that name with the package manager. The store refuses to pay without
     * it, as the last test shows.
     */
    private fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    private fun openStore(): ActivityController<StoreActivity> {
        // Cleared first, so a later wait on it finds this store's page and not an earlier one.
        PayPage.loaded = null
        return Robolectric.buildActivity(StoreActivity::class.java).setup()
    }

    /**
     * The fragment in the container: SubscribeFragment normally, and RestoreFragment after the
     * restore link.
     */
    private fun StoreActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun StoreActivity.view(id: Int): View = findViewById(id)!!

    private fun StoreActivity.text(id: Int) = (view(id) as TextView).text.toString()

    /** The page's navigation to [link]. */
    private fun request(link: String) = object : WebResourceRequest {
        // shouldOverrideUrlLoading reads the url. The other members are fixed so the request looks
        // like a main-frame navigation.
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Taps Subscribe once the price shows; the order's pay page loads and sends the browser to WeChat. */
    private fun pay(store: StoreActivity): WebView {
        // Subscribe is tapped only after the price has loaded. Without a price the tap starts
        // nothing, as the no-server case shows.
        until("price") { store.text(R.id.price_text).ifEmpty { null } }
        store.view(R.id.btn_purchase).performClick()
        val page = until("pay page") { PayPage.loaded }
        // true means the page's client takes the deeplink scheme over instead of loading it, and
        // that is what sends it out as an activity.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request("weixin://wap/pay?prepayid=1")))
        return page
    }

    private fun assertMember(store: StoreActivity, member: Boolean) {
        // Exactly one of the member and non-member layouts is visible.
        assertEquals(if (member) "Premium is active" else "Premium is not active", store.text(R.id.vip_title))
        assertEquals(if (member) View.VISIBLE else View.GONE, store.view(R.id.vip_info_layout).visibility)
        assertEquals(if (member) View.GONE else View.VISIBLE, store.view(R.id.not_vip_layout).visibility)
    }

    @Test
    fun withWeChatThePayPageLoadsItsDeeplinkGoesOutAndBackInTheStoreTheCheckSaysUnpaid() {
        serveExample()
        installWeChat()
        val controller = openStore()
        val store = controller.get()
        val page = pay(store)
        assertEquals("https://pay.example/h5", shadowOf(page).lastLoadedUrl)
        // The pay page is loaded with a Referer header, which is why PayPage shadows the overload
        // with headers.
        assertEquals(mapOf("Referer" to "https://shop.example"), shadowOf(page).lastAdditionalHttpHeaders)
        // The deeplink leaves the app as a VIEW intent started by the store's activity.
        val deeplink = shadowOf(store).nextStartedActivity
        assertEquals("android.intent.action.VIEW" to Uri.parse("weixin://wap/pay?prepayid=1"), deeplink.action to deeplink.data)
        // another page of the pay site stays in the page
        assertEquals(false, shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request("https://pay.example/h5/step2")))

        // Pausing and resuming stands in for leaving to pay and coming back. The resume runs the
        // payment check.
        controller.pause().resume()
        assertEquals("Payment not completed", nextToast())
        assertMember(store, false)
    }

    @Test
    fun anOrderMarkedPaidChecksAsSuccessShowsTheMemberAndNoInterstitialFollows() {
        val server = serveExample()
        installWeChat()
        // The main activity runs too, so the test can see how its interstitial and member state
        // respond to the purchase.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("interstitial") { shownAd() }.close()
        // Kept so that the refresh's new priority can be told apart from it by identity.
        val firstPriority = main.getAdViewModel().interstitialPriority.value
        val controller = openStore()
        val store = controller.get()
        pay(store)
        server.markPaid((store.screen() as SubscribeFragment).viewModel.payResult.value!!.orderSn)

        controller.pause().resume()
        assertEquals("Payment successful", nextToast())
        assertMember(store, true)
        assertEquals(true, main.isVip.value)
        // the interstitial's refresh asks the priority again; its answer brings no ad to a member
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        until("second priority") { main.getAdViewModel().interstitialPriority.value?.takeIf { it !== firstPriority } }
        assertNull(shownAd())
    }

    @Test
    fun theAgreementOpensInTheWebViewerAndARestoreIsRefusedWithTheServersMessageUntilMarkedPaid() {
        val server = serveExample()
        val store = openStore().get()
        store.view(R.id.tv_agreement).performClick()
        val agreement = shadowOf(store).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name to "", agreement.component?.className to agreement.getStringExtra("url"))

        store.view(R.id.tv_restore).performClick()
        // A second of looper time lets the switch to RestoreFragment complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val restore = store.screen() as RestoreFragment
        assertEquals("Restore purchase", store.supportActionBar!!.title)
        restore.viewBinding.etTransactionId.setText("12345")
        restore.viewBinding.btnRestore.performClick()
        assertEquals("no paid purchase has the number 12345", nextToast())
        assertSame(restore, store.screen())

        // Once the number is marked paid, the same restore succeeds. The store then goes back to
        // SubscribeFragment with the member shown.
        server.markPaid("12345")
        restore.viewBinding.btnRestore.performClick()
        assertEquals("Purchase restored", nextToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(store.screen() is SubscribeFragment)
        assertEquals(true, MemberStore.memberInfo?.isMember)
        assertMember(store, true)
    }

    @Test
    fun stringResourceEventsShowTheirStringInAToastOrASnackbar() {
        serveExample()
        val store = openStore().get()
        // Posts a string-resource event straight into the view model's toast event, without the
        // server. The app's name serves as a known string.
        fun send(type: UiEventType) = store.getViewModel().toastEvent.setValue(UiEvent(UiEventBuilder().also { it.type = type; it.resId = R.string.app_name }))
        send(UiEventType.TOAST_RES)
        assertEquals("SoMusic", nextToast())
        send(UiEventType.SNACKBAR_RES)
        // The snackbar is posted, so the main looper is idled before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SoMusic", store.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }

    @Test
    fun withoutABaseUrlOrWeChatNothingIsPaid() {
        // no server: no price, the connection's error, and Subscribe starts nothing
        var store = openStore().get()
        assertEquals("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", nextToast())
        store.view(R.id.btn_purchase).performClick()
        // Still only one toast: tapping Subscribe with no price adds none.
        assertEquals("" to 1, store.text(R.id.price_text) to ShadowToast.shownToastCount())

        serveExample()
        store = openStore().get()
        until("price") { store.text(R.id.price_text).ifEmpty { null } }
        store.view(R.id.btn_purchase).performClick()
        // With a price but without the package, the tap stops at a toast. No pay page loads, no
        // activity starts and no member info appears.
        assertEquals("WeChat is not installed", nextToast())
        assertNull(PayPage.loaded)
        assertNull(shadowOf(store).nextStartedActivity)
        assertNull(MemberStore.memberInfo)
    }
}
