/*
 * Handles a click on an update dialog built from VerifierInfo. The click shows the builder's
 * dialog again, opens the store page for the package when asked to, and on a forced update closes
 * the app after a delay.
 */
package ads.observer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.data.model.VerifierInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obmenia.simple.mp.compose.activities.main.MainActivity;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final MaterialAlertDialogBuilder dialog;
    public final VerifierInfo info;

    public UpdateDialogListener(MaterialAlertDialogBuilder dialog, VerifierInfo info, MainActivity mainActivity) {
        this.dialog = dialog;
        this.info = info;
        activity = mainActivity;
    }

    /**
     * The MainActivity from the constructor; onClick uses it both to start the store intent and to
     * finish the task.
     */
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // MaterialAlertDialogBuilder.show creates a new dialog and shows it, so a fresh dialog
        // appears on each click.
        this.dialog.show();
        VerifierInfo info = this.info;
        boolean openMarket = info.openMarket;
        String packageName = info.packageName;
        Activity activity = this.activity;
        if (openMarket && packageName.length() > 0) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=".concat(packageName)));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles market links: the store page is skipped.
            }
        }
        if (info.forceUpdate) {
            // Runs after 1.5 s on the main thread, whether or not the store intent was sent.
            // Then the app closes, as AppVerifierViewModel's forceExit does.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                activity.finishAffinity();
                System.exit(0);
            }, 1500L);
        }
    }
}
