/*
 * Shows a checklist fragment for filtering the activity list by mobility type, custom category,
 * kudos, trees, referrals and vouchers, and reports the chosen filter to a host listener.
 * newInstance packs the current filter into the arguments Bundle, and loadArgs in onCreate unpacks
 * it into the state maps and nullable flags. onCreateView then builds one checkbox row per option
 * through addFilterOption, whose callbacks write each toggle back into that state. A "select all"
 * header both drives and mirrors the rows. Pressing the done menu item sends the selection to the
 * listener, and an empty selection is treated as selecting everything.
 */
package com.zenrania.changers.view.activity

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * Dialog to filter the list of activities by type
 */
@AndroidEntryPoint
class ActivitiesFilterDialog : Hilt_ActivitiesFilterDialog() {

    /**
     * Injected by Hilt. Every row label and the toolbar title go through tr, so it must be set
     * before onCreateView runs.
     */
    @Inject
    lateinit var translation: ITranslationService

    /**
     * Implemented by the fragment that onAttach finds under the tag "ActivitiesFragment". Every
     * call site uses ?., so a missing listener silently drops results.
     */
    interface Listener {
        /**
         * Each list holds only the keys to filter by. Referral and kudos come out false whenever
         * their Enabled flag is not true.
         */
        fun onActivitiesFilterSet(
            mobilityTypes: List<TransactionType>,
            customActivityCategories: List<String>,
            voucherFilter: Boolean,
            treeFilter: Boolean,
            referralFilter: Boolean,
            kudosFilter: Boolean,
        )

        /**
         * Called from both the toolbar navigation click and the home menu item, without sending
         * any selection.
         */
        fun onActivitiesFilterDismissed()
    }

    /**
     * Row state keyed by type, where true means ticked. It is filled in loadArgs and updated by
     * each row's onChecked callback.
     */
    internal lateinit var checkedMobility: MutableMap<TransactionType, Boolean>
    /**
     * Same as checkedMobility, but keyed by the raw category string.
     */
    internal lateinit var checkedCustom: MutableMap<String, Boolean>
    /**
     * Null means the key was absent from the arguments. Every read compares with == true, so null
     * behaves like unchecked.
     */
    private var treeChecked: Boolean? = null
    private var voucherChecked: Boolean? = null
    /**
     * The Enabled flags decide whether the row is added at all and whether the filter can ever be
     * reported as true.
     */
    private var referralEnabled: Boolean? = null
    private var referralChecked: Boolean? = null
    private var kudosEnabled: Boolean? = null
    private var kudosChecked: Boolean? = null

    /**
     * Holds every row checkbox in the order it was added. Select-all writes to these and
     * refreshHeader reads them.
     */
    private val childCheckboxes = ArrayList<CheckBox>()
    private lateinit var layout: LinearLayout
    private lateinit var selectAll: AppCompatCheckBox

    var listener: Listener? = null

    /**
     * Kudos and referral count only when they are also enabled. For example, kudosChecked true
     * with kudosEnabled false still counts as nothing checked.
     */
    fun noneChecked(): Boolean {
        val noneChecked =
            !checkedMobility.containsValue(true) && !checkedCustom.containsValue(true) &&
                    voucherChecked != true &&
                    treeChecked != true && !(kudosEnabled == true && kudosChecked == true) &&
                    !(referralEnabled == true && referralChecked == true)

        Logger.logIfDebug("ActivitiesActivity", "None checked? $noneChecked")

        return noneChecked
    }

