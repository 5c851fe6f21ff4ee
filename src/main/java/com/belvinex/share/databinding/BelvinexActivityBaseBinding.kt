/*
 * Inflates the base activity layout and keeps typed references to its root and its content
 * container, so callers need no repeated view lookups.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_activity_base.xml, written by hand (the build runs no binding
 * generator): a toolbar above the container that takes an activity's content.
 */
class BelvinexActivityBaseBinding private constructor(val root: LinearLayout, val activityContainer: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BelvinexActivityBaseBinding {
            // With no parent, the root's layout_ attributes are not turned into layout params;
            // whatever view later receives this root supplies them.
            val root = inflater.inflate(R.layout.belvinex_activity_base, null, false) as LinearLayout
            // requireViewById throws IllegalArgumentException if activity_container is missing, so
            // a broken layout fails during inflate.
            return BelvinexActivityBaseBinding(root, ViewCompat.requireViewById(root, R.id.activity_container))
        }
    }
}
