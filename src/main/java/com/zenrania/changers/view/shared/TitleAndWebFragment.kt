/*
 * Shows a screen with a toolbar title, an optional logo image and a WebView that either loads a
 * remote URL or renders raw HTML, plus an optional contact-us block. The companion factories put
 * the title, logo, URL or content, and contact flag into the arguments bundle. onViewCreated reads
 * them back in loadArgs before setting up the WebView, listeners, data and contact block. A link
 * to any URL other than the one first loaded opens in a Chrome tab once the fragment is resumed.
 * The toolbar back button leaves removal of the fragment to the host's Listener.
 */
package com.zenrania.changers.view.shared

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope

import coil.load

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentTitleAndWebContentsBinding
import com.zenrania.changers.view.ContactUsActivity
import com.zenrania.changers.view.shared.ViewUtils.presentSafelyWithContext
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.ChromeClientWithFullScreenVideo
import com.zenrania.commonclient.view.shared.launchChromeTab
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.Stylesheets

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import kotlin.math.roundToInt

@AndroidEntryPoint
class TitleAndWebFragment : Hilt_TitleAndWebFragment() {


    /**
     * Implemented by the host; the fragment never removes itself, it only calls
     * removeTitleAndWebFragment when the toolbar back button is tapped.
     */
    interface Listener {
        fun removeTitleAndWebFragment()
    }


    /**
     * Set only in loadArgs, so reading any of these lateinit fields before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: String
    /**
     * loadArgs stores "" when the key is missing, and bindData's isEmpty check treats null and ""
     * alike by hiding the image.
     */
    private var logo: String? = null
    private lateinit var url: String
    private lateinit var content: String

    /**
     * Only forRawContent puts this flag into the bundle, so fragments from forUrl never show the
     * contact block.
     */
    private var showContactUs: Boolean = false

    var listener: Listener? = null
    /**
     * Set in onCreateView; every use goes through safe calls, so a call made when it is null does
     * nothing.
     */
    private var binding: FragmentTitleAndWebContentsBinding? = null

    /**
     * Lifecycle
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentTitleAndWebContentsBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: setupWebView's URL comparison and bindData read the lateinit fields it
        // fills.
        loadArgs()
        setupWebView()
        bindListeners()
        bindData()

        showContact()
    }


    /**
     * Internal
     */
    private fun bindListeners() {
        binding?.toolbarBack?.setOnClickListener {
            listener?.removeTitleAndWebFragment()
        }
    }

    private fun bindData() = presentSafelyWithContext { context ->
        val configuration = context.resources.configuration
        // On API 24 and above the first entry of the configuration's locale list is used; older
        // versions have only the single locale field.
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales.get(0)
            else configuration.locale

        val deviceLanguage = locale.language
        val deviceCountry = locale.country
        val deviceCountryLowercase = deviceCountry.lowercase(locale)

        binding?.toolbarTitle?.let { toolbarTitle ->
            Applanga.setText(toolbarTitle, title)
        }

        // A blank title, such as the "" default, hides the toolbar title entirely.
        binding?.toolbarTitle?.visibility = if (title.isBlank()) View.GONE else View.VISIBLE

        if (TextUtils.isEmpty(logo)) {
            binding?.titleAndWebImage?.visibility = View.GONE
        } else {
            binding?.titleAndWebImage?.visibility = View.VISIBLE
            // If Coil fails to load the logo, the image is hidden again rather than left as an
            // empty space.
            binding?.titleAndWebImage?.let { imageView ->
                imageView.load(logo) {
                    listener(
                        onError = { _, _ ->
                            binding?.titleAndWebImage?.visibility = View.GONE
                        }
                    )
                }
            }
        }


        // A non-empty URL wins; otherwise the raw content is rendered, so a bundle with neither
        // shows an empty page.
        if (!TextUtils.isEmpty(url)) {
            // Example: for locale en_GB this gives "en-gb,en,en". The country part is lowercased.
            val acceptLanguageValue = String.format(
                Locale.US,
                "%s-%s,%s,en",
                deviceLanguage,
                deviceCountryLowercase,
                deviceLanguage
            )
            // The header goes only with this first request; the reload made in
            // shouldOverrideUrlLoading sends no extra headers.
            val headerMap = mapOf("Accept-language" to acceptLanguageValue)
            binding?.titleAndWebWebview?.let { webView ->
                webView.loadUrl(url, headerMap)
            }
        } else {
            // With a null base URL the HTML is rendered as UTF-8 and has no origin to resolve
            // relative links against.
            binding?.titleAndWebWebview
                ?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    private fun setupWebView() {
        // requireActivity below would throw if the fragment is not attached.
        if (!isAdded) return

        binding?.titleAndWebWebview?.webViewClient = object : WebViewClient() {
            // Both the older String overload and the request overload route into one helper, so
            // every API level applies the same rule.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return shouldOverrideUrlLoading(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return shouldOverrideUrlLoading(request.url.toString())
            }

            private fun shouldOverrideUrlLoading(url: String): Boolean {
                Logger.logIfDebug(Logger.tag(this), "shouldOverrideUrlLoading() URL : $url")

                return if (!isAdded || this@TitleAndWebFragment.url != url) {
                    // Waiting until resumed keeps the tab from opening while the fragment is
                    // paused; activity may still be null, and then nothing opens.
                    lifecycleScope.launchWhenResumed {
                        activity?.let {
                            launchChromeTab(it, url)
                        }
                    }
                    true
                } else {
                    binding?.titleAndWebWebview?.loadUrl(url)
                    false
                }
            }
        }

        binding?.titleAndWebWebview?.webChromeClient = object : ChromeClientWithFullScreenVideo(
            requireActivity()
        ) {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                if (!isAdded) return
                // The progress indicator is hidden once and never shown again on later page loads.
                if (newProgress >= 100) {
                    binding?.titleAndWebProgress?.visibility = View.GONE
                }
            }
        }

        binding?.titleAndWebWebview?.settings?.let { webSettings ->
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.useWideViewPort = true
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            webSettings.setLoadWithOverviewMode(true)
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        }


        Stylesheets.get("text-size")["normal"]?.let {
            try {
                IStyleable.adjustedFontSize(it.toFloat(), requireContext())
            } catch (e: Throwable) {
                context?.resources?.getDimension(R.dimen.info_text_size)
            }

            // Font size in sp units that matches 36dp
            val dpPixels =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, resources.displayMetrics)
            val spPixels =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, resources.displayMetrics)
            // Example: at density 2 and font scale 1.3, 36dp is 72px and 1sp is 2.6px, so 72 / 2.6
            // rounds to 28. The text keeps the same physical size whatever the user's font scale.
            val actualFontSize = (dpPixels / spPixels).roundToInt()

