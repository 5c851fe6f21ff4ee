/*
 * Describes an enum-like type of UNIT kind whose elements are known by name. Element descriptors
 * are built lazily on first lookup. Equality, hashing and the string form all derive from the
 * serial name and the ordered element names.
 */
package serialization

import descriptors.Descriptor
import descriptors.ElementNamesIterator
import descriptors.ObjectKind

internal class EnumSerialDescriptor(name: String, elementsCount: Int) :
        ElementsDescriptor(name, null, elementsCount) {
    override val kind: ObjectKind
        get() = ObjectKind.UNIT

    private val elementDescriptors: Array<Descriptor> by lazy { createEnumElementDescriptors(elementsCount, name, this) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Descriptor) return false
        // Equality spans implementations: any UNIT-kind descriptor with the same serial name and
        // equal element names matches.
        return other.kind === ObjectKind.UNIT && serialName == other.serialName && elementNames(this) == elementNames(other)
    }

    override fun getElementDescriptor(index: Int): Descriptor = elementDescriptors[index]

    override fun hashCode(): Int {
        var result = 1
        // For names A and B this gives 31 * (31 + hash(A)) + hash(B), so order matters.
        for (name in ElementNamesIterator(this)) {
            result = 31 * result + name.hashCode()
        }
        return serialName.hashCode() * 31 + result
    }

    override fun toString(): String {
        // For serial name Color with elements Red and Blue this prints Color(Red, Blue).
        return (0 until elementsCount).joinToString(", ", prefix = "$serialName(", postfix = ")") { getElementName(it) }
    }
}
