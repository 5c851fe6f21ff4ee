/*
 * Gives fragments an optional wrapper layout with a toolbar. onCreateView puts the createView
 * result inside that wrapper. onViewCreated then runs bindViews, sets any toolbar found in the
 * fragment's view as the host activity's action bar, and sets the edge-to-edge flag on the
 * activity's window.
 */
package com.belvinex.shared.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.EdgeToEdgeUtils
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexFragmentBaseBinding
import com.belvinex.shared.subscribe.RestoreFragment

abstract class BaseFragment : Fragment() {

    /**
     * 是否使用带Toolbar的布局
     */
    open fun usesToolbarLayout(): Boolean {
        // By default only RestoreFragment gets the wrapper; any other fragment returns its
        // createView view unchanged.
        return this is RestoreFragment
    }

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * -1 means no title is set here, so the action bar keeps the title it already had.
     */
    open val titleRes: Int = -1

    /** Whether the toolbar shows the up arrow and the title. */
    open val isBackEnabled = true

    open val isTitleVisible = true

    open fun bindViews() {}

    open fun isEdgeToEdge(): Boolean {
        return this is RestoreFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (usesToolbarLayout()) {
            BelvinexFragmentBaseBinding.inflate(inflater, container, false).apply {
                fragmentContainer.addView(createView(inflater, container))
            }.root
        } else {
            createView(inflater, container)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // The host must be an AppCompatActivity, or the cast throws; if the view has no toolbar,
        // this whole block is skipped.
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)?.let { toolbar ->
            // Set the toolbar
            (requireActivity() as AppCompatActivity).let {
                it.setSupportActionBar(toolbar)
                it.supportActionBar?.let { actionBar ->
                    actionBar.setHomeAsUpIndicator(R.drawable.belvinex_ic_arrow_back_24)
                    actionBar.setDisplayHomeAsUpEnabled(isBackEnabled)
                    actionBar.setDisplayShowTitleEnabled(isTitleVisible)
                    val titleResId = titleRes
                    if (titleRes != -1) {
                        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(titleResId)
                    }
                }
            }
        }
        // This is applied to the host's window each time a view is created, so the fragment
        // created last decides the setting; by default only RestoreFragment passes true.
        EdgeToEdgeUtils.applyEdgeToEdge(requireActivity().window, isEdgeToEdge())
    }
}
