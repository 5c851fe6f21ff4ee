/*
 * Java item content for a lazy colour-scheme list. For each index it takes that Flavor and draws
 * PaletteRow's row, wiring a click to onChange with the Flavor's value.
 */
package app.callbacks;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Item content of a colour-scheme list (LazyItemScope, index): the row of flavors[index], with
 * selected the stored value; a click hands the Flavor's value to onChange.
 */
public final class PaletteItem implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    public final List<Flavor> flavors;
    public final String selected;
    public final Function1<Object, Object> onChange;
    public final int kind;

    public PaletteItem(List<Flavor> flavors, String selected, Function1<Object, Object> onChange, int kind) {
        this.flavors = flavors;
        this.selected = selected;
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // index comes from the lazy list, so flavors must hold at least the list's item count, or
        // get throws IndexOutOfBoundsException.
        Flavor flavor = flavors.get(index);
        // BranchingAction kind 0 (onChange, flavor) once BranchingAction joins the build.
        PaletteRow.render(flavor, selected, () -> onChange.invoke(flavor.getValue()), composer, 0);
        // Function4 returns Unit, which Java must return as Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
