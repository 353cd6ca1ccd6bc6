/*
 * Draws a circular daily-goal progress widget. Assigning data redraws the view from the other
 * properties, so they must be set before data. The progress bar fills in a main-thread coroutine
 * after 500 ms. When the goal is reached, a second coroutine switches to the goal-met look after
 * 1000 ms and calls celebrate. Every redraw and every detach cancels both jobs, and a detach that
 * interrupts either job causes one redraw on the next attach.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.StepGoalProgressBinding
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.view.theming.Stylesheets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DailyGoalProgress @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attributeSet, defStyleAttr) {
    data class ProgressData(var value: Int, var goal: Int)

    private val binding = StepGoalProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The setter redraws at once; changes to the other properties show only on the next assignment
     * here or on a redraw after reattach.
     */
    var data: ProgressData? = null
        set(value) {
            field = value
            displayWidget()
        }
    var text: String? = null
    var celebrate: (() -> Unit)? = null
    var titleTx: String? = null
    var iconRes: Int? = null
    var goalMetIconRes: Int? = null
    var progressIndicatorColor: Int? = null
    var progressTrackColor: Int? = null
    var animate: Boolean = true
    var contentBackground: Int? = null

    /**
     * Handles to the delayed UI coroutines, kept so a redraw or detach can stop them before their
     * delay ends and they touch the binding.
     */
    private var progressJob: Job? = null
    private var goalMetJob: Job? = null
    private var redrawOnAttach = false

    /**
     * Returns true if either job was still running, e.g. within its delay; after the cancels, a
     * second call returns false.
     */
    private fun cancelPendingUpdates(): Boolean {
        val pending = progressJob?.isActive == true || goalMetJob?.isActive == true
        progressJob?.cancel()
        goalMetJob?.cancel()
        return pending
    }

    override fun onDetachedFromWindow() {
        // The OR keeps a redraw owed from an earlier detach when this detach finds nothing
        // pending.
        redrawOnAttach = cancelPendingUpdates() || redrawOnAttach
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (redrawOnAttach) {
            redrawOnAttach = false
            // The flag is cleared first; displayWidget then starts fresh jobs from the current
            // data.
            displayWidget()
        }
    }

    private fun displayWidget() {
        // Cancelling first stops an older job from overwriting this redraw once its delay ends.
        cancelPendingUpdates()
        val colorP = Stylesheets["color"]["primary"]?.let { Colour.fromHex(it).asInt }

        // Resetting each time replaces a goal-met background left by earlier data, unless
        // contentBackground overrides it below.
        binding.centerView.setBackgroundResource(R.drawable.progress_center_bg)
        progressIndicatorColor?.let {
            // The stylesheet's primary colour takes precedence over the configured resource
            binding.stepProgressbar.setIndicatorColor(colorP ?: context.getColor(it))
        }
        progressTrackColor?.let {
            // Passed on as a colour value, while progressIndicatorColor is resolved as a colour
            // resource.
            binding.stepProgressbar.setTrackColor(it)
        }
        contentBackground?.let {
            binding.centerView.setBackgroundResource(it)
        }

        iconRes?.let { iconRes ->
            binding.progressIcon.visibility = VISIBLE
            binding.successHorse.visibility = GONE
            binding.progressIcon.setImageResource(iconRes)
        }
        text?.let { text ->
            Applanga.setText(binding.progressTxt, text)
        }
        titleTx?.let { title ->
            Applanga.setText(binding.stepsLabel, title)
        }

        data?.let { data ->
            if (data.value >= data.goal) {
                updateViewIfGoalIsMet()
            }
            // Visibility and max are set inside the job, so the bar appears and animates to value
            // only after 500 ms.
            progressJob = GlobalScope.launch(Dispatchers.Main) {
                delay(500)
                binding.stepProgressbar.visibility = VISIBLE
                binding.stepProgressbar.max = data.goal
                binding.stepProgressbar.setProgressCompat(data.value, true)
            }
        }
    }

    private fun updateViewIfGoalIsMet() {
        goalMetJob = GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            binding.centerView.setBackgroundResource(R.drawable.progress_center_bg_goal_met)
            binding.stepProgressbar.setIndicatorColor(context.getColor(R.color.white))
            val anim = AnimationUtils.loadAnimation(context, R.anim.bounce)
            // The icon swap, white track and celebrate callback need goalMetIconRes; the
            // background and white indicator change happen without it.
            goalMetIconRes?.let { icon ->
                binding.progressIcon.visibility = GONE
                binding.successHorse.visibility = VISIBLE
                binding.successHorse.setImageResource(icon)
                binding.successHorse.startAnimation(anim)
                binding.stepProgressbar.setTrackColor(context.getColor(R.color.white))
                celebrate?.invoke()
            }
        }
    }
}
