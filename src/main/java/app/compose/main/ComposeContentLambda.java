/*
 * Supplies composable content as a Function2 of (Composer, changed flags), with classId choosing
 * what to draw. Kind 1 wraps a MainContent in AppTheme.Content, and any kind other than 0 or 1
 * wraps a SetupContent the same way. Kind 0 throws as soon as it is invoked. The three Object
 * slots are untyped and each branch casts them, so the constructor arguments must follow the order
 * and types its branch expects.
 */
package app.compose.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.obmenia.simple.mp.compose.activities.main.MainActivity;
import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import setup.SetupContent;
import theme.AppTheme;

public final class ComposeContentLambda implements Function2 {
    /**
     * Set once in the constructor, and the only input the switch in invoke reads.
     */
    public final int classId;
    /**
     * Cast to SettingsVM in both drawing branches, where it serves as the theme's settings and is
     * also passed into the inner content.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeContentLambda(Object first, Object second, Object third, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.classId) {
            case 0:
                // MainActivity's dialog button (ScreenActions kind 4 with ComposableSingletons'
                // label) is not in the build: neither class exists in the tree.
                throw new IllegalStateException("ComposeContentLambda kind 0 needs ScreenActions");
            case 1:
                Composer composer2 = (Composer) composerObj;
                int changed2 = ((Number) changedObj).intValue();
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer also reports skipping. Any other combination recomposes.
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(745432424, changed2, -1, "com.obmenia.simple.mp.compose.activities.main.MainActivity.onCreate.<anonymous> (ActivityMain.kt:168)");
                    }
                    // MainContent takes its arguments as (second, first, third), so second must be
                    // a MainVM and third a MainActivity. A wrong type fails with
                    // ClassCastException only when this content is composed.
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
                    // Both second and third are cast to ActivitySetup, so this kind needs that
                    // activity in both slots, while first is shared between the theme and
                    // SetupContent.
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
        // Every branch that does not throw ends by returning Unit, including each of the break
        // paths above.
        return Unit.INSTANCE;
    }
}
