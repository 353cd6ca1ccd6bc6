/*
 * Hosts the run banner card, binding it to `AwrBannerViewModel` and turning the view model's
 * events into UI actions. After the view is created it calls `bind` and collects `eventsFlow` in
 * the view lifecycle scope. A connect-flow event adds the prompt fragment as a child, and a
 * website event opens the url in a Chrome tab. The binding exists only between `onCreateView` and
 * `onDestroyView`. `newInstance` puts the run info into the arguments under the key "url".
 */
package com.zenrania.changers.view.allianzworldrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.databinding.HomeAwrBannerFragmentBinding
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.commonclient.view.shared.launchChromeTab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class AwrBannerFragment : Hilt_AwrBannerFragment() {
    /**
     * Non-null only while the view exists, and `onCreateView` and `rootView` dereference it with
     * `!!`, so calling `rootView` outside that window throws.
     */
    private var _binding: HomeAwrBannerFragmentBinding? = null
    val viewModel: AwrBannerViewModel by viewModels()
    var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeAwrBannerFragmentBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy so the fragment does not
        // keep it alive.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.viewModel = viewModel
        viewModel.bind()
        // Collecting in `viewLifecycleOwner`'s scope stops handling events once the view is
        // destroyed, when the binding is already null.
        viewModel.eventsFlow.onEach {
            when (it) {
                is AwrBannerViewModel.Event.LaunchAwrConnectFlow -> {
                    // `commitAllowingStateLoss` lets the prompt be added even after state was
                    // saved, though the transaction may then be lost on restore.
                    childFragmentManager.beginTransaction()
                        .add(AllianzWorldRunPromptFragment.newInstance(it.info), "AllianzWorldRunPromptFragment")
                        .commitAllowingStateLoss()
                }
                is AwrBannerViewModel.Event.LaunchWebsite -> activity?.let { activity -> launchChromeTab(activity, it.url) }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Exposes the banner card rather than the binding's root.
     */
    override fun rootView(): View = _binding!!.viewAwrbannerCard

    companion object {
        fun newInstance(info: AllianzWorldRunInfo): AwrBannerFragment {
            val fragment = AwrBannerFragment()
            fragment.arguments = bundleOf("url" to info)
            return fragment
        }
    }

    interface Listener {

    }
}
