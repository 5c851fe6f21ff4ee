package app.bitmapcache

import android.graphics.Bitmap

import h1.e0_2

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

import app.image.y_2

import t1.a_2

/**
 * Multi-purpose holder: [kind] selects what [data] and [count] stand for, such as a bitmap-to-bytes
 * transcoder, a growable item list, a cache of weakly held bitmaps or a growable char buffer.
 */
class ByteBuffer2 : a_2<Bitmap, ByteArray> {
    var data: Any? = null
    val kind: Int
    var count = 0

    constructor(
        count: Int,
        kind: Int,
        data: Any?,
    ) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    constructor(type: Int, flag: Boolean) {
        this.kind = type
    }

    constructor(flag: Boolean) {
        kind = 6
    }

    /**
     * Kind 6 starts with 33 empty slots and count 0, kind 9 encodes JPEG at quality 100, and any
     * other kind gets count 255 and no data.
     */
    constructor(type: Int) {
        kind = type
        when (type) {
            6 -> data = arrayOfNulls<m0.d>(33)
            7 -> data = LinkedHashMap<o.b, ArrayList<o.f>>()
            9 -> {
                data = Bitmap.CompressFormat.JPEG
                count = 100
            }
            else -> {
                count = 255
                data = null
            }
        }
    }

    constructor(array: h1.j_2, count: Int) {
        kind = 2
        this.data = array
        this.count = count
    }

    constructor(array: ArrayList<String>) {
        kind = 8
        data = array
    }

    /** Compresses the bitmap with the configured format and quality and recycles the source. */
    override fun a(resource: e0_2<Bitmap>, options: f1.k_2): e0_2<ByteArray> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        resource.get().compress(data as Bitmap.CompressFormat, count, byteArrayOutputStream)
        resource.recycle()
        return y_2(byteArrayOutputStream.toByteArray())
    }

    fun getItem(idx: Int): m0.d {
        if (idx >= count) throw IndexOutOfBoundsException("idx $idx size $count")
        return (data as Array<m0.d>)[idx]
    }

    fun add(day: m0.d) {
        val newsize = count + 1

        val oldcapacity = (data as Array<m0.d>).size
        // The array grows only when the new item would not fit. It then grows by half, or to
        // exactly the new size if that is larger: 33 slots grow to 49, and 1 slot grows to 2.
        val growamt = newsize - oldcapacity    // grow as needed
        if (growamt > 0) {
            var newcapacity = oldcapacity + (oldcapacity shr 1)
            val growby = newcapacity - newsize    // minimal grow
            if (growby < 0) newcapacity = newsize

            data = (data as Array<m0.d>).copyOf(newcapacity)
        }
        (data as Array<m0.d>)[count++] = day
    }

    /**
     * Packs the items two per byte: the first of each pair goes into the low nibble, the second into
     * the high nibble. An odd last item is written on its own.
     */
    fun toByteArray(): ByteArray {
        val adad = ByteArrayOutputStream()
        for (i in 0 until count / 2) {
            // Example: items 3 and 5 give the byte 0x53.
            val low = getItem(i * 2).a.toByte().toInt() and 0xff
            val high = getItem(i * 2 + 1).a.toByte().toInt() and 0xff
            adad.write((high shl 4 or low).toByte().toInt())
        }
        if (count % 2 != 0) adad.write((getItem(count - 1).a.toByte().toInt() and 0xff).toByte().toInt())
        return adad.toByteArray()
    }

    /**
     * Resets the operation counter and drops cache entries whose bitmaps have been garbage collected,
     * removing keys that are left without entries.
     */
    fun removeCollected() {
        count = 0
        val entries = data as LinkedHashMap<o.b, ArrayList<o.f>>
        val it = entries.values.iterator()
        while (it.hasNext()) {
            val n = it.next()
            if (n.size > 1) {
                val size = n.size
                var offset = 0
                for (i in 0 until size) {
                    // offset counts the removals so far, so i - offset still indexes the shifted
                    // list.
                    if (n.get(i - offset).b.get() == null) {
                        n.removeAt(i - offset++)
                    }
                }
                if (n.isEmpty())
                    it.remove()
            } else {
                // A list with at most one entry is dropped when it is empty or its only bitmap has
                // been collected.
                if (n.firstOrNull()?.b?.get() == null)
                    it.remove()
            }
        }
    }

    fun ensureCapacity(cp: Int, size: Int) {
        val minCapacity = cp + size
        // Capacity at least doubles the write position. Writing 30 chars at position 10 into 20
        // slots grows the buffer to 40.
        if ((data as CharArray).size <= minCapacity) {
            var newCapacity = cp * 2
            if (newCapacity < minCapacity)
                newCapacity = minCapacity
            data = (data as CharArray).copyOf(newCapacity)
        }
    }

    fun hasNext(): Boolean {
        return count < (data as ArrayList<String>).size
    }

    fun hasValue(): Boolean {
        return data as h0.a_2? != null
    }

    /** Hands the char buffer back to the shared pool if the pool has room for it. */
    fun recycleBuffer() {
        val pool = jb.c_2.c
        val array = data as CharArray
        synchronized(pool) {
            val size = pool.b
            // The pool's total char count stays below jb.b.a; a buffer that would reach it is not
            // pooled.
            if (array.size + size < jb.b.a) {
                pool.b = size + array.size
                pool.a.addLast(array)
            }
        }
    }

    /**
     * Stores a weakly held bitmap under [k]. Entries are kept ordered by descending [rotation]; an
     * entry for the same bitmap is replaced. Every tenth call cleans up collected entries.
     */
    @Synchronized
    fun put(k: o.b, v: Bitmap, extras: Map<String, Any>, rotation: Int) {
        val l = (data as LinkedHashMap<o.b, ArrayList<o.f>>).getOrPut(k) { ArrayList() }
        val idjk = System.identityHashCode(v)
        val w = o.f(idjk, WeakReference(v), extras, rotation)
        l.run {
            var i = 0
            val st = size
            while (i < st) {
                // Entries with a higher rotation are skipped, so the new entry goes before the
                // first one whose rotation is less than or equal.
                if (rotation < l.get(i).d) {
                    i++
                    continue
                }
                // Both the identity hash and the referent must match, because identity hashes can
                // collide.
                if (l.get(i).a == idjk && l.get(i).b.get() === v) {
                    l.set(i, w)
                } else {
                    add(i, w)
                }
                return@run
            }
            add(w)
        }
        // The old count is compared, so cleanup runs on the eleventh call after each reset, and
        // removeCollected sets count back to 0.
        if (count++ >= 10) {
            removeCollected()
        }
    }

    fun append2(inputString: String) {
        if (inputString.isEmpty()) {
            return
        }
        val sz = count
        val stringLength = inputString.length
        ensureCapacity(sz, stringLength)
        // The chars are written at the current length, after the buffer has been grown to fit
        // them.
        inputString.toCharArray(data as CharArray, count, 0, inputString.length)
        count += stringLength
    }

    override fun toString(): String {
        return when (kind) {
            // Only the first count chars are in use; the rest of the buffer is spare capacity.
            4 -> String(data as CharArray, 0, count)
            else -> super.toString()
        }
    }

}
