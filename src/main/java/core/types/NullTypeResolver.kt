package core.types

import app.reflect.annotations.AnnotatedType
import descriptors.MappedDescriptor

/**
 * Never maps an annotated type; every lookup yields null.
 */
class NullTypeResolver : ResultMapper {
    override fun map(source: AnnotatedType): MappedDescriptor? = null

    companion object {
        /**
         * The two instances behave identically and differ only by identity.
         */
        @JvmField
        val DEFAULT_INSTANCE = NullTypeResolver()

        @JvmField
        val ALTERNATE_INSTANCE = NullTypeResolver()
    }
}
