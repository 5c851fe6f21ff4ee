/*
 * Inflates the base fragment layout with a parent and attach flag chosen by the caller. It holds
 * the root together with the container that receives the fragment's own content.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_fragment_base.xml, written by hand (the build runs no binding
 * generator): a toolbar above the container that takes a fragment's content.
 */
class BelvinexFragmentBaseBinding private constructor(val root: LinearLayout, val fragmentContainer: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BelvinexFragmentBaseBinding {
            // When a parent is given and attachToParent is false, the parent only supplies layout
            // params for the root.
            val root = inflater.inflate(R.layout.belvinex_fragment_base, parent, attachToParent) as LinearLayout
            return BelvinexFragmentBaseBinding(root, ViewCompat.requireViewById(root, R.id.fragment_container))
        }
    }
}