    /**
     * loadArgs must run here because onCreateView reads the lateinit maps it fills.
     * setHasOptionsMenu makes onCreateOptionsMenu add the done item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        loadArgs()
    }

    private fun loadArgs() {
        // newInstance always sets arguments.
        arguments ?: return

        // The containsKey check yields null for a missing key instead of getBoolean's default of
        // false.
        voucherChecked =
            arguments!!.run { if (containsKey(VOUCHER_FILTER)) getBoolean(VOUCHER_FILTER) else null }
        referralEnabled =
            arguments!!.run { if (containsKey(REFERRAL_FILTER_ENABLED)) getBoolean(REFERRAL_FILTER_ENABLED) else null }
        referralChecked =
            arguments!!.run { if (containsKey(REFERRAL_FILTER_CHECKED)) getBoolean(REFERRAL_FILTER_CHECKED) else null }
        treeChecked =
            arguments!!.run { if (containsKey(TREE_FILTER)) getBoolean(TREE_FILTER) else null }
        kudosEnabled =
            arguments!!.run { if (containsKey(KUDOS_FILTER_ENABLED)) getBoolean(KUDOS_FILTER_ENABLED) else null }
        kudosChecked =
            arguments!!.run { if (containsKey(KUDOS_FILTER_CHECKED)) getBoolean(KUDOS_FILTER_CHECKED) else null }

        // Keys arrive as numeric code strings and values as "true"/"false". A code that fromCode
        // cannot map returns null and is dropped by mapNotNull. Any value other than "true"
        // (ignoring case) becomes false.
        checkedMobility =
            (arguments!!.getSerializable(MOBILITY_TYPE_FILTER) as HashMap<String, String>)
                .mapNotNull { (key, value) ->
                    TransactionType.fromCode(key.toInt())?.let { type -> type to value.toBoolean() }
                }
                .toMap().toMutableMap()
        // Category names stay as they are and only the values are parsed back to Boolean.
        checkedCustom =
            (arguments!!.getSerializable(CUSTOM_CATEGORY_FILTER) as HashMap<String, String>)
                .mapValues { it.value.toBoolean() }.toMutableMap()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // initViews must come first because addFilterOption writes into layout and refreshHeader
        // reads selectAll. Rows appear in the order of the calls below, and refreshHeader runs
        // once afterwards so the header matches the initial row states.
        val rootView = inflater.inflate(R.layout.dialog_filter, container, false)
        initViews(rootView)

        addMobilityOptions()
        addCustomActivityCategories()
        addKudos()
        addTrees()
        addReferrals()
        addVoucher()
        refreshHeader()

        bindHeaderListener()

        return rootView
    }

    /**
     * The toolbar belongs to the parent fragment, so it is configured here once views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
    }

    /**
     * Unlike kudos and referrals, this row is added whenever a context exists.
     */
    private fun addVoucher() = context?.let {
        val inflater = LayoutInflater.from(it)
        addFilterOption(inflater,
            translation.tr(R.string.filter_vouchers),
            voucherChecked == true,
            ContextCompat.getDrawable(it, ResourceResolver.voucherDrawable)
        ) { isChecked -> voucherChecked = isChecked }
    }

    /**
     * The row is shown only when the build flag is on and the arguments marked referrals as
     * enabled.
     */
    private fun addReferrals() {
        if (BuildConfig.INVITE_FRIENDS_ENABLED) {
            if (referralEnabled == true) {
                context?.let {
                    val inflater = LayoutInflater.from(it)
                    addFilterOption(inflater,
                        translation.tr(R.string.filter_referrals),
                        referralChecked == true,
                        ContextCompat.getDrawable(it, ResourceResolver.referralsDrawable)
                    ) { isChecked -> referralChecked = isChecked }
                }
            }
        }
    }

    /**
     * The same gating as referrals, using the kudos build flag and kudosEnabled.
     */
    private fun addKudos() {
        if (BuildConfig.ENABLE_KUDOS) {
            if (kudosEnabled == true) {
                context?.let {
                    val inflater = LayoutInflater.from(it)
                    addFilterOption(inflater,
                        translation.tr(R.string.filter_kudos),
                        kudosChecked == true,
                        ContextCompat.getDrawable(it, ResourceResolver.kudosDrawable)
                    ) { isChecked -> kudosChecked = isChecked }
                }
            }
        }
    }

    /**
     * Like the voucher row, this row has no flag gating.
     */
    private fun addTrees() = context?.let {
        val inflater = LayoutInflater.from(it)
        addFilterOption(inflater,
            translation.tr(R.string.filter_trees),
            treeChecked == true,
            ContextCompat.getDrawable(it, ResourceResolver.treesDrawable)
        ) { isChecked -> treeChecked = isChecked }
    }

    private fun bindHeaderListener() {
        // Setting isChecked fires each row's OnCheckedChangeListener, which writes the new value
        // into the matching state through onChecked.
        selectAll.setOnClickListener {
            childCheckboxes.forEach { checkBox -> checkBox.isChecked = selectAll.isChecked }
        }
    }

