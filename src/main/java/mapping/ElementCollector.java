/*
 * Receives declarations with their item lists, plus diagnostics, and exposes one shared
 * SharedValue constant.
 */
package mapping;

import java.util.ArrayList;

import descriptors.Declaration;
import descriptors.Diagnostic;

public interface ElementCollector {

    void collect(Declaration declaration, ArrayList items);

    void report(Diagnostic diagnostic);

    SharedValue defaultCollector = new SharedValue(7);
}
