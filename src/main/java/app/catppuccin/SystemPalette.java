package app.catppuccin;

import androidx.compose.ui.graphics.ColorKt;

import theme.ThemeProvider;

/**
 * Gives the system theme colours as Compose colour values packed into long fields. They are filled
 * in once, by the static initialiser. For each field, ThemeProvider.systemPalette() is called, one
 * role is selected and its rgb.argb() int is converted by ColorKt.Color. The palette is fetched
 * anew per field, and the colours are frozen once the block completes.
 */
public abstract class SystemPalette {
    /**
     * A zero int kept beside the colour fields; it is not a colour value.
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
        // The final fields get their only assignment in this block. A failure inside ThemeProvider
        // here makes class initialisation fail.
        none = 0;
        primary = ColorKt.Color(ThemeProvider.systemPalette().primary.rgb.argb());
        // Sourced from the primary role just like primary, so the two hold the same colour.
        onPrimary = ColorKt.Color(ThemeProvider.systemPalette().primary.rgb.argb());
        secondary = ColorKt.Color(ThemeProvider.systemPalette().secondary.rgb.argb());
        // Sourced from onBackground, so it matches the onBackground field.
        onSecondary = ColorKt.Color(ThemeProvider.systemPalette().onBackground.rgb.argb());
        background = ColorKt.Color(ThemeProvider.systemPalette().background.rgb.argb());
        onBackground = ColorKt.Color(ThemeProvider.systemPalette().onBackground.rgb.argb());
        surface = ColorKt.Color(ThemeProvider.systemPalette().surface.rgb.argb());
        onSurface = ColorKt.Color(ThemeProvider.systemPalette().onSurface.rgb.argb());
        error = ColorKt.Color(ThemeProvider.systemPalette().error.rgb.argb());
        onError = ColorKt.Color(ThemeProvider.systemPalette().onError.rgb.argb());
        outline = ColorKt.Color(ThemeProvider.systemPalette().outline.rgb.argb());
        container = ColorKt.Color(ThemeProvider.systemPalette().container.rgb.argb());
        onContainer = ColorKt.Color(ThemeProvider.systemPalette().onContainer.rgb.argb());
        highlight = ColorKt.Color(ThemeProvider.systemPalette().highlight.rgb.argb());
        accent = ColorKt.Color(ThemeProvider.systemPalette().accent.rgb.argb());
        divider = ColorKt.Color(ThemeProvider.systemPalette().divider.rgb.argb());
        muted = ColorKt.Color(ThemeProvider.systemPalette().muted.rgb.argb());
        ripple = ColorKt.Color(ThemeProvider.systemPalette().ripple.rgb.argb());
        shadow = ColorKt.Color(ThemeProvider.systemPalette().shadow.rgb.argb());
        // As in every assignment, ColorKt.Color turns the role's ARGB int into the packed long
        // kept here.
        tint = ColorKt.Color(ThemeProvider.systemPalette().tint.rgb.argb());
    }
}
