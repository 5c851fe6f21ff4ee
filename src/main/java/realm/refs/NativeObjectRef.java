/*
 * Tracks a native Realm pointer through a phantom reference to its LongPointerWrapper, registered
 * with the given queue. The constructor reads the pointer and released flag from the wrapper and
 * pushes the reference onto a doubly linked list under the listHead lock. release frees the native
 * object under the ReleaseScope lock, then unlinks the reference under the listHead lock.
 */
package realm.refs;

import app.codec.ValueAdapter;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.h0_2;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class NativeObjectRef extends PhantomReference {

    public final ReleaseScope releaseScope;
    public final AtomicBoolean released;
    public final long ptr;

    public NativeObjectRef next;
    public NativeObjectRef prev;

    // Head of the doubly linked list that keeps every live reference reachable.
    public static final ValueAdapter listHead = new ValueAdapter('\0', 1);

    public NativeObjectRef(LongPointerWrapper wrapper, ReferenceQueue queue) {
        super(wrapper, queue);

        this.releaseScope = ReleaseScope.INSTANCE;
        this.released = wrapper.getReleased$cinterop_release();
        // Both values are kept here so release can still run when the wrapper is unreachable,
        // since a phantom reference's get always returns null.
        this.ptr = wrapper.getPtr$cinterop_release();

        ValueAdapter head = listHead;
        synchronized (head) {
            this.next = null;
            // New references go in at the head: with head A, adding B sets B.prev to A, A.next to
            // B and the head to B.
            NativeObjectRef first = (NativeObjectRef) head.target;
            this.prev = first;
            if (first != null) {
                first.next = this;
            }
            head.target = this;
        }
    }

    public final void release() {
        ReleaseScope scope = this.releaseScope;
        synchronized (scope) {
            // Only the first caller that finds the flag false gets through to realm_release, so
            // repeated release calls free the pointer at most once.
            if (this.released.compareAndSet(false, true)) {
                long pointer = this.ptr;
                int unused = h0_2.a;
                realmcJNI.realm_release(pointer);
            }
            Unit result = Unit.INSTANCE;
        }

        ValueAdapter listHead = NativeObjectRef.listHead;
        synchronized (listHead) {
            NativeObjectRef ref = NativeObjectRef.this;
            NativeObjectRef previous = ref.prev;
            NativeObjectRef following = ref.next;
            ref.prev = null;
            ref.next = null;
            // With A, B, C linked and C at the head, releasing B sets C.prev to A and A.next to C.
            if (following != null) {
                following.prev = previous;
            } else if (listHead.target == ref) {
                // If this was the newest entry, the head moves back to the previous one. A
                // reference already unlinked is no longer the head and leaves it as it is.
                listHead.target = previous;
            }

            if (previous != null) {
                previous.next = following;
            }
        }
    }
}
