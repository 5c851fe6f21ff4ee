package app.catppuccin;

import androidx.compose.ui.graphics.ColorKt;

import theme.ThemeProvider;

/**
 * Gives the AMOLED theme colours as Compose colour values packed into long fields. Each field is
 * filled once, when the class is initialised. It takes a role from ThemeProvider.amoledPalette(),
 * reads the role's rgb.argb() int, and converts it with ColorKt.Color. The palette getter is
 * called again for each field, and nothing is computed after the static block runs.
 */
public abstract class AmoledPalette {
    /**
     * A plain int zero, set apart from the colour fields.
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
        // All fields are final and assigned only here. An exception thrown by ThemeProvider during
        // this block stops the class from initialising.
        none = 0;
        primary = ColorKt.Color(ThemeProvider.amoledPalette().primary.rgb.argb());
        // Read from the primary role, the same source as primary, so both fields hold the same
        // colour.
        onPrimary = ColorKt.Color(ThemeProvider.amoledPalette().primary.rgb.argb());
        secondary = ColorKt.Color(ThemeProvider.amoledPalette().secondary.rgb.argb());
        // Read from the onBackground role, so it holds the same colour as onBackground.
        onSecondary = ColorKt.Color(ThemeProvider.amoledPalette().onBackground.rgb.argb());
        background = ColorKt.Color(ThemeProvider.amoledPalette().background.rgb.argb());
        onBackground = ColorKt.Color(ThemeProvider.amoledPalette().onBackground.rgb.argb());
        surface = ColorKt.Color(ThemeProvider.amoledPalette().surface.rgb.argb());
        onSurface = ColorKt.Color(ThemeProvider.amoledPalette().onSurface.rgb.argb());
        error = ColorKt.Color(ThemeProvider.amoledPalette().error.rgb.argb());
        onError = ColorKt.Color(ThemeProvider.amoledPalette().onError.rgb.argb());
        outline = ColorKt.Color(ThemeProvider.amoledPalette().outline.rgb.argb());
        container = ColorKt.Color(ThemeProvider.amoledPalette().container.rgb.argb());
        onContainer = ColorKt.Color(ThemeProvider.amoledPalette().onContainer.rgb.argb());
        highlight = ColorKt.Color(ThemeProvider.amoledPalette().highlight.rgb.argb());
        accent = ColorKt.Color(ThemeProvider.amoledPalette().accent.rgb.argb());
        divider = ColorKt.Color(ThemeProvider.amoledPalette().divider.rgb.argb());
        muted = ColorKt.Color(ThemeProvider.amoledPalette().muted.rgb.argb());
        ripple = ColorKt.Color(ThemeProvider.amoledPalette().ripple.rgb.argb());
        shadow = ColorKt.Color(ThemeProvider.amoledPalette().shadow.rgb.argb());
        // Like every field, this stores the packed long that ColorKt.Color returns for the role's
        // ARGB int.
        tint = ColorKt.Color(ThemeProvider.amoledPalette().tint.rgb.argb());
    }
}
