/*
 * Shows the custom activities of one category. The intent from newIntent carries the category
 * slug, id and image, and onCreate rebuilds a minimal category from the slug and id. It then
 * resolves the category's resources and adds the list fragment to the container once. On each
 * onStart the toolbar is set up, the category list is read, and an entry with the same slug
 * replaces the stored category, sets the title to its name and reloads the header image. The list
 * and info fragments call back through listener interfaces to open or close the QR scanner and the
 * editorial overlay; each close resets the status bar to the category colour.
 */
package com.zenrania.changers.view.customactivities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomCategories
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.qrcode.QrCodeFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.loadSvg
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomActivityListActivity: Hilt_CustomActivityListActivity(), QrCodeFragment.Listener,
    CustomActivityListFragment.Listener, CustomActivityInfoFragment.Listener {

    /**
     * Starts with only the id and slug from the intent. onStart may replace it with the fuller
     * stored record, so name, mobileBanner and image are only set after that.
     */
    private lateinit var customActivityCat: CustomActivityCategory
    /**
     * Resolved from the slug in loadArgs, which runs in onCreate before setupToolbar reads it
     * through toolbarTextRes in onStart.
     */
    private lateinit var res: ResourceResolver.CustomActivityTypeResources

    /**
     * Assigned in setupToolbar on every onStart, before the read that later sets the title through
     * it.
     */
    lateinit var toolbarText: AppCompatTextView

    /**
     * Reuses the fragment restored into the container after recreation, otherwise builds a new
     * one. Because it is lazy, it reads customActivityCat on first use, so loadArgs must run
     * before it.
     */
    protected val contents: CustomActivityListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as? CustomActivityListFragment
            ?: CustomActivityListFragment.newInstance(customActivityCat)
    }

    companion object {

        private const val SLUG = "slug"
        private const val CATEGORY_ID = "category_id"
        private const val IMAGE = "name"

        const val ACTIVITY_CODE = 911
        const val RESULT_TYPE = "RESULT_TYPE"

        /**
         * Only the slug, id and image are passed. loadArgs reads back the slug and id, and asserts
         * that the slug is non-null.
         */
        fun newIntent(context: Context, category: CustomActivityCategory) = Intent(context, CustomActivityListActivity::class.java).apply {
            putExtra(SLUG, category.slug)
            putExtra(CATEGORY_ID, category.id)
            putExtra(IMAGE, category.image)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customactivitylist_activity)
        // Order matters: loadArgs sets customActivityCat, which the lazy contents used in
        // setupContents depends on.
        loadArgs()
        setupContents()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()

        // The read is given an IO scope and lifecycleScope. Its callback switches to the main
        // thread through GlobalScope, and the view changes are wrapped in presentSafely.
        ReadCustomCategories(
            ReadEntityCallback { list: List<CustomActivityCategory> ->
                GlobalScope.launch(Dispatchers.Main) {
                    // Matches by slug, not by id. If nothing matches, the category from the intent
                    // stays and the title keeps the resource name set in setupToolbar.
                    val cat = list.firstOrNull { it.slug == customActivityCat.slug }
                    if (cat != null) {
                        val name = cat.name
                        customActivityCat = cat
                        // A blank name keeps the current title and also skips refreshBackground,
                        // so the header image is only loaded once a named match arrives.
                        if (!name.isNullOrBlank()) {
                            presentSafely {
                                Applanga.setText(toolbarText, name)
                                refreshBackground()
                            }
                        }
                    }
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.createCustomCategoriesRepository(),
            LastSynced,
            LastFailure,
            true
        ).perform()
    }

    private fun loadArgs() {
        // Throws if the intent has no slug; a missing id falls back to -1.
        val slug = intent.getStringExtra(SLUG)!!
        val categoryId = intent.getLongExtra(CATEGORY_ID, -1)
        customActivityCat = CustomActivityCategory(id = categoryId, slug = slug)
        // The !! throws if ResourceResolver has no resources for this slug.
        res = customActivityCat.slug?.let { ResourceResolver.resourcesFor(it) }!!
    }

    private fun setupListeners() {
        Applanga.setText(
            findViewById<StyleableButton>(R.id.customactivities_footer),
            Utils.fromHtml(translation.tr(R.string.show_all_my_activities_underlined))
        )
        findViewById<StyleableButton>(R.id.customactivities_footer).setOnClickListener {
            // Opens the activities screen filtered only by this category's slug, with the voucher,
            // tree, kudos and referral filters off.
            startActivity(ActivitiesFragment.newIntent(
                this,
                listOf(),
                listOf(customActivityCat.slug!!),
                voucherFilter = false,
                treeFilter = false,
                kudosFilter = false,
                referralFilter = false
            ))
        }
    }

    private fun setupContents() {
        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would put a second copy in the container.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, contents).commitAllowingStateLoss()
        }
    }

    /**
     * The up arrow closes the activity with a slide-out-right transition; every other item goes to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    protected fun toolbarTextRes() = res.name

    protected fun setupToolbar() {
        val toolbar: Toolbar = findViewById(com.zenrania.changers.psd.R.id.toolbar)
        toolbarText = findViewById(com.zenrania.changers.psd.R.id.toolbar_title)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
            it.title = ""
            Applanga.setText(toolbarText, translation.tr(toolbarTextRes()))
        }
        styleToolbarAndTitle(toolbar, toolbarText)

        // The collapsed toolbar scrim uses the same slug-based colour as toolbarBackground.
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).setContentScrimColor(toolbarBackground().asInt)
        window.setNavigationBarColor(Color.BLACK)
    }

    /**
     * Logs and returns null instead of throwing when the drawable cannot be loaded.
     */
    protected fun drawable(drawable: Int): Drawable? = try {
        ContextCompat.getDrawable(this, drawable)
    } catch (error: Throwable) {
        Logger.e(CustomActivityListActivity::class.simpleName, error)
        null
    }

    private fun refreshBackground() {
        Log.e("HelloI", "This ${Gson().toJson(customActivityCat)}")
        // Chooses the header image in order: mobileBanner, then image, then a bundled icon picked
        // by slug. For example, slug "sport" with both fields empty loads ic_ca_sport, and any
        // slug not listed gets ic_ca_work_safety.
        if (!customActivityCat.mobileBanner.isNullOrEmpty()) { findViewById<ShapeableImageView>(R.id.custom_activity_image).loadSvg(customActivityCat.mobileBanner) }
        else if (!customActivityCat.image.isNullOrEmpty()) { findViewById<ShapeableImageView>(R.id.custom_activity_image).loadSvg(customActivityCat.image) }
        else { findViewById<ShapeableImageView>(R.id.custom_activity_image).apply {
            val icon = when (customActivityCat.slug) {
                "nutrition" -> R.drawable.ic_ca_nutrition
                "sport" -> R.drawable.ic_ca_sport
                "conscious_living" -> R.drawable.ic_ca_conscious_living
                "medical" -> R.drawable.ic_ca_medical_prevention
                else -> R.drawable.ic_ca_work_safety
            }

            load(icon)
        }}
    }

    override fun onDoneScanning() { hideScanQrCodeFragment() }

    override fun onScanCancelled() { hideScanQrCodeFragment() }

    override fun onCustomActivityAdded(categoryId: Long) { }

    /**
     * Built from the slug alone, so it stays the same when onStart swaps in a category with the
     * same slug.
     */
    override fun toolbarBackground() = Colour(ViewUtils.primaryColor(this, customActivityCat.slug, true))

    /**
     * The scanner is added over mainContent with a tag, so hideScanQrCodeFragment can find it. Its
     * entry goes on the back stack. The status bar takes the scanner stylesheet's background
     * colour, and the !! throws if that entry has no background-color.
     */
    override fun showScanQrCodeFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContent, QrCodeFragment.newInstance(0), QrCodeFragment::class.simpleName)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        setStatusBarColor(Colour.fromHex(Stylesheets.get(".qrcode-scanner")["background-color"]!!))
    }

    /**
     * Removes the tagged scanner, then pops the back stack entry pushed when it was shown. The pop
     * still runs if the fragment is already gone.
     */
    override fun hideScanQrCodeFragment() {
        val qrCodeFrag = supportFragmentManager.findFragmentByTag(QrCodeFragment::class.simpleName)
        if (qrCodeFrag != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(qrCodeFrag)
                .commitAllowingStateLoss()
        }
        // Restores the category colour that showScanQrCodeFragment replaced.
        setStatusBarColor(this.toolbarColor())
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun showEditorial(activity: CustomActivitySpec) {
        val fragment = CustomActivityInfoFragment.newInstance(activity)
        // The info fragment reports the id of an added activity under this key
        val requestKey = CustomActivityInfoFragment.ACTIVITY_ADDED_KEY
        // Registered with this activity as lifecycle owner on each call; a later registration for
        // the same key replaces the earlier one. A bundle without activity_id yields 0.
        supportFragmentManager.setFragmentResultListener(requestKey, this) { requestKey, bundle ->
            val activityId = bundle.getLong("activity_id")
            updateCustomActivityListItem(activityId)

        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContent, fragment, CustomActivityInfoFragment::class.simpleName)
            .addToBackStack(null)
            .commitAllowingStateLoss()

        setStatusBarColor(Color.WHITE)
    }
    /**
     * Passes the id to the list fragment so it can update the matching row.
     */
    private fun updateCustomActivityListItem(activityId: Long) {
        presentSafely {
            contents.onSpecUpdated(activityId)
        }
    }

    /**
     * Does the same removal, status bar reset and back stack pop as hideScanQrCodeFragment, but
     * for the info fragment's tag.
     */
    override fun hideEditorial() {
        val infoFragment =
            supportFragmentManager.findFragmentByTag(CustomActivityInfoFragment::class.simpleName)
        if (infoFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(infoFragment)
                .commitAllowingStateLoss()
        }
        setStatusBarColor(this.toolbarColor())
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Does the same navigation as the footer button, but for the slug the list passes in.
     */
    override fun navigateToActivityListFilteringBy(customSlug: String) {
        startActivity(
            ActivitiesFragment.newIntent(
                this,
                listOf(),
                listOf(customSlug),
                false,
                treeFilter = false,
                kudosFilter = false,
                referralFilter = false
            )
        )
    }

    override fun onBackPressed() {
        // Resets the status bar only when an overlay is on the back stack, because the back press
        // then pops that overlay rather than closing the activity.
        if (supportFragmentManager.backStackEntryCount > 0) { setStatusBarColor(this.toolbarColor()) }
        super.onBackPressed()
    }

    private fun toolbarColor() = toolbarBackground().asInt

    override fun onCloseCustomActivityInfo() {
        hideEditorial()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with Applanga before the activity uses it, so resources read
        // through this context go through Applanga.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
