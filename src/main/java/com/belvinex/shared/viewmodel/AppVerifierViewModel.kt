package com.belvinex.shared.viewmodel

import android.app.Application
import ads.AdHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.lvxingetch.somusic.R
import ads.observer.UpdateDialogListener
import app.data.model.VerifierInfo
import util.PackageUtils
import java.security.MessageDigest
import kotlin.system.exitProcess

class AppVerifierViewModel(
    application: Application,
    val adHelper: AdHelper,
    sha256: String
) :
    BaseViewModel(application) {

    private val expectedSha256: String = sha256

    companion object {
        /**
         * Verifies the signature of the application by comparing the MD5 hash of the signature
         * with an expected value.
         *
         * @param activity The current activity context used to display dialogs or perform actions.
         */
        fun AppVerifierViewModel.verifySignature(activity: MainActivity) {
            // Verify the signature by comparing the MD5 hash of the signature with the expected value
            PackageUtils.getSignature(
                getApplication<Application>().packageManager,
                getApplication<Application>().packageName
            )?.let { signature ->
                val digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray())
                // Expected value must be the lowercase hex of the MD5 digest, two digits per byte,
                // 32 characters; bytes 0x0A 0xFF become "0aff". The comparison is case-sensitive.
                if (expectedSha256 != digest.joinToString("") { "%02x".format(it) }) {
                    val info = VerifierInfo(
                        getApplication<Application>().packageName,
                        getApplication<Application>().getString(R.string.belvinex_app_version_warning_title),
                        getApplication<Application>().getString(R.string.belvinex_app_version_warning_message)
                    )
                    // Applied only on mismatch; a matching digest leaves the activity untouched.
                    activity.applyVerificationResult(info) // Apply the result of the signature verification
                }
            }
        }

        /**
         * Applies the result of the signature verification to the activity by displaying a warning dialog
         * or terminating the application if the signature verification fails.
         *
         * @receiver The current activity context used to display dialogs or perform actions.
         * @param info The result of the signature verification.
         */
        fun MainActivity.applyVerificationResult(info: VerifierInfo) {
            // A valid result does nothing.
            if (!info.isValid) {
                // The signature verification failed, so display a warning dialog to the user
                if (info.showDialog) {
                    MaterialAlertDialogBuilder(this).apply {
                        info.title?.let { setTitle(it) }
                        setMessage(info.message)
                        setPositiveButton(
                            R.string.belvinex_ok,
                            UpdateDialogListener(
                                this,
                                info,
                                this@applyVerificationResult
                            )
                        )
                        // Not cancelable, so the dialog can only be left through the positive
                        // button.
                        setCancelable(false)
                        show()
                    }
                    // forceExit is not checked while the dialog is being shown.
                    return
                }

                // The signature verification failed, so terminate the application
                if (info.forceExit) {
                    // Closes this task's activities before exitProcess ends the process with
                    // status 0.
                    finishAffinity()
                    exitProcess(0)
                }
            }

        }
    }

}
