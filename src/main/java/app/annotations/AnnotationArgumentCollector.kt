/*
 * Collects an annotation's arguments through visitor callbacks into a name-to-value map, then,
 * when `j` is called, adds a `c_2` built from the annotation class, that map and the source to the
 * shared `pending` list. `j` adds nothing when `classResolver.m` returns true for the annotation's
 * class id. For the `a_2.b` annotation, it also adds nothing when `m` returns true for the class
 * held in its "value" argument.
 */
package app.annotations

import app.annotations.e
import app.annotations.n_2
import app.annotations.o_2
import k8.a_2
import n9.b
import n9.f
import o8.s0_2
import p8.c_2
import s9.g_2
import s9.j_2
import s9.t_2
import s9.v_2

class AnnotationArgumentCollector(
    val classResolver: e,
    val annotationClass: o8.e,
    val annotationClassId: b,
    val pending: MutableList<c_2>,
    val source: s0_2
) : n_2 {
    val lookup = classResolver
    /**
     * Keys may be null. A repeated name replaces the earlier value.
     */
    val values: HashMap<f?, g_2> = HashMap()

    override fun j() {

        val arguments = values

        // The class in the "value" argument is checked only when that argument is present and is a
        // `v_2` that wraps a `t_2`.
        if (annotationClassId == a_2.b) {
            val value = arguments[f.d("value")] as? v_2
            val wrapped = value?.a
            val t = wrapped as? t_2
            if (t != null) {
                if (classResolver.m(t.a.a)) {
                    return
                }
            }
        }

        if (classResolver.m(annotationClassId)) {
            return
        }

        pending += c_2(annotationClass.f(), arguments, source)
    }

    override fun k(name: f?, value: s9.f) {

        values[name] = v_2(t_2(value))
    }

    override fun l(name: f?, value: Any?) {
        values[name] = e.a(lookup, name, value)
    }

    /**
     * Nested annotation values are gathered into `newValues` by a collector that `lookup.p`
     * creates. The returned `a9.g_2` holds that collector, this parent collector and the argument
     * name.
     */
    override fun m(classId: b, name: f): n_2 {
        val newValues = ArrayList<c_2>()
        val argVisitor = lookup.p(classId, s0_2.a0, newValues)
        val visitor = a9.g_2()
        visitor.b_3 = argVisitor
        visitor.c = this
        visitor.d_3 = name
        visitor.e = newValues
        visitor.a = argVisitor
        return visitor
    }

    override fun n(name: f, enumClassId: b, enumEntryName: f) {

        values[name] = j_2(enumClassId, enumEntryName)
    }

    override fun o(name: f): o_2 {
        return a1.e(lookup, name, this)
    }
}