    private fun setupToolbar() {
        // Requires a parent of type ActivitiesFragment, because the cast throws otherwise. The
        // fragment takes over the parent's toolbar title and replaces the up arrow with a close
        // icon.
        val appCompatActivity = requireActivity() as AppCompatActivity
        val parent = parentFragment as ActivitiesFragment
        Applanga.setText(parent.binding.fragmentActivitiesToolbar.toolbarTitle,
            translation.tr(R.string.filter_activities_title))
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setHomeAsUpIndicator(
            ViewUtils.navUpArrow(appCompatActivity,
                R.drawable.ic_ab_close_white,
                ".topnav"))
        parent.binding.fragmentActivitiesToolbar.toolbar.setNavigationOnClickListener { listener?.onActivitiesFilterDismissed() }
    }

    private fun addMobilityOptions() {
        context?.let {
            val inflater = LayoutInflater.from(it)
            // When BuildUtils.isRadkultur() is true, the types in
            // TransactionType.radkulturNonDisplayed() get no row. Their values stay in
            // checkedMobility, so they are still returned on done if they were checked, or if
            // nothing is checked.
            val radkulturExcludes =
                if (BuildUtils.isRadkultur()) TransactionType.radkulturNonDisplayed() else arrayOf()
            // The label falls back to the enum name, lowercased and then capitalised, when no
            // translated track name exists. For example, SOME_TYPE becomes "Some_type".
            checkedMobility.toSortedMap(ViewUtils.mobilityComparator())
                .filterNot { checked -> checked.key in radkulturExcludes }
                .forEach { checked ->
                    addFilterOption(inflater,
                        ResourceResolver.resourcesFor(checked.key)?.nameOfTrack?.let(translation::tr)
                            ?: checked.key.name.lowercase(Locale.getDefault()).capitalize(),
                        checked.value,
                        ResourceResolver.drawableFor(it, checked.key)
                    ) { isChecked ->
                        checkedMobility[checked.key] = isChecked
                    }
                }
        }
    }

