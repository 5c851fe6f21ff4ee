/*
 * Deferred page load: the constructor captures a container descriptor, class id, start and end
 * bounds and a variance. Each invoke asks the owner's data provider for that page through
 * loadPage, then passes the returned list to m7.u_2.k1 and returns its result.
 */
package mapping;

import proto.Variance;

import kotlin.jvm.functions.Function0;

import ids.ClassId;

public final class ChildListLoadAction implements Function0 {

    public final ClassListOwner owner;
    public final NamedDescriptor container;
    public final ClassId range;
    public final int start;
    public final int end;
    public final Variance variance;

    public ChildListLoadAction(ClassListOwner owner, NamedDescriptor container, ClassId range, int start, int end, Variance variance) {
        this.owner = owner;
        this.container = container;
        this.range = range;
        this.start = start;
        this.end = end;
        this.variance = variance;
    }

    @Override
    public final Object invoke() {
        // The provider is looked up again on every call through owner.context.components, which
        // must be a ProviderHolder or the cast throws ClassCastException.
        return m7.u_2.k1(
            ((ProviderHolder)this.owner.context.components).dataProvider
                .loadPage(
                    this.container,
                    this.range,
                    this.start,
                    this.end,
                    this.variance
                )
        );
    }
}
