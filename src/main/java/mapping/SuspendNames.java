/*
 * Exposes the fully qualified name kotlin.suspend as one shared FqName built at class
 * initialization.
 */
package mapping;

import names.FqName;
import names.FqNameClassId;
import names.NameFactory;

public abstract class SuspendNames {

    public static final FqName suspendClassId = new FqName("kotlin.suspend");

    static {
        new FqNameClassId(
            l8.p_2.l,
            NameFactory.of("suspend")
        );
    }
}
