/*
 * Takes one of two roles, chosen by the constructor. Kind 0 holds a Context and a model class and
 * builds a FileUriLoader from the loaders the registry gives for File and Uri. Kind 1 holds a
 * RealmConfig and its logger. Realm state queries go to openStore(), which subclasses supply, on
 * every call, and toString names the configuration for kind 1.
 */
package app.realm

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.jvm.internal.j0
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import mapping.RealmConfig
import mapping.StringUtils
import modelloader.FileUriLoader
import realmapi.VersionId
import realmapi.VersionedRealm
import realmcore.RealmLogger
import realmcore.RealmReference
import realmcore.RealmReferenceHolder

abstract class BaseRealmObject : LoaderFactory, VersionedRealm, RealmReferenceHolder {
    // 0: built from a context and model class, 1: built from a realm configuration
    val kind: Int
    /**
     * Typed Any because kind 0 stores a Context here and kind 1 a RealmConfig.
     */
    val context: Any
    /**
     * Holds the model Class for kind 0 and the RealmLogger for kind 1.
     */
    val modelClass: Any

    constructor(context: Context, modelClass: Class<*>) {
        kind = 0
        this.context = context
        this.modelClass = modelClass
    }

    constructor(config: RealmConfig) {
        kind = 1
        context = config
        // The log below calls toString, which reads kind and context, so both must be set before
        // it runs.
        modelClass = config.logger as RealmLogger
        (modelClass as RealmLogger).log("Realm opened: $this")
    }

    /**
     * Valid only for kind 0: on a kind 1 object the casts to Context and Class throw.
     */
    override fun build(provider: LoaderRegistry): Loader {
        return FileUriLoader(
            (context as Context),
            provider.build(File::class.java, modelClass as Class<*>),
            provider.build(Uri::class.java, modelClass as Class<*>),
            modelClass as Class<*>
        )
    }

    abstract fun openStore(): RealmReference

    override fun realmReference(): RealmReference {
        return openStore()
    }

    override fun isClosed(): Boolean {
        return openStore().isClosed()
    }

    override fun isFrozen(): Boolean {
        return openStore().isFrozen()
    }

    override fun version(): VersionId {
        return openStore().version()
    }

    override fun toString(): String {
        when (this.kind) {
            1 -> {
                val builder = StringBuilder()
                return StringUtils.appendAll(
                    builder.append(j0.a.b(javaClass).n()).append('['),
                    (context as RealmConfig).name,
                    "}]"
                )
            }
            else -> return super.toString()
        }
    }
}
