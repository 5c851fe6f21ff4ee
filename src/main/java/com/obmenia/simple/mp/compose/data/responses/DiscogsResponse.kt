/*
 * Gson model of a search reply; the field names match the JSON keys, which is why one is named
 * cover_image.
 */
package com.obmenia.simple.mp.compose.data.responses

/**
 * An artist search of the cover search service (Discogs' database search form), read by Gson.
 */
data class DiscogsResponse(val results: List<Result>) {
    data class Result(val id: Long, val title: String, val cover_image: String)
}
