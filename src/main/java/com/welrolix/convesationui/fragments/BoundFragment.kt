/*
 * Base for fragments that build their view from a view binding. A subclass only supplies the
 * binding. The base stores the binding when the view is created and drops it when the view is
 * destroyed, so the fragment no longer references its views after that point.
 */
package com.welrolix.convesationui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is its binding's root. binding is only valid between onCreateView and
 * onDestroyView.
 */
abstract class BoundFragment<B : ViewBinding> : Fragment() {

    private var _binding: B? = null

    /**
     * Throws a NullPointerException when read outside the view's lifetime, for example from
     * onCreate or after onDestroyView.
     */
    protected val binding: B get() = _binding!!

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
