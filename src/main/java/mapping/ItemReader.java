/*
 * Extends DataProvider with function and property readers that take a container, scope and
 * TypeResolver.
 */
package mapping;

import proto.LoadScope;

import types.TypeResolver;

public interface ItemReader extends DataProvider {

    Object readFunction(NamedDescriptor container, LoadScope scope, TypeResolver resolver);

    Object readProperty(NamedDescriptor container, LoadScope scope, TypeResolver resolver);
}
