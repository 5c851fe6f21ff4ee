/*
 * Holds four eighteen-colour palettes and turns a stored scheme value into a Material ColorScheme.
 * colorScheme picks the flavour by prefix and the accent by the position of its name in accents.
 * It then copies palette colours into the base light or dark scheme. The palette accessors return
 * the palettes themselves.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The four Catppuccin flavours: Latte (light), Frappé (dark), Macchiato (amoled list) and Mocha
 * (system list), and the app's colour scheme built from one of them and a chosen accent.
 */
object ThemeProvider {
    /** The accent names, in the order of each flavour's first fourteen colours. */
    val accents = listOf(
        "Rosewater", "Flamingo", "Pink", "Mauve", "Red", "Maroon", "Peach",
        "Yellow", "Green", "Teal", "Sky", "Sapphire", "Blue", "Lavender"
    )

    class Rgb(private val hex: Int) {
        // ORing in the alpha byte makes the colour opaque: 0x123456 becomes 0xFF123456.
        fun argb(): Int = hex or 0xFF000000.toInt()
    }

    class Swatch(hex: Int) {
        @JvmField val rgb = Rgb(hex)
        val color get() = Color(rgb.argb())
    }

    /** The fourteen accents, then Text, Subtext1, Base and Mantle. */
    class Palette(vararg hex: Int) {
        /**
         * A Palette needs at least eighteen values, because the fields below read up to index 17
         * and fewer values throw when the palette is built.
         */
        val swatches = hex.map(::Swatch)
        @JvmField val surface = swatches[0]
        @JvmField val onSurface = swatches[1]
        @JvmField val error = swatches[2]
        @JvmField val onError = swatches[3]
        @JvmField val outline = swatches[4]
        @JvmField val container = swatches[5]
        @JvmField val onContainer = swatches[6]
        @JvmField val highlight = swatches[7]
        @JvmField val accent = swatches[8]
        @JvmField val divider = swatches[9]
        @JvmField val muted = swatches[10]
        @JvmField val ripple = swatches[11]
        @JvmField val shadow = swatches[12]
        @JvmField val tint = swatches[13]
        /**
         * colorScheme reads index 14 as onBackground and onSurface, 15 as onSurfaceVariant, 16 as
         * background and onPrimary, and 17 as surfaceVariant. Accents are looked up in swatches by
         * index, not through these fields.
         */
        @JvmField val primary = swatches[14]
        @JvmField val onBackground = swatches[15]
        @JvmField val background = swatches[16]
        @JvmField val secondary = swatches[17]
    }

    private val latte = Palette(
        0xdc8a78, 0xdd7878, 0xea76cb, 0x8839ef, 0xd20f39, 0xe64553, 0xfe640b,
        0xdf8e1d, 0x40a02b, 0x179299, 0x04a5e5, 0x209fb5, 0x1e66f5, 0x7287fd,
        0x4c4f69, 0x5c5f77, 0xeff1f5, 0xe6e9ef
    )
    private val frappe = Palette(
        0xf2d5cf, 0xeebebe, 0xf4b8e4, 0xca9ee6, 0xe78284, 0xea999c, 0xef9f76,
        0xe5c890, 0xa6d189, 0x81c8be, 0x99d1db, 0x85c1dc, 0x8caaee, 0xbabbf1,
        0xc6d0f5, 0xb5bfe2, 0x303446, 0x292c3c
    )
    private val macchiato = Palette(
        0xf4dbd6, 0xf0c6c6, 0xf5bde6, 0xc6a0f6, 0xed8796, 0xee99a0, 0xf5a97f,
        0xeed49f, 0xa6da95, 0x8bd5ca, 0x91d7e3, 0x7dc4e4, 0x8aadf4, 0xb7bdf8,
        0xcad3f5, 0xb8c0e0, 0x24273a, 0x1e2030
    )
    private val mocha = Palette(
        0xf5e0dc, 0xf2cdcd, 0xf5c2e7, 0xcba6f7, 0xf38ba8, 0xeba0ac, 0xfab387,
        0xf9e2af, 0xa6e3a1, 0x94e2d5, 0x89dceb, 0x74c7ec, 0x89b4fa, 0xb4befe,
        0xcdd6f4, 0xbac2de, 0x1e1e2e, 0x181825
    )
    /**
     * The map order is Latte, Frappe, Macchiato, Mocha, which is the order in which the prefix
     * test tries them.
     */
    private val flavours = mapOf("Latte" to latte, "Frappe" to frappe, "Macchiato" to macchiato, "Mocha" to mocha)

    @JvmStatic fun lightPalette() = latte
    @JvmStatic fun darkPalette() = frappe
    @JvmStatic fun amoledPalette() = macchiato
    @JvmStatic fun systemPalette() = mocha

    /**
     * The scheme for a stored value: a flavour and an accent ("FrappeBlue"), or an accent alone
     * ("Blue", the default), which takes Latte when light and Frappé when dark. Oled puts the
     * dark scheme on black.
     */
    fun colorScheme(value: String, dark: Boolean, oled: Boolean): ColorScheme {
        // With no prefix match the flavour falls back by mode: "Blue" gives Frappe when dark and
        // Latte otherwise.
        val flavour = flavours.keys.firstOrNull { value.startsWith(it) } ?: if (dark) "Frappe" else "Latte"
        val palette = flavours.getValue(flavour)
        // Once the prefix is removed, the rest is looked up in accents: "MochaTeal" gives Teal at
        // index 9. A name that is not in the list gives -1 and falls back to index 12, Blue.
        val accent = palette.swatches[accents.indexOf(value.removePrefix(flavour)).takeIf { it >= 0 } ?: 12].color
        // Black replaces the background only when dark and oled are both true.
        val background = if (dark && oled) Color.Black else palette.background.color
        val scheme = if (dark) darkColorScheme() else lightColorScheme()
        // Only the listed roles are overridden, and every other role keeps the base scheme's
        // default. onPrimary uses the palette background even when Oled turns the background
        // black.
        return scheme.copy(
            primary = accent, onPrimary = palette.background.color, secondary = accent,
            background = background, onBackground = palette.primary.color,
            surface = background, onSurface = palette.primary.color,
            surfaceVariant = palette.secondary.color, onSurfaceVariant = palette.onBackground.color,
        )
    }
}
