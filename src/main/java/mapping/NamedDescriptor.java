/*
 * Abstract base holding an immutable name, scope and source element. Subclasses supply getClassId,
 * and toString joins it with the runtime simple class name, e.g. a subclass Foo with id a.b prints
 * "Foo: a.b", and a null id prints "null".
 */
package mapping;

import metadata.Name;
import metadata.Scope;

import names.FqName;

import descriptors.SourceElement;

public abstract class NamedDescriptor {

    public final Name name;
    public final Scope scope;
    public final SourceElement source;

    public NamedDescriptor(Name name, Scope scope, SourceElement source) {
        this.name = name;
        this.scope = scope;
        this.source = source;
    }

    public abstract FqName getClassId();

    @Override
    public final String toString() {
        return "" + this.getClass().getSimpleName() + ": " + this.getClassId();
    }
}
