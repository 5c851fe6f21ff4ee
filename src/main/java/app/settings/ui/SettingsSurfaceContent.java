/*
 * Composable content lambda for the settings screen that draws a Surface with 14 dp rounded
 * corners around a nested composable. The action number picks the inner content: 0 wraps
 * AlbumScreen, anything else wraps SettingsSurfaceHeader, and both receive the same two view
 * models, context, title and summary. The branches differ only in that inner type and in the
 * integer keys passed for tracing and to rememberComposableLambda.
 */
package app.settings.ui;

import android.content.Context;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;

import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsSurfaceContent implements Function2 {
    public final int action;
    public final SettingsScreenVM viewModel;
    public final Context context;
    public final String title;
    public final String summary;
    public final SettingsVM settingsVm;

    public SettingsSurfaceContent(SettingsScreenVM settingsScreenVM, Context context, String str, String str2, SettingsVM settingsVM, int i) {
        this.action = i;
        this.viewModel = settingsScreenVM;
        this.context = context;
        this.title = str;
        this.summary = str2;
        this.settingsVm = settingsVM;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any value but 0, negatives included, takes the default branch.
        switch (this.action) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the two low bits of the changed flags equal 2 while the
                // composer reports it can skip. Flags 6 give 6 & 3 = 2, so with skipping on, the
                // group is skipped; flags 5 give 1, so the body runs.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace start and end use the same check, so they stay paired whenever tracing
                    // is active.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1290647201, intValue, -1, "com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:440)");
                    }
                    RoundedCornerShape RoundedCornerShape_0680j_4 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(14));
                    // rememberComposableLambda keeps one lambda wrapper per key in the composition
                    // and gives it the freshly built AlbumScreen on each pass, so the captured
                    // values stay current.
                    SurfaceKt.Surface_T9BRK9s(null, RoundedCornerShape_0680j_4, 0L, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-1670597892, true, new AlbumScreen(this.viewModel, this.context, this.title, this.summary, this.settingsVm), composer, 54), composer, 12582912, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping jumps to the end of this group and leaves what was composed before
                    // in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1537095850, intValue2, -1, "com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:156)");
                    }
                    RoundedCornerShape RoundedCornerShape_0680j_42 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(14));
                    // Same structure as the first branch, with SettingsSurfaceHeader as the
                    // content and its own keys.
                    SurfaceKt.Surface_T9BRK9s(null, RoundedCornerShape_0680j_42, 0L, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-673804347, true, new SettingsSurfaceHeader(this.viewModel, this.context, this.title, this.summary, this.settingsVm), composer2, 54), composer2, 12582912, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
