package app.catppuccin;

import androidx.compose.ui.graphics.ColorKt;

import theme.ThemeProvider;

/**
 * Gives the dark theme colours as Compose colour values stored in long fields. Each field is set
 * once, in the static initialiser. It reads one role of ThemeProvider.darkPalette(), takes that
 * role's rgb.argb() int and converts it through ColorKt.Color. The getter is called again for
 * every field, and the values stay fixed for the life of the class.
 */
public abstract class DarkPalette {
    /**
     * An int zero, unlike the other fields, which are all colour longs.
     */
    public static final int none;
    public static final long primary;
    public static final long onPrimary;
    public static final long secondary;
    public static final long onSecondary;
    public static final long background;
    public static final long onBackground;
    public static final long surface;
    public static final long onSurface;
    public static final long error;
    public static final long onError;
    public static final long outline;
    public static final long container;
    public static final long onContainer;
    public static final long highlight;
    public static final long accent;
    public static final long divider;
    public static final long muted;
    public static final long ripple;
    public static final long shadow;
    public static final long tint;

    static {
        // Every final field is assigned here and nowhere else. If ThemeProvider fails during this
        // block, the class cannot be initialised.
        none = 0;
        primary = ColorKt.Color(ThemeProvider.darkPalette().primary.rgb.argb());
        // Takes the primary role, as primary does, so the two fields are equal.
        onPrimary = ColorKt.Color(ThemeProvider.darkPalette().primary.rgb.argb());
        secondary = ColorKt.Color(ThemeProvider.darkPalette().secondary.rgb.argb());
        // Takes the onBackground role, so it equals onBackground.
        onSecondary = ColorKt.Color(ThemeProvider.darkPalette().onBackground.rgb.argb());
        background = ColorKt.Color(ThemeProvider.darkPalette().background.rgb.argb());
        onBackground = ColorKt.Color(ThemeProvider.darkPalette().onBackground.rgb.argb());
        surface = ColorKt.Color(ThemeProvider.darkPalette().surface.rgb.argb());
        onSurface = ColorKt.Color(ThemeProvider.darkPalette().onSurface.rgb.argb());
        error = ColorKt.Color(ThemeProvider.darkPalette().error.rgb.argb());
        onError = ColorKt.Color(ThemeProvider.darkPalette().onError.rgb.argb());
        outline = ColorKt.Color(ThemeProvider.darkPalette().outline.rgb.argb());
        container = ColorKt.Color(ThemeProvider.darkPalette().container.rgb.argb());
        onContainer = ColorKt.Color(ThemeProvider.darkPalette().onContainer.rgb.argb());
        highlight = ColorKt.Color(ThemeProvider.darkPalette().highlight.rgb.argb());
        accent = ColorKt.Color(ThemeProvider.darkPalette().accent.rgb.argb());
        divider = ColorKt.Color(ThemeProvider.darkPalette().divider.rgb.argb());
        muted = ColorKt.Color(ThemeProvider.darkPalette().muted.rgb.argb());
        ripple = ColorKt.Color(ThemeProvider.darkPalette().ripple.rgb.argb());
        shadow = ColorKt.Color(ThemeProvider.darkPalette().shadow.rgb.argb());
        // The stored long is the packed value ColorKt.Color builds from the tint role's ARGB int.
        tint = ColorKt.Color(ThemeProvider.darkPalette().tint.rgb.argb());
    }
}