            Logger.logIfDebug(TitleAndWebFragment::class.simpleName, "${dpPixels} = $actualFontSize")

            // The same value is used for the default and both minimums, so page text cannot be set
            // smaller than it.
            binding?.titleAndWebWebview?.settings?.defaultFontSize = actualFontSize
            binding?.titleAndWebWebview?.settings?.minimumFontSize = actualFontSize
            binding?.titleAndWebWebview?.settings?.minimumLogicalFontSize = actualFontSize
        }

        // Runs after the settings block above, so it overrides the useWideViewPort = true set
        // there.
        binding?.titleAndWebWebview?.settings?.useWideViewPort = false
        binding?.titleAndWebWebview?.isScrollbarFadingEnabled = true
    }

    private fun showContact() {
        // When false, the contact block keeps whatever visibility the layout gives it.
        if (showContactUs) {
            binding?.contactUs?.visibility = View.VISIBLE

            binding?.tvDescription?.let { tvDescription ->
                Applanga.setText(
                    tvDescription,
                    translation.tr(R.string.contact_us_any_more_questions)
                )
            }
            binding?.btnContactUs?.let { btnContactUs ->
                Applanga.setText(
                    btnContactUs,
                    translation.tr(R.string.contact_us_button_title)
                )
            }
            binding?.btnContactUs?.setOnClickListener {
                val intent = Intent(requireActivity(), ContactUsActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun loadArgs() {
        requireArguments().let {

            // Keys the factory left out fall back to "": forUrl omits CONTENT and forRawContent
            // omits URL, so bindData's isEmpty check chooses the path that matches the factory
            // used.
            title = it.getString(TITLE, "")
            logo = it.getString(LOGO_URL, "")
            url = it.getString(URL, "")
            content = it.getString(CONTENT, "")
            showContactUs = it.getBoolean(SHOW_CONTACT_US, false)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes the whole host activity rather than calling the Listener as the
        // toolbar back button does.
        if (item.itemId == android.R.id.home) {
            activity?.let {
                it.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        private const val TITLE = "title"
        private const val URL = "url"
        private const val LOGO_URL = "logo_url"
        private const val CONTENT = "content"
        private const val SHOW_CONTACT_US = "show_contact_us"

        /**
         * The default logo of "" leaves the image hidden, and the contact flag is left out, so it
         * reads as false.
         */
        fun forUrl(title: String, url: String, logo: String = ""): TitleAndWebFragment {
            val aboutBundle = Bundle().apply {
                putString(URL, url)
                putString(TITLE, title)
                putString(LOGO_URL, logo)
            }
            return TitleAndWebFragment().apply {
                arguments = aboutBundle
            }
        }

        /**
         * Without a URL, every link tapped in the rendered content opens in a Chrome tab.
         */
        fun forRawContent(
            title: String,
            content: String,
            logo: String = "",
            showContactUs: Boolean = false
        ): TitleAndWebFragment {
            val aboutBundle = Bundle().apply {
                putString(TITLE, title)
                putString(LOGO_URL, logo)
                putString(CONTENT, content)
                putBoolean(SHOW_CONTACT_US, showContactUs)
            }
            return TitleAndWebFragment().apply {
                arguments = aboutBundle
            }
        }
    }
}
