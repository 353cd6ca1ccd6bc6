/*
 * Puts a count badge on the community tab of a bottom navigation bar. It reuses the badge view if
 * one is already there and otherwise inflates one and adds it.
 */
package com.zenrania.changers.view.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.removeSelf
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * BottomNavigationMenuView and BottomNavigationItemView are restricted Material classes, hence the
 * suppression.
 */
@SuppressLint("RestrictedApi")
object BottomNavigationViewHelper {
    fun setNotificationBadge(navView: BottomNavigationView, count: Int) {
        // Relies on the menu view being the bar's first child; the cast throws otherwise.
        val menuView = navView.getChildAt(0) as BottomNavigationMenuView
        val communityItem = menuView.children.find {
            // Either id counts as the community tab; if neither matches, communityItem is null and
            // the badge is built but never attached.
            it.id == R.id.bottomnav_community || it.id == R.id.bielefeld_bottomnav_community
        } as BottomNavigationItemView?
        val notifCount = communityItem?.findViewById<TextView>(R.id.notif_count)
        val newView: TextView = notifCount
            ?: LayoutInflater.from(navView.context).inflate(R.layout.view_badge, communityItem, false).findViewById<TextView>(R.id.notif_count)
        Applanga.setText(newView, Formatter.getFormattedNoDecimal(count))
        // A count of 0 or less hides the badge.
        newView.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Only a freshly inflated view is added, so repeated calls update one badge instead of
        // stacking new ones.
        if (notifCount == null) {
            newView.removeSelf()
            communityItem?.addView(newView)
        }
    }
}
