package com.zenrania.changers.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrania.changers.databinding.TemplatePromptScreenBinding
import com.zenrania.changers.view.manualtracking.prompts.BasePromptDialogFragment

/**
 * A prompt dialog laid out on the prompt template; subclasses show the template's views they use.
 */
abstract class BaseInteractivePrompt : BasePromptDialogFragment() {

    private var _binding: TemplatePromptScreenBinding? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: TemplatePromptScreenBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TemplatePromptScreenBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
