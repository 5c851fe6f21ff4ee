package app.compose.main;

import android.content.Intent;

import com.obmenia.simple.mp.compose.activities.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * classId 0 and 1, the ends of the reward video and interstitial chains, both end the ad request
 * and hide the dialog. 2 and every other value open the image picker, differing only in request code.
 */
public final class MainActivityAction implements Function0 {
    public final int classId;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int classId) {
        this.classId = classId;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                activity.getAdViewModel().setRequesting(false);
                activity.getViewModel().dialogShown = false;
                activity.getViewModel().updateDialogState(false);
                return Unit.INSTANCE;
            }
            case 1: {
                activity.getAdViewModel().setRequesting(false);
                activity.getViewModel().dialogShown = false;
                activity.getViewModel().updateDialogState(false);
                return Unit.INSTANCE;
            }
            case 2: {
                // Pick an image with a persistable read grant
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The persistable URI grant and read access let the chosen image be reopened
                // after this result.
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 2 lets the result handler tell this pick apart from the default
                // branch's code 1.
                activity.startActivityForResult(intent, 2);
                return Unit.INSTANCE;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, 1);
                return Unit.INSTANCE;
            }
        }
    }
}
