/*
 * Base fragment for home screen sections that animate their own size changes inside an enclosing
 * scroll view and reach shared data repositories. animateTransition finds the nearest
 * NestedScrollView ancestor and starts a delayed bounds transition on it. It also keeps the
 * animating flag in step with that transition's lifecycle. The repository accessors return
 * instances that all subclasses share, so every section reads the same repository objects.
 */
package com.zenrania.changers.presentation

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.widget.NestedScrollView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.repository.statistics.CharityRepository
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.view.shared.RepositoryFactory

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class HomeFragment : Hilt_HomeFragment() {

    protected abstract fun rootView(): View?

    var animating = false

    /**
     * Walks up the parent chain from this fragment's view to find the first NestedScrollView. It
     * returns null when the view is not yet created or no such ancestor exists.
     */
    protected fun parentLayout(): NestedScrollView? {
        var parent = this.view?.parent
        while (parent != null) {
            if (parent is NestedScrollView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    /**
     * Call this just before changing layout, because beginDelayedTransition animates the layout
     * changes made after it runs.
     */
    protected fun animateTransition() {
        val transition = ChangeBounds()
        transition.interpolator = AccelerateDecelerateInterpolator()
        // Duration is in milliseconds, so each bounds change takes one second.
        transition.duration = 1000
        // Keeps animating true only while the transition is actually running, so subclasses can
        // check it before starting another change.
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                animating = true
            }

            override fun onTransitionEnd(transition: Transition) {
                animating = false
            }

            override fun onTransitionCancel(transition: Transition) {
                animating = false
            }

            // A paused transition counts as not animating until onTransitionResume sets the flag
            // again.
            override fun onTransitionPause(transition: Transition) {
                animating = false
            }

            override fun onTransitionResume(transition: Transition) {
                animating = true
            }

        })
        // If no scroll view ancestor is found, nothing is animated and the flag is left unchanged.
        val layout: NestedScrollView? = parentLayout()
        if (layout != null) {
            TransitionManager.beginDelayedTransition(layout, transition)
        }
    }

    protected fun challengeRepository(): ChallengeRepository {
        return challengeRepository
    }

    protected fun charityRepo(): CharityRepository {
        return charityRepository
    }

    protected fun customActivityCategoriesRepo(): Repository<List<CustomActivityCategory>> {
        return customActivityCategoriesRepository
    }

    protected fun profileRepo(): Repository<Profile> {
        return profileRepository
    }

    protected fun transactionsRepo(): TransactionRepository {
        return transactionsRepository
    }

    /**
     * Lazy properties in a companion are created on first access and then shared by every
     * HomeFragment instance.
     */
    private companion object {
        @Deprecated("")
        private val transactionsRepository: TransactionRepository by lazy {
            RepositoryFactory.createTransactionsRepository()
        }

        @Deprecated("")
        private val charityRepository: CharityRepository by lazy {
            RepositoryFactory.createCharityRepository()
        }

        @Deprecated("")
        private val customActivityCategoriesRepository: Repository<List<CustomActivityCategory>> by lazy {
            RepositoryFactory.createCustomCategoriesRepository()
        }
    }
}
