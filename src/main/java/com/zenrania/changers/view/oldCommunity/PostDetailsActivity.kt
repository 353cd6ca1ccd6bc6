/*
 * Shows one community post by hosting PostDetailsFragment in R.id.content. newIntent stores the
 * post id, the keyboard flag and an optional comment id as extras. onCreate sets the layout and
 * toolbar, reads the extras back, and adds the fragment only on first creation. The toolbar
 * navigation button and the home menu item both finish the activity, and attachBaseContext wraps
 * the context with Applanga.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

@AndroidEntryPoint
class PostDetailsActivity : Hilt_PostDetailsActivity() {

    /**
     * Filled by loadArgs from the intent extras; setupContentsFragment relies on postId being set,
     * so loadArgs must run before it.
     */
    private var postId: Long? = null
    private var openKeyboard: Boolean = false
    private var commentId: Long? = null

    companion object {
        private const val POST_ID = "POST_ID"
        private const val OPEN_KEYBOARD = "OPEN_KEYBOARD"
        private const val COMMENT_ID = "COMMENT_ID"
        fun newIntent(
            context: Context,
            postId: Long,
            openKeyboard: Boolean,
            commentId: Long?
        ): Intent {
            val intent = Intent(context, PostDetailsActivity::class.java)
            intent.putExtra(POST_ID, postId)
            intent.putExtra(OPEN_KEYBOARD, openKeyboard)
            // The cast picks the Serializable overload of putExtra, which accepts null, so a
            // missing comment id can be stored.
            intent.putExtra(COMMENT_ID, commentId as Serializable?)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.postdetails_activity)
        setupToolbar()
        loadArgs()
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) setupContentsFragment()
    }

    private fun setupContentsFragment() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.content,
                PostDetailsFragment.newInstance(this.postId!!, this.openKeyboard, this.commentId)
            )
            .commitAllowingStateLoss()
    }

    private fun loadArgs() {
        // getLong returns 0 when the key is missing, so an intent not built by newIntent gives
        // post id 0 instead of failing here; extras itself must be non-null.
        postId = intent.extras!!.getLong(POST_ID)
        openKeyboard = intent.extras!!.getBoolean(OPEN_KEYBOARD)
        // Read as a nullable value, so a null or missing commentId from newIntent stays null
        // rather than becoming 0.
        commentId = intent.extras!!.getSerializable(COMMENT_ID) as Long?
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
        val titleTextView = findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title)
        toolbar.setNavigationOnClickListener { finish() }
        Applanga.setText(
            titleTextView,
            translation.tr(R.string.post_details_title)
        )
        setSupportActionBar(toolbar)
        // The empty action bar title leaves the visible title to toolbar_title, which is set from
        // the translated string above.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        window.navigationBarColor = Color.BLACK
        supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
        styleToolbarAndTitle(
            toolbar,
            findViewById<StyleableTextView>(R.id.toolbar_title)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wrapping happens here, before onCreate, so the activity uses the Applanga-wrapped context
     * from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
