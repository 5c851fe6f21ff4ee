package core.types

import app.reflect.annotations.JavaTypeParameter
import descriptors.TypeParameterDescriptor

/**
 * Never maps a Java type parameter; every lookup yields null.
 */
class NullTypeResolver : ResultMapper {
    override fun map(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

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
