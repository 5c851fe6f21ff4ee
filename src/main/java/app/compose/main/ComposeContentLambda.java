package app.compose.main;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.obmenia.simple.mp.compose.activities.main.MainActivity;
import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import screens.ScreenActions;
import setup.SetupContent;
import theme.AppTheme;

/**
 * One Function2 body serving three composable contents; classId picks the branch. first, second
 * and third must have the types that branch casts them to, or a ClassCastException follows.
 */
public final class ComposeContentLambda implements Function2 {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeContentLambda(Object first, Object second, Object third, int i) {
        this.classId = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int i2 = this.classId;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (i2) {
            case 0:
                Composer composer = (Composer) composerObj;
                int changed = ((Number) changedObj).intValue();
                // When the low two bits of changed equal 2 and the composer is skipping, nothing
                // needs redrawing and the whole body is skipped.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1656884433, changed, -1, "com.obmenia.simple.mp.compose.activities.main.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ActivityMain.kt:218)");
                    }
                    Context context = (Context) first;
                    // This replace group has to be closed by endReplaceGroup before Button is
                    // emitted, keeping the group structure balanced.
                    composer.startReplaceGroup(-2094675962);
                    boolean changedInstance = composer.changedInstance(context) | composer.changed((MutableState) second) | composer.changed((MutableState) third);
                    Object rememberedValue = composer.rememberedValue();
                    // ScreenActions is rebuilt only when the context instance or either state
                    // changed, or nothing is remembered yet. Otherwise Button receives the same
                    // click handler object.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ScreenActions(context, (MutableState) second, (MutableState) third, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    ButtonKt.Button((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.buttonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                int changed2 = ((Number) changedObj).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(745432424, changed2, -1, "com.obmenia.simple.mp.compose.activities.main.MainActivity.onCreate.<anonymous> (ActivityMain.kt:168)");
                    }
                    AppTheme.Content((SettingsVM) first, ComposableLambdaKt.rememberComposableLambda(216300952, true, new MainContent((MainVM) second, (SettingsVM) first, (MainActivity) third), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerObj;
                int changed3 = ((Number) changedObj).intValue();
                if ((changed3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1752392624, changed3, -1, "com.obmenia.simple.mp.compose.activities.setup.ActivitySetup.onCreate.<anonymous> (ActivitySetup.kt:32)");
                    }
                    // Setup branch: the same ActivitySetup fills both the second and third slots.
                    AppTheme.Content((SettingsVM) first, ComposableLambdaKt.rememberComposableLambda(1716868640, true, new SetupContent((SettingsVM) first, (ActivitySetup) second, (ActivitySetup) third), composer3, 54), composer3, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
