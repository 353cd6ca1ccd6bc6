/*
 * Shows a collapsible card for manual journey entry, with three tabs (plane, car and public
 * transport) tied to a three-page pager. Tab taps and pager swipes keep each other in step through
 * two listeners, and each tab change restyles the card in that tab's colour and asks the presenter
 * to expand. The presenter holds the expanded flag and calls back into collapse or expand, which
 * animate the pager's visibility and notify expandListener after a delay. Places and airports are
 * passed to whichever page matches the selected tab.
 */
package com.zenrania.changers.view.manualentry

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.HomeManualentryViewBinding
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * Acts as the presenter's view: the presenter decides expanded or collapsed, and this class only
 * applies that state to the layout.
 */
@AndroidEntryPoint
class ManualEntryFragment : Hilt_ManualEntryFragment(), ManualEntryPresenter.IManualEntryView {

    /**
     * Null until onCreateView inflates it, so every access outside that method uses a safe call.
     */
    var binding: HomeManualentryViewBinding? = null

    /* package */var listener: ManualEntryPresenter.IManualEntryView.Listener? = null

    /* package */val presenter = ManualEntryPresenter(this)

    private lateinit var adapter: ManualPagerAdapter

    /**
     * Moves the tab selection to match a swiped page; the tab listener then restyles the card and
     * expands it.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Relies on pager positions 0 to 2 matching the three tabs added in onViewCreated,
            // since the result is force-unwrapped.
            binding?.viewManualentryTabLayout?.getTabAt(position)!!.select()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun rootView(): View? {
        return binding?.viewManualentryCard
    }
    
    fun setFrom(place: Place) {
        currentPage().setFrom(place)
    }
    
    fun setTo(place: Place) {
        currentPage().setTo(place)
    }
    
    fun setFrom(airport: Airport) {
        currentPage().setFrom(airport)
    }
    
    fun setTo(airport: Airport) {
        currentPage().setTo(airport)
    }

    /**
     * Needs adapter, so it must not run before onViewCreated; a null binding or no selected tab
     * (position -1) falls to trainPage.
     */
    private fun currentPage(): ManualEntryViewPage {
        return when (binding?.viewManualentryTabLayout?.selectedTabPosition) {
            TAB_PLANE -> adapter.planePage
            TAB_CAR -> adapter.carPage
            else -> adapter.trainPage
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.logIfDebug(ManualEntryFragment::class.simpleName, "onCreateView")
        binding = HomeManualentryViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context, setup stops here and adapter stays uninitialized.
        val context : Context = context ?: return
        Logger.logIfDebug(ManualEntryFragment::class.simpleName, "onViewCreated")

        Log.e(ManualEntryFragment::class.simpleName,
            "Style " + Stylesheets[".manual-entry-widget"])

        binding?.viewManualentryExpandIcon?.setOnClickListener { presenter.toggleExpanded() }

        // The adapter builds all three pages at once, and they are reused for the fragment's
        // lifetime.
        this.adapter = ManualPagerAdapter(context)
        binding?.viewManualentryPager?.adapter = this.adapter

        val planeIcon = ImageView(context)
        planeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.manual_entry_plane))
        planeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        planeIcon.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.START or Gravity.BOTTOM
        }

        val carIcon = ImageView(context)
        carIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_car_more))
        carIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        carIcon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val trainIcon = ImageView(context)
        trainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.manual_entry_train))
        trainIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.END or Gravity.BOTTOM
        }
        trainIcon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Without a tab layout, setup ends here and the tab listener, pager listener and initial
        // collapse are all skipped.
        val tabLayout = binding?.viewManualentryTabLayout ?: return
        // TabLayout selects the first tab added automatically, so the plane tab starts selected;
        // the listener is added later, so no callback fires for this.
        val planeTab = tabLayout.newTab()
        tabLayout.addTab(planeTab)
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        // The TAB_ constants index both the tabs and the pager pages, so icons and pages line up
        // by position.
        tabLayout.getTabAt(TAB_PLANE)?.customView = planeIcon
        tabLayout.getTabAt(TAB_CAR)?.customView = carIcon
        tabLayout.getTabAt(TAB_PUBLIC)?.customView = trainIcon
        binding?.viewManualentryTitle?.let {
            Applanga.setText(
                it,
                translation.tr(R.string.manual_entry_title)
            )
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Guards against callbacks arriving after the fragment is detached, when
                // context-based styling and the presenter call would act on a dead view.
                if (!isAdded)
                    return
                styleViewsForTab(context, tab)
                presenter.expand()
                // The pager switch waits 500 ms, longer than the 200 ms expand transition, and
                // checks isAdded again because the fragment may be gone by then.
                view.postDelayed({
                    if (!isAdded)
                        return@postDelayed
                    tab?.let {
                        binding?.viewManualentryPager?.setCurrentItem(tab.position)
                    }
                }, 500)
            }

            // Switching tabs fires this for the old tab and onTabSelected for the new one, so the
            // presenter is asked to expand twice.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                presenter.expand()
            }

            // A pager swipe that selects the tab already chosen arrives here, so the colour is
            // reapplied and the card is still expanded.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                presenter.expand()
                styleViewsForTab(context, tab)
            }
        })

        // Added after the tabs exist, so building the tabs cannot trigger a page change.
        binding?.viewManualentryPager?.addOnPageChangeListener(this.pageChangeListener)

        // Styles the card for the starting plane tab once the view has been posted, since no
        // selection callback fires for it.
        binding?.viewManualentryTitle?.post {styleViewsForTab(context, planeTab)}
        // Starts collapsed without animation, which matches the presenter's initial expanded value
        // of false.
        collapse(false)
    }
    
    /**
     * A null tab gets the default blue.
     */
    fun styleViewsForTab(context: Context, tab: TabLayout.Tab?) {
        val color = when (tab?.position) {
            TAB_PLANE -> ContextCompat.getColor(context, R.color.red_plane)
            TAB_CAR -> ContextCompat.getColor(context, R.color.orange_car)
            TAB_PUBLIC -> ContextCompat.getColor(
                context,
                R.color.green_public_transport
            )
            else -> ContextCompat.getColor(context, R.color.blue_changers)
        }
        // The indicator and the expand icon share one tint, so red means plane, orange car, green
        // public transport.
        binding?.viewManualentryTabLayout?.setSelectedTabIndicatorColor(color)
        binding?.viewManualentryExpandIcon?.drawable?.setTint(color)
    }

    override fun collapse(animate: Boolean) {
        if (animate) {
            // The 200 ms bounds transition runs only when parentLayout returns a container;
            // otherwise the change is applied at once.
            val scrollLayout = parentLayout()
            val bounds = ChangeBounds()
            bounds.interpolator = AccelerateDecelerateInterpolator()
            bounds.duration = 200
            scrollLayout?.let {
                TransitionManager.beginDelayedTransition(it, bounds)
            }
        }
        binding?.viewManualentryPager?.visibility = View.GONE
        // Rotation 0 points the expand icon one way and 180 in expand points it the other, showing
        // which action a tap will take.
        binding?.viewManualentryExpandIcon?.rotation = 0f
        // expandListener is told after 500 ms, once the 200 ms animation has had time to finish.
        binding?.viewManualentryPager?.postDelayed({
            expandListener.onCollapse(this)
        }, 500)
    }

    override fun expand(animate: Boolean) {
        if (animate) {
            val scrollLayout = parentLayout()
            val bounds = ChangeBounds()
            bounds.interpolator = AccelerateDecelerateInterpolator()
            bounds.duration = 200
            scrollLayout?.let {
                TransitionManager.beginDelayedTransition(it, bounds)
            }
        }
        // Showing the pager is the only layout change, and the transition animates the resulting
        // change in bounds.
        binding?.viewManualentryPager?.visibility = View.VISIBLE
        binding?.viewManualentryExpandIcon?.rotation = 180f
        binding?.viewManualentryPager?.postDelayed({
            expandListener.onExpand(this)
        }, 500)
    }

    /**
     * Has a fixed count of three, and its pages are created once and handed back on every
     * instantiateItem rather than built per position.
     */
    inner class ManualPagerAdapter(context: Context) : PagerAdapter() {
        val planePage: ManualEntryViewPage = ManualEntryViewPage(context, ManualEntryViewPage.Transport.PLANE)
        val carPage: ManualEntryViewPage = ManualEntryViewPage(context, ManualEntryViewPage.Transport.CAR)
        var trainPage: ManualEntryViewPage = ManualEntryViewPage(context, ManualEntryViewPage.Transport.PUBLIC)

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Reuses one of the three fixed pages, detaching it from any previous parent first.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = when (position) {
                TAB_PLANE -> this.planePage
                TAB_CAR -> this.carPage
                else -> this.trainPage
            }
            // Reads the fragment's current listener each time, so a page reattached later receives
            // a listener that was set after it was first shown.
            page.pageListener = listener
            page.removeSelf()
            container.addView(page, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
            return page
        }

        /**
         * Left empty, so pages stay in the container; instantiateItem detaches and re-adds a page
         * when its position comes back.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        override fun getCount(): Int {
            // Must match the three tabs, since pager and tab positions are synced one-to-one.
            return 3
        }
    }

    companion object {
        private const val TAB_PLANE = 0
        private const val TAB_CAR = 1
        private const val TAB_PUBLIC = 2
    }
}
