/*
 * Shows a dialog that reports a completed activity: a title, HTML body text, the coins earned, an
 * image and, when the marketplace is enabled, the user's refreshed coin total. The companion's
 * newInstance packs the content into the arguments Bundle, and loadArgs turns it back into data in
 * onCreate. onViewCreated then fills the text, the image and the click handlers, in that order.
 * Callers customise the link, action button, subtitle and dismiss callback through setters that
 * store their values in fields and also apply them at once if the view already exists. onStart
 * runs a forced profile read that fills in the total balance.
 */
package com.zenrania.changers.view.manualtracking.prompts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.animations.ArcTranslateAnimation
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@AndroidEntryPoint
class ActivityPrompt: Hilt_ActivityPrompt() {

    /**
     * Content of one prompt, passed to newInstance. Only title, text, recoins, image, bgColor and
     * promptType go into the arguments; loadArgs rebuilds Data with this fragment's own
     * translation.
     */
    data class Data(
        val translation: ITranslationService,
        val title: String,
        val text: String,
        val recoins: Double,
        /**
         * drawable id
         */
        val image: Int,
        @ColorRes val bgColor: Int,
        val promptType: PromptLayoutType = PromptLayoutType.DEFAULT
    ) {
        /**
         * Takes the title as a string resource and resolves it through translation.tr before
         * storing it, so data.title always holds display text.
         */
        constructor(
            translation: ITranslationService,
            @StringRes title: Int,
            text: String,
            recoins: Double,
            image: Int,
            @ColorRes bgColor: Int,
            promptType: PromptLayoutType = PromptLayoutType.DEFAULT,
        ) : this(
            translation = translation,
            title = translation.tr(title),
            text = text,
            recoins = recoins,
            image = image,
            bgColor = bgColor,
            promptType = promptType,
        )

        /**
         * Resolves both title and text through translation.tr, so callers holding only resource
         * ids get the same stored strings as the String constructor.
         */
        constructor(
            translation: ITranslationService,
            @StringRes title: Int,
            @StringRes text: Int,
            recoins: Double,
            image: Int,
            @ColorRes bgColor: Int,
            promptType: PromptLayoutType = PromptLayoutType.DEFAULT,
        ) : this(
            translation = translation,
            title = translation.tr(title),
            text = translation.tr(text),
            recoins = recoins,
            image = image,
            bgColor = bgColor,
            promptType = promptType,
        )
    }

    companion object {

        /**
         * Bundle keys shared by both newInstance overloads and loadArgs; a renamed key must be
         * changed in all three places.
         */
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TEXT = "ARG_TEXT"
        private const val ARG_RECOINS = "ARG_RECOIN"
        private const val ARG_IMAGE = "ARG_IMAGE"
        private const val ARG_BG_COLOR = "ARG_BG_COLOR"
        private const val ARG_PROMPT_TYPE = "ARG_PROMPT_TYPE"

        /**
         * Builds the dialog from already translated strings. The instance must be created this way
         * (or through the Data overload), because loadArgs reads data only from arguments and
         * onViewCreated needs data set.
         */
        fun newInstance(
            title: String,
            text: String,
            recoins: Double,
            @DrawableRes image: Int,
            @ColorRes bgColor: Int,
            promptType: PromptLayoutType = PromptLayoutType.DEFAULT
        ) = ActivityPrompt()
            .apply {
                val args = Bundle()
                args.putString(ARG_TEXT, text)
                args.putString(ARG_TITLE, title)
                args.putInt(ARG_IMAGE, image)
                args.putInt(ARG_BG_COLOR, bgColor)
                args.putDouble(ARG_RECOINS, recoins)
                args.putInt(ARG_PROMPT_TYPE, promptType.code)
                arguments = args
            }

        /**
         * Same Bundle layout as the other overload, filled from a Data object; the Data's
         * translation service is not stored.
         */
        fun newInstance(data: ActivityPrompt.Data) = ActivityPrompt()
            .apply {
                val args = Bundle()
                args.putString(ARG_TITLE, data.title)
                args.putString(ARG_TEXT, data.text)
                args.putInt(ARG_IMAGE, data.image)
                args.putInt(ARG_BG_COLOR, data.bgColor)
                args.putDouble(ARG_RECOINS, data.recoins)
                args.putInt(ARG_PROMPT_TYPE, data.promptType.code)
                arguments = args
            }

        val TAG = ActivityPrompt::class.simpleName

        /**
         * The code, not the ordinal, is what travels through the Bundle.
         */
        enum class PromptLayoutType(val code: Int) {
            DEFAULT(1),
            TOP_HALF_SCREEN_IMAGE(2);

            companion object {
                /**
                 * Throws when no entry has the code; a Bundle without ARG_PROMPT_TYPE yields
                 * getInt 0, which matches neither 1 nor 2 and so throws in loadArgs.
                 */
                fun fromCode(code: Int) = values()
                        .firstOrNull { it.code == code }!!
            }
        }

        /**
         * Codes are grouped by hundreds per family (100 mobile, 2xx donation, 3xx tree, 400
         * transactional); fromCode throws on any other value.
         */
        enum class PromptActivityType(val code: Int) {
            MOBILE_ACTIVITY(100),
            DONATION_USER(200),
            DONATION_HALF(201),
            DONATION_COMPLETE(202),
            TREE_FIRST(300),
            TREE_HALF(301),
            TREE_COMPLETE(302),
            TREE_CHANGED(303),
            TRANSACTIONAL(400);

            companion object {
                fun fromCode(code: Int) = values()
                    .firstOrNull { it.code == code }!!
            }
        }
    }

