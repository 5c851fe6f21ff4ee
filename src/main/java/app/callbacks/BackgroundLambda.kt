/*
 * Builds small reusable lambdas: one applies a background color to a Modifier, and two capture an
 * artist id for cover queries.
 */
package app.callbacks

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obmenia.simple.mp.compose.data.mongodb.queries.ArtistsCoversQueries
import v6.QueryTransaction

/**
 * File that hosts simple lambdas
 */

fun background(color: Color) = { it: Modifier -> it.background(color) }

/**
 * The artistId is captured now, and the insert runs only when the returned lambda is later called
 * with a transaction.
 */
fun artistCoverLambdaInsert(artistId: Long) = { it: QueryTransaction ->
    ArtistsCoversQueries.insertCover(artistId, it)
}

fun artistCoverLambdaDelete(artistId: Long) = { it: QueryTransaction ->
    ArtistsCoversQueries.deleteCover(artistId, it)
}
