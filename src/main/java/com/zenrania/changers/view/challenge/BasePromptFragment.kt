/*
 * Base for prompt screens that inflates the shared prompt template layout and exposes its binding
 * to subclasses.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrania.changers.databinding.TemplatePromptScreenBinding

abstract class BasePromptFragment : BaseFragment() {

    private var _binding: TemplatePromptScreenBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException.
     */
    val binding: TemplatePromptScreenBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TemplatePromptScreenBinding.inflate(inflater, container, false)
        return binding.root
    }
}