    /**
     * Created when the fragment object is constructed and passed to every ReadProfile call in
     * onStart.
     */
    private val profileRepository = RepositoryFactory.createProfileRepository()

    /**
     * Set only in loadArgs, so it is read only after onCreate when the fragment carries arguments.
     */
    private lateinit var data: Data
    /**
     * Set by setupPromptLink. When null, setListeners shows the built-in "show all activities"
     * link, which navigates instead of calling back.
     */
    private var linkClickListener: View.OnClickListener? = null
    /**
     * R.string.empty is the "not set" marker checked by loadText; any other id replaces the
     * default link text.
     */
    private var linkTextResId: Int = R.string.empty
    private var actionBtClickListener: View.OnClickListener? = null
    /**
     * R.string.empty means loadText falls back to the misc_result_thanks label.
     */
    private var actionTextResId: Int = R.string.empty
    private var actionBackClickListener: View.OnClickListener? = null
    /**
     * Set by the close button so that onDismiss does not call actionBackClickListener a second
     * time.
     */
    private var backActionHandled = false
    private var subtTextResId: Int? = null
    /**
     * Non-null values stop loadText from writing the default link text and make navigateToActivity
     * filter on that single type.
     */
    private var transactionType: TransactionType? = null
    private var customActivitySlug: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArgs()
    }

    /**
     * Prevents overlapping profile reads when onStart fires again before the previous callback has
     * run; only the ReadProfile callback clears it.
     */
    private val isRefreshing = AtomicBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_baseactivity_prompt, container)

    /**
     * loadText must run before setListeners, because setListeners decides link visibility from the
     * text that loadText has just written.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadText()
        setupView()
        setListeners()
    }

    override fun onStart() {
        super.onStart()

        // Skips the refresh when the host is being torn down.
        if (requireActivity().isFinishing)
            return


        // getAndSet returns the previous value, so a second onStart during a pending read returns
        // here. A run stopped by the next two checks leaves the flag set.
        if (isRefreshing.getAndSet(true))
            return

        if (!BuildConfig.ENABLE_MARKET_PLACE)
            return

        // Uses the raw Double, so 0.7 coins still triggers the refresh even though loadText hides
        // the earned line for it.
        if (data.recoins > 0) {
            val totalBalance = view?.findViewById<AppCompatTextView>(R.id.activity_prompt_total_balance)

            // forceRefresh makes the read fetch fresh data, so the shown total includes the coins
            // just earned.
            ReadProfile(
                callback = ReadEntityCallback { entity ->

                    if (isAdded) {
                        // A null balance shows as 0. For example, 12.5 coins formats through
                        // getFormattedDecimal, and the plural form is chosen for 12 because toInt
                        // truncates.
                        val totalReCoinsFormatted = Formatter.getFormattedDecimal(entity.user.recoins ?: 0.0)
                        val totalReCoinsPlural = entity.user.recoins?.toInt().let{ translation.plural(R.plurals.coin_name, it ?: 0) }
                        totalBalance?.let {
                            Applanga.setText(it, "$totalReCoinsFormatted $totalReCoinsPlural")
                        }
                    }
                    // Reset even when not added, so a later onStart can refresh again.
                    isRefreshing.set(false)
                },

                backgroundScope = CoroutineScope(Dispatchers.IO),
                mainScope = CoroutineScope(Dispatchers.Main),
                repository = profileRepository,
                lastUpdateTable = LastSynced,
                lastFailureTable = LastFailure,
                forceRefresh = true,
                preLoad = true
            ).perform()
        }
    }

    private fun coinAnimations() {
        val childView = view?.findViewById<View>(R.id.activity_prompt_coin) ?: return
        val parentView = view?.findViewById<View>(R.id.activity_prompt_coin_anim_end_layout) ?: return
        val viewBg = view?.findViewById<View>(R.id.activity_prompt_coin_anim_end_bg) ?: return

        parentView.visibility = View.VISIBLE //show end layout with bg and stack of coins

        //spin bg on center by 14 rounds in 8.75s. Stop when the coin motion stops
        childView.post {

            val xPoint = childView.width * (-0.5f) //center the object to the left of the layout
            childView.x = xPoint

            val x2Point = parentView.x + parentView.width *0.8f //get the target x point
            val y2Point = parentView.y + parentView.height *0.5f //get the target y point

            val distX = x2Point - (childView.x + childView.width*0.5f)
            val distY = y2Point - (childView.y + childView.height*0.5f)

            val arcAnimation = ArcTranslateAnimation(
                0f, distX, 0f, distY)
            arcAnimation.repeatCount = 6
            val scaleAnimation = ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f)
            scaleAnimation.repeatCount = 6

            val set = AnimationSet(false)
            set.addAnimation(arcAnimation)
            set.addAnimation(scaleAnimation)
            set.duration = 1250
            val round = AtomicInteger(0)

            arcAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {
                    childView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(anim: Animation) {
                    val endImage =
                        view?.findViewById<ImageView>(R.id.activity_prompt_coin_anim_end)
                    endImage?.setImageResource(R.drawable.coins_7)
                    childView.visibility = View.GONE
                }

                override fun onAnimationRepeat(anim: Animation) {
                    val completedRounds = round.incrementAndGet()
                    val endImage =
                        view?.findViewById<ImageView>(R.id.activity_prompt_coin_anim_end) ?: return
                    when (completedRounds) {
                        1 -> endImage.setImageResource(R.drawable.coins_1)
                        2 -> endImage.setImageResource(R.drawable.coins_2)
                        3 -> endImage.setImageResource(R.drawable.coins_3)
                        4 -> endImage.setImageResource(R.drawable.coins_4)
                        5 -> endImage.setImageResource(R.drawable.coins_5)
                        6 -> endImage.setImageResource(R.drawable.coins_6)
                    }
                }

            })

            childView.startAnimation(set)
        }

        viewBg.post {
            val pivotX = viewBg.pivotX
            val pivotY = viewBg.pivotY

            val anim = RotateAnimation(0f, 720f * 7f, pivotX, pivotY)
            anim.duration = 8750
            viewBg.startAnimation(anim)
        }
    }

    /**
     * Runs in onCreate. Without arguments, data stays uninitialised and the first read in
     * onViewCreated throws. A missing title or text becomes an empty string.
     */
    private fun loadArgs() {
        arguments?.let {
            val title = it.getString(ARG_TITLE, "")
            val text = it.getString(ARG_TEXT, "")
            val recoins = it.getDouble(ARG_RECOINS)
            val image = it.getInt(ARG_IMAGE)
            @ColorRes val bgColor = it.getInt(ARG_BG_COLOR)
            // Throws for an unknown code via PromptLayoutType.fromCode.
            val promptType = PromptLayoutType.fromCode(it.getInt(ARG_PROMPT_TYPE))
            data = Data(translation, title, text, recoins, image, bgColor, promptType)
        }
    }

    /**
     * Writes all text from data and the setter fields. It returns early without a view, so setter
     * values stored before view creation are applied here.
     */
    private fun loadText() {
        val rootView = view ?: return

        val tvTitle = rootView.findViewById<AppCompatTextView>(R.id.activity_prompt_title)
        Applanga.setText(tvTitle, data.title)

        val tvText = rootView.findViewById<AppCompatTextView>(R.id.activity_prompt_text)
        Applanga.setText(tvText, Utils.fromHtml(data.text))

        // toInt truncates: 0.7 coins gives 0, so the earned line is hidden, while 3.9 shows the
        // plural for 3 with the formatted "3.9".
        if (data.recoins.toInt() > 0) {
            val tvBalance = rootView.findViewById<AppCompatTextView>(R.id.activity_prompt_balance)
            Applanga.setText(
                    tvBalance,
                    "${Utils.fromHtml(
                            translation.plural(
                                R.plurals.s_coin_name,
                                data.recoins.toInt(),
                                Formatter.getFormattedDecimal(data.recoins)
                            )
                    )} ${translation.tr(R.string.prompt_subtitle_earned)}"
            )

        } else {
            val tvBalance = rootView.findViewById<AppCompatTextView>(R.id.activity_prompt_balance)
            tvBalance.visibility = View.GONE
        }

        // A label from setupPromptActionButton wins; otherwise the button reads the
        // misc_result_thanks string.
        if (actionTextResId != R.string.empty) {
            val btAction = rootView.findViewById<Button>(R.id.activity_prompt_bt_action)
            Applanga.setText(btAction, translation.tr(actionTextResId) )

        } else {
            val btAction = rootView.findViewById<Button>(R.id.activity_prompt_bt_action)
            Applanga.setText(btAction, translation.tr(R.string.misc_result_thanks) )
        }

        // A custom link label wins. Without one, the "show all my activities" label is written
        // only when neither a mobility type nor a custom activity was set; otherwise the link
        // keeps the layout's text.
        if (linkTextResId != R.string.empty) {
            val tvLink = rootView.findViewById<TextView>(R.id.activity_prompt_text_link)
            Applanga.setText(
                    tvLink,
                    Utils.fromHtml(
                            translation.tr(linkTextResId)
                    )
            )

        } else if (transactionType == null && customActivitySlug == null) {
            val tvLink = rootView.findViewById<TextView>(R.id.activity_prompt_text_link)
            Applanga.setText(
                    tvLink,
                    Utils.fromHtml(
                            translation.tr(R.string.prompt_show_all_my_activities)
                    )
            )

        }

        // Reapplies a subtitle that was set before the view existed.
        subtTextResId?.let { setSubTitle(it) }
    }

    private fun setupView() {
        val rootView = view ?: return

        val ivImage = rootView.findViewById<AppCompatImageView>(R.id.activity_prompt_image)
        // PSD builds always show a fixed image and ignore data.image.
        ivImage.setImageResource(if(BuildUtils.isPSD()) R.drawable.ic_psd_splash_hrt else data.image)

    }



    /**
     * Must run after loadText, since the default link is hidden when loadText left its text empty.
     */
    private fun setListeners() {
        val rootView = view ?: return
        val activity = activity

        val link = rootView.findViewById<StyleableTextView>(R.id.activity_prompt_text_link)
        // Without a custom listener, the link navigates to the activity list, but only inside a
        // TopLevelActivity, where navigateToActivity's cast holds. In any other host no click
        // handler is set here.
        if (linkClickListener == null) {
            if (activity is TopLevelActivity) {
                link.visibility = if (link.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                link.setOnClickListener {
                    navigateToActivity()
                    dismiss()
                }

            }
            // On HomeActivity the default link is hidden while the "more" tab is selected, even if
            // the TopLevelActivity branch just showed it.
            if (activity is HomeActivity) {
                val bNV = activity.binding.bottomNavView
                if (bNV.selectedItemId ==  R.id.bottomnav_more)
                    link.visibility = View.GONE
            }

        } else {
            // A custom listener replaces navigation; the link is still hidden when its text is
            // empty.
            link.visibility = if (link.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            link.setOnClickListener {
                this.linkClickListener?.onClick(it)
                dismiss()
            }

        }

        val btAction = rootView.findViewById<View>(R.id.activity_prompt_bt_action)
        // Every button handler calls dismiss() after its own listener, so onDismiss runs for each
        // of them.
        if (actionBtClickListener != null) {
            btAction.setOnClickListener {
                actionBtClickListener?.onClick(it)
                dismiss()
            }

        } else {
            btAction.setOnClickListener { dismiss() }
        }

        val btClose = rootView.findViewById<View>(R.id.activity_prompt_bt_close)
        btClose.setOnClickListener {
            // Must be set before dismiss(), because onDismiss reads it to avoid a second call of
            // the same listener.
            backActionHandled = true
            actionBackClickListener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Takes effect on the link text only if called before the view is created, because loadText
     * reads it once in onViewCreated. navigateToActivity reads it at click time.
     */
    fun setMobilityType(type: TransactionType) {
        this.transactionType = type
    }

    /**
     * The slug is only checked for null in loadText; its value is not read anywhere else in this
     * class.
     */
    fun setCustomActivity(slug: String) {
        customActivitySlug = slug
    }

    /**
     * Stores the label and listener for setListeners. If the view already exists, it also writes
     * the text and handler directly. A null listener keeps the link's current visibility here.
     */
    fun setupPromptLink(
        @StringRes textRes: Int = R.string.empty,
        listener: View.OnClickListener?
    ) {
        this.linkClickListener = listener
        this.linkTextResId = textRes

        val rootView = view ?: return
        val tv = rootView.findViewById<TextView>(R.id.activity_prompt_text_link)
        Applanga.setText(tv, Utils.fromHtml(translation.tr(textRes)))

        listener?.let {
            tv.visibility = View.VISIBLE
        }

        tv.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Same pattern as setupPromptLink: stored for loadText and setListeners, or applied at once
     * when the view exists.
     */
    fun setupPromptActionButton(@StringRes textRes: Int, listener: View.OnClickListener?) {
        this.actionBtClickListener = listener
        this.actionTextResId = textRes

        val rootView = view ?: return
        val btAction = rootView.findViewById<Button>(R.id.activity_prompt_bt_action)
        Applanga.setText(btAction, translation.tr(textRes) )
        btAction.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Called on the close button and on any other dismissal, once per dismissal; the view passed
     * from onDismiss may be null.
     */
    fun setOnDismissAction(listener: View.OnClickListener?) {
        this.actionBackClickListener = listener
    }

    /**
     * Stored so that loadText can show the subtitle later; the subtitle view stays in its layout
     * visibility until this is called.
     */
    fun setSubTitle(@StringRes textRes: Int) {
        this.subtTextResId = textRes

        val rootView = view ?: return
        val subtext = rootView.findViewById<StyleableTextView>(R.id.activity_prompt_sub)
        Applanga.setText(subtext, translation.tr(textRes) )
        subtext.visibility = View.VISIBLE
    }

    /**
     * Runs for every dismissal, including the close, action and link buttons. view may already be
     * null here. The close button calls actionBackClickListener itself before dismiss(), so that
     * dismissal does not call it again here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!backActionHandled) this.actionBackClickListener?.onClick(view)
        // Cleared after each dismissal so that a dismissal of this same instance calls the
        // listener again.
        backActionHandled = false
    }

    /**
     * Unlike the other setters this value is not stored, so it has an effect only once the view
     * exists.
     */
    fun setBackgroundDrawableRes(@DrawableRes drawableRes: Int) {
        val rootView = view ?: return
        val bg = rootView.findViewById<View>(R.id.activity_prompt_bg)
        bg.setBackgroundResource(drawableRes)
    }

    /**
     * Reached only from the default link handler, which setListeners installs only when the host
     * is a TopLevelActivity, so the cast holds.
     */
    private fun navigateToActivity() {
        val activity = activity as TopLevelActivity
        // Without a type, every filter is turned on (all transaction types, all enabled custom
        // categories, vouchers, trees, kudos and referrals) to show the full list.
        if (transactionType == null) {

            activity.let {
                startActivity(
                        ActivitiesFragment.newIntent(
                                context = it,
                                transactionFilter = TransactionType.values().toList(),
                                customCategoryFilter = ResourceResolver.enabledCustom().toList(),
                                voucherFilter = true,
                                treeFilter = true,
                                kudosFilter = true,
                                referralFilter = true
                        )
                )
            }

        } else {

            // With a type, the list is limited to that one transaction type and all other filters
            // are turned off.
            startActivity(
                    ActivitiesFragment.newIntent(
                            context = activity,
                            transactionFilter = listOf(transactionType!!),
                            customCategoryFilter = emptyList(),
                            voucherFilter = false,
                            treeFilter = false,
                            kudosFilter = false,
                            referralFilter = false
                    )
            )
        }
    }
}
