/*
 * Hosts an EditPostFragment for writing a new post or editing an existing one, passed in as an
 * optional serializable Post extra. The activity reads that extra first, then uses it both to pick
 * the toolbar title and to build the fragment. The fragment is added only on first creation. The
 * post menu action delegates to the fragment and sets RESULT_OK, while the close and home actions
 * set RESULT_CANCELED and finish. On stop, the fragment's text and picture path are stored as a
 * draft unless the fragment reports it is editing.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.community.old.Post
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditPostActivity : Hilt_EditPostActivity() {

    /**
     * A null value means a new post; it stays null when the extra is missing or is not a Post.
     */
    private var post: Post? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.editpost_activity)

        // This must run before setupToolbar and addContentsFragment, since both read post.
        loadArgs()
        setupToolbar()
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second one in R.id.content.
        if (savedInstanceState == null) addContentsFragment()
    }

    private fun loadArgs() {
        post = intent?.extras?.getSerializable(COMPLETE_POST) as? Post
    }

    private fun addContentsFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.content, EditPostFragment.newInstance(post))
            .commitAllowingStateLoss()
    }

    companion object {
        private const val COMPLETE_POST = "COMPLETE_POST"

        /**
         * The extra is put only for a non-null post, so loadArgs then yields null and the new-post
         * title is shown.
         */
        fun newIntent(context: Context, post: Post? = null) = Intent(context, EditPostActivity::class.java).apply {
            post?.let {
                putExtra(COMPLETE_POST, it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = Applanga.getMenuInflater(Applanga.getMenuInflater(this, this.menuInflater))
        inflater.inflate(R.menu.menu_post, menu)
        Applanga.localizeMenu(inflater, R.menu.menu_post, menu)
        menu.findItem(R.id.actionPost)?.title = translation.tr(R.string.action_post)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        if (item.itemId == R.id.actionPost) {
            (supportFragmentManager.findFragmentById(R.id.content) as? EditPostFragment)?.postClicked()
            // The activity does not call finish on this path.
            setResult(RESULT_OK)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()

        (supportFragmentManager.findFragmentById(R.id.content) as? EditPostFragment)?.run {
            if (!isEditing()) {
                saveDraft(this)
            }
        }
    }

    private fun saveDraft(fragment: EditPostFragment?) {
        val text = fragment?.text
        val picture = fragment?.picture

        // Empty strings overwrite any earlier draft; for example, empty text and a null picture
        // store "" in both prefs and show no toast.
        prefs.postDraftText = if (text.isNullOrEmpty()) "" else text
        prefs.postDraftImage = if (picture == null) "" else picture.absolutePath

        if (!text.isNullOrEmpty() || picture != null) {
            Toast.makeText(this, translation.tr(R.string.draft_saved), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupToolbar() {
        // These ids come from the psd module's R, not the app's.
        val toolbar: Toolbar = findViewById(com.zenrania.changers.psd.R.id.toolbar)
        val title: TextView = findViewById(com.zenrania.changers.psd.R.id.toolbar_title)
        toolbar.setNavigationOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        Applanga.setText(
            title,
            translation.tr(
                if (post == null)
                    R.string.new_post_title
                else
                    R.string.edit_post_title
            )
        )
        setSupportActionBar(toolbar)
        // The action bar title is blanked because the visible title is the custom TextView set
        // above.
        supportActionBar?.title = ""
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ab_close_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        window.navigationBarColor = Color.BLACK
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }
}
