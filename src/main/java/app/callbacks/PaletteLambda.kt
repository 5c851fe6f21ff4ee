/*
 * Acts as one callback with roles chosen by kind: kind 0 filters text before forwarding it to
 * onChange, and every other kind fills a LazyListScope with fourteen colour rows. For the list
 * kinds, one Flavor list feeds three callbacks in step. ItemLookup builds each row's key,
 * ItemProbe gives its content type and PaletteItem, wrapped as a composable lambda, draws it, all
 * indexing the same list by row position. Kinds 1, 2 and 3 each fix a palette and ItemKey
 * argument, and any other value takes the system palette. The result is always Unit.
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.catppuccin.AmoledPalette
import app.catppuccin.DarkPalette
import app.catppuccin.LightPalette
import app.catppuccin.SystemPalette
import catppuccin.toAmoledColor
import catppuccin.toDarkColor
import catppuccin.toLightColor
import catppuccin.toSystemColor

/**
 * A composable lambda as a lazy list's item content. A plain `as` checks the lambda's arity, and
 * ComposableLambda answers 2 as the first FunctionN it implements.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.uncheckedAs(): T = this as T

/**
 * Retypes the composable lambda for the itemContent parameter of items, going through the generic
 * unchecked cast above instead of a plain as.
 */
private fun Any.itemContent(): @Composable LazyItemScope.(Int) -> Unit = uncheckedAs()

/**
 * Holds inputType, which kind 0 consults and every list kind hands on to PaletteItem, and
 * onChange, the sink for accepted text. Neither is changed after construction.
 */
