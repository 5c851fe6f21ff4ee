/*
 * Deferred class-list load: invoke takes the class data and data provider from the owner's context
 * and asks the owner for the container descriptor. It then loads either children or items for the
 * captured scope, chosen by isNested.
 */
package mapping;

import proto.LoadScope;

import java.util.List;

import kotlin.jvm.functions.Function0;

import descriptors.ClassData;

public final class ClassListLoadAction implements Function0 {

    public final ClassListOwner owner;
    public final boolean isNested;
    public final LoadScope kind;

    public ClassListLoadAction(ClassListOwner owner, boolean isNested, LoadScope kind) {
        this.owner = owner;
        this.isNested = isNested;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        List result = null;
        ClassListLoadAction action = this;
        ClassListOwner listOwner = action.owner;
        ClassContext ctx = listOwner.context;
        ClassData classData = (ClassData)ctx.container;
        DataProvider provider = ((ProviderHolder)ctx.components).dataProvider;

        NamedDescriptor container = this.owner.containerOf(classData);
        // With no container, or when the helper yields null, the list from m7.c0_2.a is returned,
        // so this never returns null.
        if (container != null) {
            if (action.isNested) {
                result = m7.u_2.k1(provider.loadChildren(container, action.kind));
            } else {
                result = m7.u_2.k1(provider.loadItems(container, action.kind));
            }
        }

        return result != null ? result : (List)m7.c0_2.a;
    }
}
