/*
 * Sorts ad providers by the position of their platform id in a list, so earlier ids come first.
 */
package util

import ads.loader.AdProvider

/**
 * Orders providers as their platform ids stand in [order]; ids not in it go last.
 */
class PriorityComparator(private val order: List<String>) : Comparator<AdProvider> {
    override fun compare(a: AdProvider, b: AdProvider): Int = rank(a).compareTo(rank(b))

    /**
     * Unlisted ids all rank Int.MAX_VALUE and so compare equal, which lets a stable sort keep
     * their order.
     */
    private fun rank(provider: AdProvider) = order.indexOf(provider.adPlatform.id).let { if (it < 0) Int.MAX_VALUE else it }
}