class PaletteLambda(
    val kind: Int,
    val inputType: String,
    val onChange: (Any?) -> Any?,
) : (Any?) -> Any? {
    // Input must match kind: a String for kind 0 and a LazyListScope otherwise. The wrong type
    // fails at the cast before anything is forwarded or added.
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val value = input as String

                // If the field is for a number, validate the input
                if (inputType == "number") {
                    // Worked cases for a number field: "12" parses to 12 and is forwarded, and
                    // "-3" parses but fails the non-negative test and is dropped. "abc", " 5" and
                    // an out-of-range value such as "99999999999" give null and are dropped. The
                    // second toInt cannot throw, since it runs only after toIntOrNull succeeded.
                    val number = value.toIntOrNull()
                    if (number != null && value.toInt() >= 0) {
                        onChange(value)
                    }
                    // An empty value is passed on as well
                    if (value.isEmpty()) {
                        // An empty string never parses, so this check and the one above are
                        // exclusive, and onChange runs at most once per call.
                        onChange(value)
                    }
                } else {
                    // Other input types are passed on unchanged
                    onChange(value)
                }
            }
            1 -> {
                (input as LazyListScope).apply {
                    // Order fixes each colour's row index, from Rosewater at 0 to Lavender at 13.
                    // Key, content type and content all read from this same list, so reordering it
                    // moves keys with their rows. A new list is built on every call.
                    val flavors = listOf(
                        Flavor("Rosewater", LightPalette.surface.toLightColor, "LatteRosewater"),
                        Flavor("Flamingo", LightPalette.onSurface.toLightColor, "LatteFlamingo"),
                        Flavor("Pink", LightPalette.error.toLightColor, "LattePink"),
                        Flavor("Mauve", LightPalette.onError.toLightColor, "LatteMauve"),
                        Flavor("Red", LightPalette.outline.toLightColor, "LatteRed"),
                        Flavor("Maroon", LightPalette.container.toLightColor, "LatteMaroon"),
                        Flavor("Peach", LightPalette.onContainer.toLightColor, "LattePeach"),
                        Flavor("Yellow", LightPalette.highlight.toLightColor, "LatteYellow"),
                        Flavor("Green", LightPalette.accent.toLightColor, "LatteGreen"),
                        Flavor("Teal", LightPalette.divider.toLightColor, "LatteTeal"),
                        Flavor("Sky", LightPalette.muted.toLightColor, "LatteSky"),
                        Flavor("Sapphire", LightPalette.ripple.toLightColor, "LatteSapphire"),
                        Flavor("Blue", LightPalette.shadow.toLightColor, "LatteBlue"),
                        Flavor("Lavender", LightPalette.tint.toLightColor, "LatteLavender")
                    )

                    // Passes flavors.size, 14, as the count, so the three callbacks only ever
                    // receive indices 0 to 13. Lazy lists require unique keys, so ItemKey(4) must
                    // give a distinct result for each of these fourteen Flavor values.
                    items(
                        flavors.size,
                        ItemLookup(1, ItemKey(4), flavors),
                        ItemProbe(flavors, 1),
                        composableLambdaInstance(
                            -632812321, true,
                            PaletteItem(flavors, inputType, onChange, 1)
                        ).itemContent()
                    )
                }
            }
            2 -> {
                (input as LazyListScope).apply {
                    val flavors = listOf(
                        Flavor("Rosewater", DarkPalette.surface.toDarkColor, "FrappeRosewater"),
                        Flavor("Flamingo", DarkPalette.onSurface.toDarkColor, "FrappeFlamingo"),
                        Flavor("Pink", DarkPalette.error.toDarkColor, "FrappePink"),
                        Flavor("Mauve", DarkPalette.onError.toDarkColor, "FrappeMauve"),
                        Flavor("Red", DarkPalette.outline.toDarkColor, "FrappeRed"),
                        Flavor("Maroon", DarkPalette.container.toDarkColor, "FrappeMaroon"),
                        Flavor("Peach", DarkPalette.onContainer.toDarkColor, "FrappePeach"),
                        Flavor("Yellow", DarkPalette.highlight.toDarkColor, "FrappeYellow"),
                        Flavor("Green", DarkPalette.accent.toDarkColor, "FrappeGreen"),
                        Flavor("Teal", DarkPalette.divider.toDarkColor, "FrappeTeal"),
                        Flavor("Sky", DarkPalette.muted.toDarkColor, "FrappeSky"),
                        Flavor("Sapphire", DarkPalette.ripple.toDarkColor, "FrappeSapphire"),
                        Flavor("Blue", DarkPalette.shadow.toDarkColor, "FrappeBlue"),
                        Flavor("Lavender", DarkPalette.tint.toDarkColor, "FrappeLavender")
                    )

                    // Same wiring as kind 1, with the dark palette and ItemKey(5). The composable
                    // wrapper uses the same key number and tracking flag as every other branch.
                    items(
                        flavors.size,
                        ItemLookup(2, ItemKey(5), flavors),
                        ItemProbe(flavors, 2),
                        composableLambdaInstance(
                            -632812321, true,
                            PaletteItem(flavors, inputType, onChange, 2)
                        ).itemContent()
                    )
                }
            }
            3 -> {
                (input as LazyListScope).apply {
                    val flavors = listOf(
                        Flavor("Rosewater", AmoledPalette.surface.toAmoledColor, "MacchiatoRosewater"),
                        Flavor("Flamingo", AmoledPalette.onSurface.toAmoledColor, "MacchiatoFlamingo"),
                        Flavor("Pink", AmoledPalette.error.toAmoledColor, "MacchiatoPink"),
                        Flavor("Mauve", AmoledPalette.onError.toAmoledColor, "MacchiatoMauve"),
                        Flavor("Red", AmoledPalette.outline.toAmoledColor, "MacchiatoRed"),
                        Flavor("Maroon", AmoledPalette.container.toAmoledColor, "MacchiatoMaroon"),
                        Flavor("Peach", AmoledPalette.onContainer.toAmoledColor, "MacchiatoPeach"),
                        Flavor("Yellow", AmoledPalette.highlight.toAmoledColor, "MacchiatoYellow"),
                        Flavor("Green", AmoledPalette.accent.toAmoledColor, "MacchiatoGreen"),
                        Flavor("Teal", AmoledPalette.divider.toAmoledColor, "MacchiatoTeal"),
                        Flavor("Sky", AmoledPalette.muted.toAmoledColor, "MacchiatoSky"),
                        Flavor("Sapphire", AmoledPalette.ripple.toAmoledColor, "MacchiatoSapphire"),
                        Flavor("Blue", AmoledPalette.shadow.toAmoledColor, "MacchiatoBlue"),
                        Flavor("Lavender", AmoledPalette.tint.toAmoledColor, "MacchiatoLavender")
                    )

                    // Kind 3 pairs the AMOLED palette with ItemKey(8), and PaletteItem receives
                    // the same kind number as this branch.
                    items(
                        flavors.size,
                        ItemLookup(3, ItemKey(8), flavors),
                        ItemProbe(flavors, 3),
                        composableLambdaInstance(
                            -632812321, true,
                            PaletteItem(flavors, inputType, onChange, 3)
                        ).itemContent()
                    )
                }
            }
            else -> {
                (input as LazyListScope).apply {
                    // Reached by every kind other than 0 to 3, including negatives, and uses the
                    // system palette with ItemKey(7).
                    val flavors = listOf(
                        Flavor("Rosewater", SystemPalette.surface.toSystemColor, "MochaRosewater"),
                        Flavor("Flamingo", SystemPalette.onSurface.toSystemColor, "MochaFlamingo"),
                        Flavor("Pink", SystemPalette.error.toSystemColor, "MochaPink"),
                        Flavor("Mauve", SystemPalette.onError.toSystemColor, "MochaMauve"),
                        Flavor("Red", SystemPalette.outline.toSystemColor, "MochaRed"),
                        Flavor("Maroon", SystemPalette.container.toSystemColor, "MochaMaroon"),
                        Flavor("Peach", SystemPalette.onContainer.toSystemColor, "MochaPeach"),
                        Flavor("Yellow", SystemPalette.highlight.toSystemColor, "MochaYellow"),
                        Flavor("Green", SystemPalette.accent.toSystemColor, "MochaGreen"),
                        Flavor("Teal", SystemPalette.divider.toSystemColor, "MochaTeal"),
                        Flavor("Sky", SystemPalette.muted.toSystemColor, "MochaSky"),
                        Flavor("Sapphire", SystemPalette.ripple.toSystemColor, "MochaSapphire"),
                        Flavor("Blue", SystemPalette.shadow.toSystemColor, "MochaBlue"),
                        Flavor("Lavender", SystemPalette.tint.toSystemColor, "MochaLavender")
                    )

                    // As in the other list branches, ItemProbe gives null content types, so all
                    // fourteen rows share one content type.
                    items(
                        flavors.size,
                        ItemLookup(4, ItemKey(7), flavors),
                        ItemProbe(flavors, 4),
                        composableLambdaInstance(
                            -632812321, true,
                            PaletteItem(flavors, inputType, onChange, 4)
                        ).itemContent()
                    )
                }
            }
        }
        // Returns Unit for every kind, including kind 0 when text is rejected, so the caller gets
        // no signal of whether onChange ran.
        return Unit
    }
}
