/*
 * Shows a blocking upgrade screen whose single button opens this app's store listing. newIntent
 * builds the launch intent. onCreate inflates the layout, colours the toolbar, fills every text
 * through translation lookups and then wires the button. The button first tries the store app and
 * falls back to the web listing. attachBaseContext wraps the context with Applanga before the
 * activity attaches to it.
 */
package com.zenrania.changers.view.versionfiveupgrade

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceUpgradeActivity : BaseActivity() {


    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ForceUpgradeActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK finishes every activity already in the task,
                // so this screen starts as the root of a fresh task with nothing behind it.
                flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.forceupgrade_activity)
        setToolbarBackground(R.color.blue_changers)

        // Both helpers look up views by id, so they must run after setContentView; before it, the
        // non-null findViewById calls would have no layout to search.
        loadTranslations()
        setupListener()


    }

    private fun setupListener() {
        findViewById<StyleableButton>(R.id.activity_forceUpgrade_button).setOnClickListener {

            // Uses the running app's own package name, so the listing opened is always for this
            // app.
            val appPackageName: String = packageName
            // The market: scheme needs an app that handles it; when none resolves, startActivity
            // throws ActivityNotFoundException and the catch opens the https listing instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // No store app installed, fall back to the web listing
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }


        }
    }

    private fun loadTranslations() {

        val title: StyleableTextView = findViewById(R.id.activity_forceUpgrade_title)
        // Each label is set from translation.tr through Applanga.setText at runtime, so the texts
        // written in the layout are replaced.
        Applanga.setText(title, translation.tr(R.string.v5upgrade_forcedupgrade_title))

        val button: StyleableButton = findViewById(R.id.activity_forceUpgrade_button)
        Applanga.setText(button, translation.tr(R.string.v5upgrade_forcedupgrade_button))

        val message: StyleableTextView =
            findViewById(R.id.activity_forceUpgrade_message1)
        Applanga.setText(
            message,
            translation.tr(R.string.v5upgrade_forcedupgrade_message1)
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Applanga.wrap(base))
    }


}
