/*
 * Holds one shared FqName for the experimental coroutines Continuation class.
 */
package mapping;

import names.FqName;

public abstract class ContinuationNames {

    public static final FqName continuationClassId = new FqName(
        "kotlin.coroutines.experimental.Continuation"
    );
}
