/*
 * Hosts one informational screen, chosen by an integer extra, inside a toolbar activity whose
 * close icon finishes it. onCreate reads the extra as an AutoUtilityType ordinal, then builds the
 * layout and toolbar. It adds the matching fragment to the container only on a fresh start and
 * forwards the launching intent. The base context is wrapped with Applanga before it is attached.
 */
package com.zenrania.changers.shared

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.BaseActivityAuto
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.morescreen.HomeInfoFragment
import com.zenrania.changers.view.morescreen.OpenSourceLicensesFragment
import com.zenrania.changers.view.shared.LocationPermissionInfoFragment
import com.zenrania.changers.view.shared.VisibilityInfoFragment

open class UtilityActivity : BaseActivityAuto() {

  /**
   * Stays HOME_INFO until onCreate reads the extra.
   */
  private var utilityTypeScreen = AutoUtilityType.HOME_INFO

  /**
   * Callers pass ordinals under UTILITY_TYPE, so reordering the constants changes which screen an
   * existing caller opens.
   */
  enum class AutoUtilityType {
    HOME_INFO,
    LOCATION_PERMISSION,
    OPENSOURCE_LICENSES_HTML,
    VISIBILITY
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val intent = intent
    // The extra must be a valid ordinal; a missing extra falls back to HOME_INFO (ordinal 0), and
    // for example 2 opens OPENSOURCE_LICENSES_HTML.
    utilityTypeScreen = AutoUtilityType.values()[getIntent().getIntExtra(
      UTILITY_TYPE,
      AutoUtilityType.HOME_INFO.ordinal
    )]

    setStatusBar()
    setContentView(R.layout.utility_activity)
    setupToolbar()

    val upArrow = ContextCompat.getDrawable(this,
      R.drawable.ic_ab_close_darkgray)
    if (upArrow != null) {
      setUpAs(upArrow)
    }
    initViews()
    // On recreation the fragment manager restores the earlier fragment, so adding it again would
    // stack a second copy.
    if (savedInstanceState == null) setupFragment()

    // Passing the launching intent through onNewIntent means that handling there also runs on
    // first launch.
    onNewIntent(intent)
  }

  private fun setStatusBar() {
    setSystemBarsColor(android.R.color.black)
  }

  private fun initViews() {
    toolbar = findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
    setToolbarBackground(android.R.color.white)
    setLightStatusBar()
  }

  private fun setupFragment() {
    val fragment = getUtilityFragment(utilityTypeScreen)

    fragmentManager
      .beginTransaction()
      .add(R.id.container, fragment, fragment::class.java.simpleName)
      .commit()
  }

  /**
   * The when covers every constant as an expression, so a newly added constant will not compile
   * until it is mapped to a fragment.
   */
  private fun getUtilityFragment(type: AutoUtilityType): BaseFragment {
    return when (type) {
      AutoUtilityType.HOME_INFO -> HomeInfoFragment()
      AutoUtilityType.LOCATION_PERMISSION -> LocationPermissionInfoFragment()
      AutoUtilityType.OPENSOURCE_LICENSES_HTML -> OpenSourceLicensesFragment.newInstance()
      AutoUtilityType.VISIBILITY -> VisibilityInfoFragment.newInstance()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The up button, drawn with the close icon, finishes the activity.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(Applanga.wrap(newBase))
  }

  companion object {

    /**
     * Intent extra key holding the ordinal of the AutoUtilityType to show.
     */
    const val UTILITY_TYPE = "utility_type"
  }

}
