/*
 * Loading contract for descriptor lists keyed by a container descriptor. ClassListLoadAction calls
 * loadChildren or loadItems with a LoadScope, and ChildListLoadAction calls loadPage with a class
 * id, start and end bounds and a variance. The remaining methods read functions, properties,
 * constructors, type aliases and nested classes.
 */
package mapping;

import proto.FunctionContainer;
import proto.LoadScope;
import proto.ModuleData;
import proto.TypeAliasContainer;
import proto.Variance;

import metadata.Name;

import ids.ClassId;

import java.util.ArrayList;
import java.util.List;

public interface DataProvider {

    List loadItems(NamedDescriptor container, LoadScope scope);

    List loadPage(NamedDescriptor container, ClassId classId, int start, int end, Variance variance);

    ArrayList parseDescriptors(ParseInput input);

    List loadChildren(NamedDescriptor container, LoadScope scope);

    ArrayList loadFunctions(FunctionContainer functions, Name name);

    ArrayList loadProperties(ModuleData module, Name name);

    List loadConstructors(NamedDescriptor container, ClassId classId, int index);

    List loadTypeAliases(NamedDescriptor container, TypeAliasContainer aliases);

    List loadNestedClasses(NamedDescriptor container, ClassId classId, int index);
}
