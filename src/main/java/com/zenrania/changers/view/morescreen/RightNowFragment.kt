package com.zenrania.changers.view.morescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrania.changers.view.challenge.BaseFragment

/**
 * A settings screen whose view is inflated by the given binding inflater; init() runs once the
 * view exists, and rootView() names the view that scrolls.
 */
abstract class RightNowFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseFragment() {

    private var _binding: B? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: B get() = _binding!!

    abstract fun init()

    abstract fun rootView(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
