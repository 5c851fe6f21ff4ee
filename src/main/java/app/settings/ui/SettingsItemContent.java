/*
 * Deferred recomposition call for one settings row. It keeps every argument of
 * SettingsItemKt.SettingsItem and, when invoked with a Composer, calls it again with those same
 * values.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemContent implements Function2 {
    public final Painter icon;
    public final String title;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean selected;
    public final int changedFlags;
    public final int defaultFlags;

    public SettingsItemContent(Painter painter, String str, boolean z, Function0 function0, boolean z2, int i, int i2) {
        this.icon = painter;
        this.title = str;
        this.enabled = z;
        this.onClick = function0;
        this.selected = z2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The lowest bit is ORed into the saved flags before updateChangedFlags, so saved flags 4
        // reach SettingsItem as updateChangedFlags(5). defaultFlags passes through unchanged, and
        // the second invoke argument is ignored.
        SettingsItemKt.SettingsItem(this.icon, this.title, this.enabled, this.onClick, this.selected, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
