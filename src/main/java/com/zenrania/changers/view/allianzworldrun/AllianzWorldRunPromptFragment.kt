/*
 * Shows a prompt whose data-binding layout is bound to a Hilt-provided view model, and reacts to
 * that view model's events. A dismiss event closes the prompt, and a website event hands the
 * event's URL and the host activity to launchChromeTab. Callers build it through newInstance,
 * which stores the info under the "info" argument key.
 */
package com.zenrania.changers.view.allianzworldrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.databinding.AllianzWorldRunPromptFragmentBinding
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.shared.launchChromeTab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class AllianzWorldRunPromptFragment: Hilt_AllianzWorldRunPromptFragment() {

    val viewModel: AllianzWorldRunPromptViewModel by viewModels()

    private var _binding: AllianzWorldRunPromptFragmentBinding? = null

    companion object {
        fun newInstance(info: AllianzWorldRunInfo) = AllianzWorldRunPromptFragment().apply {
            this.arguments = Bundle().apply {
                // Anything reading this argument must use the same "info" key.
                putSerializable("info", info)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AllianzWorldRunPromptFragmentBinding.inflate(inflater, container, false)
        // Kept in a field so onViewCreated can reach the binding after onCreateView returns only
        // its root.
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding variable is set before bind(), so layout expressions see the view model from
        // the start.
        _binding?.viewModel = viewModel
        viewModel.bind()

        viewModel.eventsFlow
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleEvent(event: AllianzWorldRunPromptViewModel.Event) {
        when (event) {
            is AllianzWorldRunPromptViewModel.Event.DismissPrompt -> {
                ViewUtils.presentSafelyWithContext(this) { dismiss() }
            }
            is AllianzWorldRunPromptViewModel.Event.LaunchWebsite -> {
                ViewUtils.presentSafelyWithContext(this) {
                    // The activity is null once the fragment is detached, and then no tab is
                    // launched.
                    this.activity?.let {
                        launchChromeTab(it, event.url)
                    }
                }
            }
        }
    }
}
