/*
 * Base for Hilt-injected activities. onCreate caches the fragment manager, and subclasses call
 * setupToolbar once their layout containing R.id.toolbar is set. setUpAs and disableHome turn the
 * home-as-up button on and off. attachBaseContext passes each base context through Applanga.wrap
 * before the activity uses it.
 */
package com.zenrania.changers.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.applanga.android.Applanga
import com.zenrania.changers.psd.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseActivityAuto : Hilt_BaseActivityAuto() {

    protected var actionBar: ActionBar? = null
    protected lateinit var fragmentManager: FragmentManager
    protected var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentManager = supportFragmentManager
    }

    /**
     * Hides the built-in title. The layout's toolbar_title TextView, passed with the toolbar to
     * styleToolbarAndTitle, is shown in its place.
     */
    protected open fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        this.toolbar = toolbar
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false)
            val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
            styleToolbarAndTitle(toolbar, toolbarTitle)
        }
    }

    /**
     * Only this method sets actionBar, so disableHome does nothing until setUpAs has run at least
     * once.
     */
    fun setUpAs(drawable: Drawable) {
        val supportActionBar = supportActionBar
        actionBar = supportActionBar
        if (supportActionBar == null) {
            return
        }
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setHomeAsUpIndicator(drawable)
        supportActionBar.setHomeButtonEnabled(true)
    }

    fun disableHome() {
        val actionBar = this.actionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
        }
    }

    /**
     * colorRes is a color resource id, resolved through ContextCompat against this activity.
     */
    fun setNavigationBarColor(colorRes: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, colorRes)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }
}
