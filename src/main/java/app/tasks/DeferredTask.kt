/*
 * Runs one of several unrelated actions chosen by taskId, reading its three untyped slots with
 * casts whose types depend on the branch, so slots that don't match the id throw
 * ClassCastException. Branch 0 passes a byte stream and a registry to a parser. Branch 1 resolves
 * a supertype's generic Java type. Branch 2 starts playback from the home screen's sorted list.
 * Branch 3 opens a genre playlist route. Other ids go to r8.h_2, which the secondary constructor
 * targets with id 4.
 */
package app.tasks

import androidx.navigation.NavHostController
import app.tasks.q_2
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import i8.b0_2
import i8.r1
import i8.z1_2
import o8.t0_2
import java.io.ByteArrayInputStream
import java.net.URLEncoder

/**
 * Deferred action whose behaviour is selected by [taskId].
 */
class DeferredTask(val deferredData: Any?, val deferredData1: Any?, val deferredData2: Any?, val taskId: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any id other than 0 to 3 reaches the else branch, not only 4.
        return when(taskId){
            0 -> {
                val parser = deferredData as o9.w
                val stream = deferredData1 as ByteArrayInputStream
                val registry = ((deferredData2 as q_2).b.a as aa.j_2).p
                (parser as o9.b).b(stream, registry)
            }
            1 -> {
                // Resolves the Java reflection type of a supertype
                val supertype = deferredData as ea.x_2
                val owner = deferredData1 as i8.x_2
                val klass = deferredData2 as b0_2
                val superClass = supertype.q0().d()
                if (superClass !is o8.e) {
                    throw r1("Supertype not a class: $superClass")
                }
                val superJavaClass = z1_2.k(superClass)
                    ?: throw r1("Unsupported superclass of $owner: $superClass")
                val jClass = klass.b
                if (jClass.superclass == superJavaClass) {
                    // Returning the generic superclass keeps its type arguments, which the raw
                    // superclass lacks.
                    jClass.genericSuperclass!!
                } else {
                    val interfaces = jClass.interfaces
                    // Java reflection returns interfaces and genericInterfaces in the same
                    // declaration order, so this index selects the matching generic interface.
                    val index = interfaces.indexOf(superJavaClass)
                    if (index < 0) {
                        throw r1("No superclass of $owner in Java reflection for $superClass")
                    }
                    jClass.genericInterfaces[index]!!
                }
            }
            2 ->{
                // A missing key defaults to "recent", and any unrecognised stored value falls
                // through to the descendent list.
                val chosenSort = (deferredData as HomeScreenVM).sharedPreferences.getString("HomeSort","recent")
                val songs = when(chosenSort){
                    "recent" -> deferredData.recentSort.second.value!!
                    "oldest" -> deferredData.oldestSort.second.value!!
                    "ascendent" -> deferredData.ascendentSort.second.value!!
                    else -> deferredData.descendentSort.second.value!!
                }

                (deferredData2 as MainVM).playSong(songs.indexOf(deferredData1 as Song), songs)
                Unit
            }
            // URL-encoding keeps characters such as spaces, "/" or "&" from breaking the route,
            // e.g. "Rock & Roll" becomes "Rock+%26+Roll".
            3 -> {
                deferredData as PlaylistsScreenVM
                (deferredData1 as NavHostController).navigate("GenrePlaylist/" + URLEncoder.encode(deferredData2 as String, "UTF-8"))
                Unit
            }
            else -> r8.h_2(deferredData2 as r8.i_2, deferredData as da.o_2, deferredData1 as t0_2)
        }

    }

    /**
     * Places the arguments in the slots that the else branch casts: loader in deferredData2, key
     * in deferredData, instance in deferredData1.
     */
    constructor(nativeCacheLoader: r8.i_2, identifierKey: da.o_2, dataInstance: t0_2) : this(identifierKey, dataInstance, nativeCacheLoader, 4)

}
