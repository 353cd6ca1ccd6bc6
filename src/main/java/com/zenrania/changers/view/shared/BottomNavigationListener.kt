/*
 * Switches the home screen between top-level fragments when a bottom navigation item is picked.
 * Each menu id maps to a tag string, and fragmentsMap turns that tag into a fragment class.
 * Fragments are hidden and shown rather than replaced, so each tab keeps its instance and state.
 * Picking the tab that is already shown scrolls it to the top instead. Every real switch sets the
 * status bar colour and sends a local broadcast carrying the new tag.
 */
package com.zenrania.changers.view.shared

import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.community.CommunityFragment
import com.zenrania.changers.view.oldCommunity.NotificationsFragment
import com.zenrania.changers.view.rewards.RewardsFragment
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.stats.StatisticsFragment
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationListener(private val activity: AppCompatActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    companion object {
        const val CURRENT_FRAGMENT = "current_fragment"
        const val NAVIGATION_BROADCAST = "nav_broadcast"
    }

    private val fragmentManager by lazy { activity.supportFragmentManager }

    /**
     * This reads background-color from the .topnav stylesheet rule and parses it as hex. If the
     * rule, the key or the parse gives null, it falls back to white, and the result is computed
     * once.
     */
    private val toolbarColor by lazy {
        Stylesheets
            .get(".topnav")["background-color"]
            ?.let { Colour.fromHex(it) }
            ?.asInt
        ?: Color.WHITE
    }

    /**
     * The keys are used as fragment-manager tags, so in onNavigationItemSelected only fragments
     * added by this listener count as the current tab.
     */
    private val fragmentsMap by lazy {
        mapOf<String, Class<out Fragment>>(
            "StatisticsFragment" to StatisticsFragment::class.java,
            "MoreScreenFragment" to MoreScreenParentFragment::class.java,
            "RewardsFragment" to RewardsFragment::class.java,
            "NotificationsFragment" to NotificationsFragment::class.java,
            "CommunityFragment" to CommunityFragment::class.java,
            "ActivitiesFragment" to ActivitiesFragment::class.java
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An unknown item id gives a null tag, which means white status bar, no fragment shown and
        // an empty broadcast.
        val tag = when (item.itemId) {
            // Without statistics support the statistics tab shows the activities screen instead
            R.id.bottomnav_statistics ->
                if (BuildConfig.SUPPORTS_STATISTICS) "StatisticsFragment" else "ActivitiesFragment"
            R.id.bielefeld_bottomnav_statistics -> "StatisticsFragment"
            R.id.bottomnav_more,
            R.id.bielefeld_bottomnav_more -> "MoreScreenFragment"
            R.id.bottomnav_rewards,
            R.id.bielefeld_bottomnav_rewards -> "RewardsFragment"
            R.id.bottomnav_community ->
                if (BuildUtils.isRadkultur()) {
                    "NotificationsFragment"
                } else {
                    "CommunityFragment"
                }
            R.id.bielefeld_bottomnav_community -> "CommunityFragment"
            else -> null
        }

        setStatusBarColor(
            if (tag == null) Color.WHITE else toolbarColor
        )

        // This takes the first visible fragment whose tag is one of the map keys, so other
        // fragments in the manager are ignored.
        val currentFragment = fragmentManager.fragments.firstOrNull { it.isVisible && it.tag in fragmentsMap.keys }
        // Reselecting a tab returns early with no transaction or broadcast. This also happens when
        // tag is null and no tab is visible, because null equals null.
        if (tag == currentFragment?.tag) {
            if (currentFragment is TopLevelFragment) {
                currentFragment.jumpToTop()
            }
            return true
        }

        val transaction = fragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        // An instance already added under this tag is shown again instead of being created anew,
        // so its state survives tab switches.
        val newFragment = tag?.let { fragmentManager.findFragmentByTag(it) }
        if (newFragment != null) {
            transaction.show(newFragment)
        } else if (tag != null) {
            // Every non-null tag from the when above is a key of fragmentsMap. newInstance needs a
            // public no-argument constructor.
            val fragmentInstance = fragmentsMap[tag]!!.newInstance()
            transaction.add(R.id.homeContainerView, fragmentInstance, tag)
        }
        broadcastEvent(tag ?: "")
        // The commit still goes through after the activity has saved its state, but then the
        // change may be missing when that state is restored.
        transaction.commitAllowingStateLoss()
        return true
    }

    private fun setStatusBarColor(color: Int) {
        val window = activity.window
        // The translucent flag has to be cleared and system bar background drawing turned on, or
        // statusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    private fun broadcastEvent(frag: String) {
        val intent = Intent(NAVIGATION_BROADCAST)
        intent.putExtra(CURRENT_FRAGMENT, frag)
        // The broadcast goes only to receivers registered with LocalBroadcastManager in this app.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }
}
