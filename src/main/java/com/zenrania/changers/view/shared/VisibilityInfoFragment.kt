/*
 * Shows a fixed help screen about visibility settings. It reuses the step-counter info layout,
 * filled with translated title and detail text through Applanga. The view is inflated in
 * onCreateView and filled in onViewCreated. The screen name is reported to analytics each time the
 * fragment starts.
 */
package com.zenrania.changers.view.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentInfoStepcounterBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VisibilityInfoFragment: Hilt_VisibilityInfoFragment() {

  private lateinit var binding: FragmentInfoStepcounterBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    // The layout is not attached to the container here, because the fragment manager adds the
    // returned root itself.
    binding = FragmentInfoStepcounterBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The texts are set here because the binding only exists once onCreateView has run.
    Applanga.setText(binding.fragmentInfoStepCounterTitle, translation.tr(R.string.settings_visibility))
    Applanga.setText(binding.fragmentInfoStepCounterMessage, translation.tr(R.string.settings_visibility_detailed))
  }

  override fun onStart() {
    super.onStart()
    // Sent from onStart rather than onCreate, so returning to this screen reports it again.
    analytics.sendScreenName("help.visibility")
  }

  companion object {
    protected val TAG = "PedometerInfoFragment"

    /**
     * Takes no arguments, because the screen's content is fixed.
     */
    fun newInstance(): VisibilityInfoFragment {
      return VisibilityInfoFragment()
    }
  }

}
