/*
 * Hosts one TitleAndWebFragment, built from the intent extras, and finishes when that fragment
 * asks to be removed. The extras are read before the fragment is set up. An empty or missing URL
 * selects the raw-content fragment, and any other URL selects the URL fragment. On recreation the
 * restored fragment's listener is attached again, because it is not kept across recreation.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Logger

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TitleAndWebActivity: Hilt_TitleAndWebActivity(), TitleAndWebFragment.Listener {

  companion object {
    private const val TITLE = "title"
    private const val LOGO_URL = "logo_url"
    private const val URL = "url"
    private const val CONTENT = "content"

    /**
     * Sets only title, logo and content, so an intent from this builder always reaches the
     * raw-content branch in setupFragment.
     */
    private fun forRawContent(context: Context, title: String, logoUrl: String, content: String ) : Intent {
      val intent = Intent(context, TitleAndWebActivity::class.java)

      intent.putExtra(TITLE, title)
      intent.putExtra(LOGO_URL, logoUrl)
      intent.putExtra(CONTENT, content)

      return intent
    }

    fun forRawContent(context: Context, title: String, content: String) : Intent {
      // The public form passes an empty logo URL.
      return forRawContent(context, title, "", content)
    }

  }

  private lateinit var title: String
  private lateinit var logoUrl: String

  private var url: String? = null
  private var content: String? = null

  override fun getStatusBarClass(): String = ".topnav"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.titleweb_activity)
    loadArguments()
    // After a restore the fragment manager already holds the fragment, so adding another would
    // stack a duplicate in the same container.
    if (savedInstanceState == null) {
      setupFragment()
    } else {
      (supportFragmentManager.findFragmentById(R.id.title_and_web_content) as? TitleAndWebFragment)?.listener = this
    }
  }

  private fun setupFragment() {
    val fragment = if (url.isNullOrEmpty()) {
      // With no URL the content extra must be present, because otherwise the non-null assertion
      // throws.
      TitleAndWebFragment.forRawContent(title, content!!, logoUrl)
    } else {
      TitleAndWebFragment.forUrl(title, url!!, logoUrl)
    }
    supportFragmentManager
        .beginTransaction()
        .add(R.id.title_and_web_content, fragment)
        .runOnCommit { fragment.listener = this }
        .commit()
  }

  private fun loadArguments() {
    intent.let {
      // Missing extras become empty strings, so both lateinit properties are always set before
      // setupFragment reads them.
      title = it.getStringExtra(TITLE).orEmpty()
      logoUrl = if (it.hasExtra(LOGO_URL)) { it.getStringExtra(LOGO_URL).orEmpty() } else { "" }
      url = it.getStringExtra(URL)
      content = it.getStringExtra(CONTENT)
    }

    Logger.logIfDebug(TitleAndWebFragment::class.java.simpleName, content)
  }

  override fun removeTitleAndWebFragment() {
    // Finishing the activity also removes the fragment it hosts.
    finish()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(Applanga.wrap(newBase))
  }

}
