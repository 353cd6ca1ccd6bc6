/*
 * Hosts the notification preferences fragment in its own layout container and sets up a toolbar
 * with an up arrow and a translated title. Its base context is wrapped by Applanga so that its
 * resources resolve through the translation library.
 */
package com.zenrania.changers.view.morescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.BaseActivityAuto
import com.zenrania.changers.view.shared.ViewUtils

class NotificationPreferencesActivity : BaseActivityAuto() {

    private var notificationPreferencesFragment = NotificationPreferencesFragment()

    companion object {
        fun newIntent(context: Context) = Intent(context, NotificationPreferencesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification_preferences)

        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.notification_settings_fragment, notificationPreferencesFragment)
            transaction.commit()
        }

        setupToolbar()
        // The up arrow is set only when ViewUtils supplies one.
        ViewUtils.navUpArrow(this)?.let { setUpAs(it) }

        Applanga.setText(
            findViewById<AppCompatTextView>(com.zenrania.changers.psd.R.id.toolbar_title),
            translation.tr(R.string.notification_preferences_toolbar),
        )
    }

    /**
     * Wrapping happens before onCreate, so every resource read in this activity goes through
     * Applanga.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }
}
