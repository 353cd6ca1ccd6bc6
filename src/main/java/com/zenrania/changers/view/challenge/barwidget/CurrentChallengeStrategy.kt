/*
 * Base for strategies that fill a challenge's user and company containers and animate what they
 * add. A subclass builds the views in bind and stores their animators. Expanding starts those
 * animators after a one-second delay, reloading starts them almost at once, and collapsing cancels
 * any pending start and resets start values. The two layout-param helpers give progress rows and
 * headers the same margins.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.animation.Animator
import android.content.Context
import android.view.ViewGroup.LayoutParams.FILL_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.view.shared.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class CurrentChallengeStrategy {

  /**
   * Filled by subclasses, usually in bind; while it is empty, the expand, reload and collapse
   * hooks animate nothing.
   */
  protected var animators = emptyList<Animator>()

  private var animationJob: Job? = null

  abstract fun bind(profile: Profile, challenge: Challenge, customCategories: List<CustomActivityCategory>, userContainer: LinearLayout, companyContainer: LinearLayout)

  open fun onExpanded(animate: Boolean) {
    if (animate) playAnimation(true)
  }

  /**
   * Start values are reset first, and the previous job is cancelled so that only one delayed start
   * is ever pending.
   */
  private fun playAnimation(delayed: Boolean) {
    // Sets up values for animation
    animators.forEach { it.setupStartValues() }

    animationJob?.cancel()
    // The job is not tied to any view lifecycle; only onCollapsed or the next play cancels it.
    animationJob = GlobalScope.launch(Dispatchers.Main) {
      delay(if (delayed) 1000L else 1L)
      animators.forEach { it.start() }
    }


  }

  open fun onCollapsed(animate: Boolean) {
    // Cancelling only prevents a start that is still waiting; animators that are already running
    // are not stopped, only their start values are reset.
    animationJob?.cancel()
    animators.forEach { it.setupStartValues() }
  }

  open fun onReloaded(animate: Boolean) {
    if (animate) playAnimation(false)
  }

  /**
   * Progress rows use a fixed height from resources, a 10 dp top margin and half-margin sides,
   * with the side margins truncated to whole pixels.
   */
  open fun lp(ctx: Context): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(FILL_PARENT, ctx.resources.getDimensionPixelSize(R.dimen.challenge_view_progress_height)).apply {
      topMargin = ViewUtils.dpToPx(ctx, 10)
      leftMargin = ctx.resources.getDimension(R.dimen.default_half_margin).toInt()
      rightMargin = ctx.resources.getDimension(R.dimen.default_half_margin).toInt()
    }
  }

  open fun headerLp(ctx: Context): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT).apply {
      topMargin = ViewUtils.dpToPx(ctx, 10)
      leftMargin = ctx.resources.getDimension(R.dimen.default_half_margin).toInt()
      rightMargin = ctx.resources.getDimension(R.dimen.default_half_margin).toInt()
    }
  }
}
