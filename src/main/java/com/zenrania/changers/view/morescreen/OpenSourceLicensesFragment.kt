/*
 * Shows the bundled third-party license page: onCreateView inflates the view binding, then
 * onViewCreated sets the translated title through Applanga and loads a local HTML asset into the
 * WebView.
 */
package com.zenrania.changers.view.morescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentOpenSourceLicensesBinding
import com.zenrania.changers.view.challenge.BaseFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OpenSourceLicensesFragment : BaseFragment() {

  /**
   * Assigned in onCreateView and read in onViewCreated, so that order must hold or the lateinit
   * access throws.
   */
  private lateinit var binding: FragmentOpenSourceLicensesBinding

  companion object {
    fun newInstance(): OpenSourceLicensesFragment {
      return OpenSourceLicensesFragment()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentOpenSourceLicensesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Applanga.setText(binding.licensesTitle, translation.tr(R.string.software_licenses))

    binding.licensesWebview.loadUrl("file:///android_asset/thirdy-party-licenses.html")
    binding.licensesWebview.isHorizontalScrollBarEnabled = false
  }
}