    /**
     * Rows are sorted with customCategoryComparator. The label is the translated resource name if
     * one exists, otherwise the raw category key.
     */
    private fun addCustomActivityCategories() = context?.let {
        val inflater = LayoutInflater.from(it)
        checkedCustom.toSortedMap(ViewUtils.customCategoryComparator())
            .also { sorted ->
                Logger.logIfDebug(ActivitiesFilterDialog::class.simpleName, sorted.toString())
            }
            .forEach { checked ->
                addFilterOption(inflater,
                    ResourceResolver.resourcesFor(checked.key)?.name?.let(translation::tr) ?: checked.key,
                    checked.value,
                    ResourceResolver.drawableFor(it, checked.key)
                ) { isChecked ->
                    checkedCustom[checked.key] = isChecked
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the tagged fragment is missing or does not
        // implement Listener.
        listener =
            requireActivity().supportFragmentManager.findFragmentByTag("ActivitiesFragment") as? Listener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu first leaves only the checkmark item in place of whatever the host had
        // inflated.
        menu.clear()

        Applanga.getMenuInflater(inflater).apply {
            inflate(R.menu.menu_checkmark_white, menu)
            Applanga.localizeMenu(this, R.menu.menu_checkmark_white, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // If nothing is checked, every key is returned and voucher and tree become true. For
        // example, mobility {A=true, B=false} with all else unchecked gives [A], [], false, false,
        // false, false. If everything is unchecked, it gives [A, B], all categories, true, true,
        // and referral and kudos equal to their Enabled flags.
        R.id.action_done -> {
            listener?.onActivitiesFilterSet(
                checkedMobility.filter { noneChecked() || it.value }.map { it.key },
                checkedCustom.filter { noneChecked() || it.value }.map { it.key },
                (voucherChecked == true || noneChecked()),
                (treeChecked == true || noneChecked()),
                (referralEnabled == true && (referralChecked == true || noneChecked())),
                (kudosEnabled == true && (kudosChecked == true || noneChecked())),
            )
            true
        }

        android.R.id.home -> {
            listener?.onActivitiesFilterDismissed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Builds one row plus a divider under it, and registers the row's checkbox for select-all.
     * onChecked is the only way a row changes the dialog's state.
     */
    private fun addFilterOption(
        inflater: LayoutInflater,
        text: String,
        checked: Boolean,
        drawable: Drawable?,
        onChecked: (Boolean) -> Unit,
    ) {
        // The row is inflated without a parent, so the LayoutParams below are supplied explicitly.
        val view: View = inflater.inflate(R.layout.item_filter, null)
        val checkBox: CheckBox = view.findViewById(R.id.item_filter_checkBox)
        val icon: ImageView = view.findViewById(R.id.item_filter_icon)

        context ?: return
        Applanga.setText(checkBox, text)
        icon.setImageDrawable(drawable)
        // toggle() also fires the change listener. The explicit onChecked call then writes the
        // same value again.
        icon.setOnClickListener {
            checkBox.toggle()
            refreshHeader()
            onChecked(checkBox.isChecked)
        }
        // The initial state is set before the change listener is attached, so it does not trigger
        // onChecked.
        checkBox.isChecked = checked
        checkBox.setOnCheckedChangeListener { _, isChecked -> onChecked(isChecked) }
        // Clicks also refresh the header. Changes made by select-all come in only through the
        // change listener above.
        checkBox.setOnClickListener {
            refreshHeader()
            onChecked(checkBox.isChecked)
        }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view.removeSelf()
        layout.addView(view, params)
        childCheckboxes.add(checkBox)

        // A 1dp divider follows every row, including the last one.
        val divider = View(context)
        divider.setBackgroundColor(ContextCompat.getColor(context!!, R.color.black_20p))
        val dividerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dpToPx(context!!, 1)
        )
        divider.removeSelf()
        layout.addView(divider, dividerParams)
    }

    private fun refreshHeader() {
        // With no rows, all() returns true, so the header shows as checked.
        selectAll.isChecked = childCheckboxes.all { it.isChecked }
    }

    private fun initViews(rootView: View) {
        layout = rootView.findViewById(R.id.dialog_filter_layout)
        selectAll = rootView.findViewById(R.id.dialog_filter_headercheckbox)
        Applanga.setText(selectAll, translation.tr(R.string.filter_activities_select_all))
    }

    /**
     * Bundle keys shared by newInstance and loadArgs. Both sides must use the same names.
     */
    companion object {
        private const val MOBILITY_TYPE_FILTER = "MOBILITY_TYPE_FILTER"
        private const val CUSTOM_CATEGORY_FILTER = "CUSTOM_CATEGORY_FILTER"

        private const val TREE_FILTER = "TREE_FILTER"
        private const val VOUCHER_FILTER = "VOUCHER_FILTER"
        private const val KUDOS_FILTER_ENABLED = "KUDOS_FILTER_ENABLED"
        private const val KUDOS_FILTER_CHECKED = "KUDOS_FILTER_CHECKED"
        private const val REFERRAL_FILTER_ENABLED = "REFERRAL_FILTER_ENABLED"
        private const val REFERRAL_FILTER_CHECKED = "REFERRAL_FILTER_CHECKED"

        /**
         * Maps are stored as HashMap<String, String>, with the mobility code as the key and the
         * Boolean as text. In each Pair, first means enabled and second means checked, so
         * kudosFilter = true to false shows the kudos row unchecked.
         */
        fun newInstance(
            mobilityFilter: Map<TransactionType, Boolean> = mapOf(),
            categoryFilter: Map<String, Boolean> = mapOf(),
            voucherFilter: Boolean,
            treeFilter: Boolean,
            kudosFilter: Pair<Boolean, Boolean>,
            referralFilter: Pair<Boolean, Boolean>,
        ): ActivitiesFilterDialog {
            val args = Bundle()
            val transactionsHashMap: HashMap<String, String> = hashMapOf()
            mobilityFilter.forEach { transactionsHashMap[it.key.code.toString()] = "${it.value}" }
            args.putSerializable(MOBILITY_TYPE_FILTER, transactionsHashMap)
            val customHashMap: HashMap<String, String> = hashMapOf()
            categoryFilter.forEach { customHashMap[it.key] = "${it.value}" }
            args.putSerializable(CUSTOM_CATEGORY_FILTER, customHashMap)

            args.putBoolean(VOUCHER_FILTER, voucherFilter)
            args.putBoolean(TREE_FILTER, treeFilter)
            args.putBoolean(KUDOS_FILTER_ENABLED, kudosFilter.first)
            args.putBoolean(KUDOS_FILTER_CHECKED, kudosFilter.second)
            args.putBoolean(REFERRAL_FILTER_ENABLED, referralFilter.first)
            args.putBoolean(REFERRAL_FILTER_CHECKED, referralFilter.second)

            return ActivitiesFilterDialog().apply { arguments = args }
        }
    }
}
