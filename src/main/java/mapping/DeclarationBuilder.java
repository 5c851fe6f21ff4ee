/*
 * Single-method factory producing a TypeResolver from a module, a name and two type references.
 */
package mapping;

import proto.ModuleData;

import types.TypeRef;
import types.TypeResolver;

public interface DeclarationBuilder {

    TypeResolver buildType(ModuleData module, String name, TypeRef firstType, TypeRef secondType);
}
