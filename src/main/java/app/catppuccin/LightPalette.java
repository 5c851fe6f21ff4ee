package app.catppuccin;

import androidx.compose.ui.graphics.ColorKt;

import theme.ThemeProvider;

/**
 * Gives the light theme colours as Compose colour values held in long fields. They are computed
 * once, while the class initialises. Each field calls ThemeProvider.lightPalette(), picks a role,
 * reads that role's rgb.argb() int and converts it with ColorKt.Color. Each assignment fetches the
 * palette again, and none of the fields change afterwards.
 */
public abstract class LightPalette {
    /**
     * An int set to zero, separate from the long colour fields below.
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
        // This block is the only place the final fields are set. An exception from ThemeProvider
        // here leaves the class uninitialised.
        none = 0;
        primary = ColorKt.Color(ThemeProvider.lightPalette().primary.rgb.argb());
        // Uses the primary role, the same as primary, so both fields carry one colour.
        onPrimary = ColorKt.Color(ThemeProvider.lightPalette().primary.rgb.argb());
        secondary = ColorKt.Color(ThemeProvider.lightPalette().secondary.rgb.argb());
        // Uses the onBackground role, giving the same value as onBackground.
        onSecondary = ColorKt.Color(ThemeProvider.lightPalette().onBackground.rgb.argb());
        background = ColorKt.Color(ThemeProvider.lightPalette().background.rgb.argb());
        onBackground = ColorKt.Color(ThemeProvider.lightPalette().onBackground.rgb.argb());
        surface = ColorKt.Color(ThemeProvider.lightPalette().surface.rgb.argb());
        onSurface = ColorKt.Color(ThemeProvider.lightPalette().onSurface.rgb.argb());
        error = ColorKt.Color(ThemeProvider.lightPalette().error.rgb.argb());
        onError = ColorKt.Color(ThemeProvider.lightPalette().onError.rgb.argb());
        outline = ColorKt.Color(ThemeProvider.lightPalette().outline.rgb.argb());
        container = ColorKt.Color(ThemeProvider.lightPalette().container.rgb.argb());
        onContainer = ColorKt.Color(ThemeProvider.lightPalette().onContainer.rgb.argb());
        highlight = ColorKt.Color(ThemeProvider.lightPalette().highlight.rgb.argb());
        accent = ColorKt.Color(ThemeProvider.lightPalette().accent.rgb.argb());
        divider = ColorKt.Color(ThemeProvider.lightPalette().divider.rgb.argb());
        muted = ColorKt.Color(ThemeProvider.lightPalette().muted.rgb.argb());
        ripple = ColorKt.Color(ThemeProvider.lightPalette().ripple.rgb.argb());
        shadow = ColorKt.Color(ThemeProvider.lightPalette().shadow.rgb.argb());
        // Each value here is the long ColorKt.Color packs from a role's ARGB int.
        tint = ColorKt.Color(ThemeProvider.lightPalette().tint.rgb.argb());
    }
}
