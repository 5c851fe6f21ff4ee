/*
 * Handles clicks on the subscribe screen, with action choosing what a click does. Action 0 slides
 * in the restore screen, action 1 starts creating an order for the loaded product, and any other
 * value opens the member agreement in a web view activity. Action 1 shares its isPaying flag with
 * the view model.
 */
package app.subscribe

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import ads.observer.CreateOrderCoroutine
import com.lvxingetch.somusic.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.subscribe.SubscribeFragment
import com.belvinex.shared.ui.webview.WebViewActivity
import kotlinx.coroutines.launch

class SubscribeClickListener(
    private val fragment: SubscribeFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val transaction = fragment.parentFragmentManager.beginTransaction()
                // The four animations are for enter, exit, pop enter and pop exit, so going back
                // plays the slide in reverse.
                transaction.setCustomAnimations(
                    R.anim.belvinex_slide_in_right,
                    R.anim.belvinex_slide_out_left,
                    R.anim.belvinex_slide_in_left,
                    R.anim.belvinex_slide_out_right
                )
                transaction.replace(R.id.fragment_container, RestoreFragment())
                // Adding to the back stack lets the back button return to the subscribe screen.
                transaction.addToBackStack(null)
                transaction.commit()
            }

            1 -> {
                // Clicks made before a product has loaded do nothing.
                val productId = fragment.viewModel.products.value?.id ?: return
                val model = fragment.viewModel
                // Only one payment is started at a time
                if (!model.isPaying) {
                    // The flag is raised before the launch, so a second click while the coroutine
                    // runs is ignored.
                    model.isPaying = true
                    model.viewModelScope.launch { CreateOrderCoroutine(model, productId)(this) }
                }
            }

            else -> {
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                intent.putExtra("url", fragment.memberAgreementUrl)
                fragment.startActivity(intent)
            }
        }
    }
}
