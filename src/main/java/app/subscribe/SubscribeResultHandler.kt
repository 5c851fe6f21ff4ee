/*
 * Receives results from the subscribe view model and updates the fragment, with kind choosing the
 * result type. Kind 0 shows a product's price and description, kind 1 starts a WeChat H5 payment
 * from a created order, and any other kind refreshes the member status once an order query
 * returns. A null result is ignored in every branch. For an H5 order, the pay parameters are read
 * as a JSON string map and an unattached web view loads the given URL. PayWebViewClient takes over
 * once navigation reaches the deeplink prefix.
 */
package app.subscribe

import android.content.pm.PackageManager
import android.webkit.WebView
import android.widget.Toast
import app.data.model.CreateOrderResult
import app.data.model.OrderQueryModel
import app.data.model.ProductList
import com.lvxingetch.somusic.R
import com.belvinex.shared.subscribe.SubscribeFragment
import java.text.DecimalFormat
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SubscribeResultHandler(
    private val fragment: SubscribeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                (result as ProductList?)?.let { productsInfo ->
                    val decimalFormat = DecimalFormat("##0.00")
                    // Two decimals are always shown, e.g. 9.9 becomes "9.90" and 0.5 becomes
                    // "0.50".
                    fragment.viewBinding.priceText.setText(decimalFormat.format(productsInfo.price))
                    fragment.viewBinding.descriptionText.setText(productsInfo.description)
                }
                return
            }

            // Orders of any other pay type are not acted on here.
            1 -> {
                (result as CreateOrderResult?)?.let { orderCreateBO ->
                    if ("wechatpay_h5" == orderCreateBO.payType) {
                        // The H5 payment needs WeChat to be installed
                        try {
                            // Only the thrown exception matters; the returned info is not used.
                            fragment.activity?.packageManager?.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
                        } catch (exception: PackageManager.NameNotFoundException) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                R.string.belvinex_not_install_wechat,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@let
                        }

                        // payParams must be a JSON object whose values are all strings; any other
                        // shape makes decoding throw.
                        val params = Json.decodeFromString(
                            MapSerializer(String.serializer(), String.serializer()),
                            orderCreateBO.payParams
                        )
                        val url = params["url"]
                        val referer = params["referer"]
                        val deeplinkPrefix = params["deeplinkPrefix"]
                        // Without a URL there is nothing to load, so the payment is reported as
                        // failed.
                        if (url.isNullOrEmpty()) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                R.string.belvinex_pay_failure,
                                Toast.LENGTH_LONG
                            ).show()
                            return@let
                        }
                        // The web view is never added to a layout; it exists only to run the
                        // navigation.
                        val webView = WebView(fragment.requireActivity())
                        webView.settings.javaScriptEnabled = true
                        // A Referer header is sent only when the parameters give a non-empty one.
                        if (referer == null || referer.length <= 0) {
                            webView.loadUrl(url)
                        } else {
                            val headers = HashMap<String, String>()
                            headers["Referer"] = referer
                            webView.loadUrl(url, headers)
                        }
                        webView.webViewClient = PayWebViewClient(deeplinkPrefix, fragment)
                    }
                }
                return
            }

            else -> {
                (result as OrderQueryModel?)?.let {
                    // Any non-null query result triggers the refresh, whatever it contains.
                    fragment.updateMemberStatus()
                }
                return
            }
        }
    }
}
