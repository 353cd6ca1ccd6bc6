package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrania.changers.presentation.HomeFragment
import java.lang.reflect.ParameterizedType

/**
 * Home fragment whose view is the binding named by its type argument, inflated through that
 * binding class's static inflate(LayoutInflater, ViewGroup, boolean). A subclass that inflates its
 * own view overrides onCreateView and rootView and leaves binding unused.
 */
abstract class FragmentHelper<T> : HomeFragment() {

    private var _binding: T? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        _binding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as T
        return (binding as ViewBinding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun rootView(): View = requireView()
}
