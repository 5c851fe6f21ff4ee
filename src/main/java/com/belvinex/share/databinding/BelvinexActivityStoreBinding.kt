/*
 * Inflates the store layout with no parent and keeps its FrameLayout root, which is where the
 * store's screens are placed.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_activity_store.xml, written by hand (the build runs no binding
 * generator): the container of the store's screens (fragment_container), which is the layout's root.
 */
class BelvinexActivityStoreBinding private constructor(val root: FrameLayout) {
    companion object {
        /**
         * JvmStatic lets Java call inflate on the class itself; the cast throws ClassCastException
         * if the layout's root is not a FrameLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BelvinexActivityStoreBinding =
            BelvinexActivityStoreBinding(inflater.inflate(R.layout.belvinex_activity_store, null, false) as FrameLayout)
    }
}
