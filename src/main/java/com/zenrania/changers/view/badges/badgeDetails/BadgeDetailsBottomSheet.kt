/*
 * Shows a bottom sheet with the details of one badge. It collects badges from the view model and,
 * for each non-null one, sets the share button's visibility and fills in the icon, title,
 * description and either the achieved date or a progress percentage. The last badge shown is kept
 * in badgeData, which the share button, the all-badges link and both share paths read. Sharing
 * opens a list dialog whose option positions depend on the community-share build flag. The binding
 * exists only between onCreateView and onDestroyView, so every UI step goes through binding?.let.
 */
package com.zenrania.changers.view.badges.badgeDetails

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.databinding.BottomSheetBadgeDetailsBinding
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.shared.utils.extensions.applyBlackAndWhite
import com.zenrania.changers.view.badges.allBadges.AllBadgesBottomSheet
import com.zenrania.changers.view.oldCommunity.SharePostFragment
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Locale

class BadgeDetailsBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        const val BADGE_TYPE = "BADGE_TYPE"
        /**
         * Read in setupViews. When the key or the whole arguments bundle is missing, the
         * all-badges link stays visible.
         */
        const val SHOW_ALL_BADGES_BUTTON = "SHOW_ALL_BADGES_BUTTON"
    }

    /**
     * Set to null in onDestroyView, so any coroutine or callback that outlives the view finds null
     * instead of stale views.
     */
    internal var binding: BottomSheetBadgeDetailsBinding? = null
    internal val viewModel: BadgeDetailsViewModel by viewModels()

    /**
     * Assigned only in showBadgeInfo, and only while the binding exists. The click handlers check
     * isInitialized before they read it.
     */
    private lateinit var badgeData: Badge

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetBadgeDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        // The collection runs on the view's lifecycle, so it stops when the view is destroyed.
        // collectLatest drops an unfinished update when a newer badge arrives. A null emission is
        // ignored and leaves the previous badge on screen.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.badgeFlow.collectLatest { badge ->
                badge?.let {
                    val isAchieved = it.achieved_at != null
                    binding?.let { binding ->
                        binding.badgeDetailsShareImageButton.visibility = when (isAchieved) {
                            // INVISIBLE rather than GONE keeps the button's space in the layout,
                            // so locked and achieved badges share one layout.
                            true -> View.VISIBLE
                            else -> View.INVISIBLE
                        }
                    }

                    showBadgeInfo(badge = it)
                }
            }
        }
    }

    private fun setupViews() {
        binding?.let { binding ->

            Applanga.setText(
                    binding.badgeDetailsAllBadgesTextView,
                    translation.tr(R.string.badge_details_all_badges)
            )

            binding.badgeDetailsShareImageButton.setOnClickListener {
                // Tapping share before the first badge arrives does nothing, because both share
                // paths read badgeData.
                if (!::badgeData.isInitialized) return@setOnClickListener
                showShareDialog()
            }

            val showAllBadgesButton =
                    arguments?.getBoolean(SHOW_ALL_BADGES_BUTTON, true) ?: true
            binding.badgeDetailsAllBadgesTextView.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                visibility =
                        if (showAllBadgesButton) View.VISIBLE else View.GONE
            }
            binding.badgeDetailsAllBadgesTextView.setOnClickListener {
                val badgeDialog = AllBadgesBottomSheet()
                badgeDialog.arguments = bundleOf(
                        "SCROLL_TO_CATEGORY" to if (::badgeData.isInitialized) badgeData.group else null
                )
                // The all-badges sheet is shown on the parent's manager, so it opens beside this
                // sheet rather than nested inside it.
                badgeDialog.show(parentFragmentManager, null)
            }
        }
    }

    /**
     * Returns the binding it filled, or null if the view is gone; in that case the badge is not
     * stored either.
     */
    internal fun showBadgeInfo(badge: Badge): BottomSheetBadgeDetailsBinding? {

        binding?.let { binding ->
            badgeData = badge

            val isAchieved = badge.achieved_at != null

            binding.badgeDetailsProgressIndicator.visibility =
                    if (isAchieved) View.GONE else View.VISIBLE

            binding.badgeDetailsAchievedDateTextView.visibility =
                    if (isAchieved) View.VISIBLE else View.GONE

            // An achieved badge loads its icon in full colour with no crop and shows the formatted
            // date instead of the progress bar.
            if (isAchieved) {
                val imageView: ImageView = binding.badgeDetailsImageView
                Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                                .data(badge.icon)
                                .target(imageView)
                                .build()
                )

                Applanga.setText(
                        binding.badgeDetailsAchievedDateTextView,
                        getFormattedDate(badge.achieved_at)
                )
            } else {
                // Locked badges show the real icon in greyscale on this flavor, a lock icon elsewhere
                if (BuildConfig.FLAVOR == "ikkclassic") {
                    val imageView: ImageView = binding.badgeDetailsImageView
                    val imageLoader = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                            .data(badge.icon)
                            .target(imageView)
                            .transformations(CircleCropTransformation())
                            .build()
                    imageLoader.enqueue(request)
                    // The greyscale filter is set on the view at once, while the image request
                    // finishes later.
                    binding.badgeDetailsImageView.applyBlackAndWhite()
                } else {
                    binding.badgeDetailsImageView.setImageResource(R.drawable.ic_locked_badge)
                }

                val totalAmount = badge.units_needed
                val missingAmount = badge.units_missing
                // Converting to Double keeps the fraction until toInt truncates it. For example,
                // units_needed 3 with units_missing 1 gives 2.0, then 66.67, then 66. If
                // units_needed is 0, the division happens in floating point and does not throw.
                val completedAmount = (totalAmount - missingAmount).toDouble()
                val completedPercentage = (100 * completedAmount / totalAmount).toInt()
                binding.badgeDetailsProgressIndicator.progress = completedPercentage
            }

            Applanga.setText(binding.badgeDetailsTitleTextView, badge.title)
            Applanga.setText(binding.badgeDetailsDescriptionTextView, badge.description)

            return binding
        }

        return null
    }

    private fun getFormattedDate(dateString: String?): String? {

        dateString?.let {
            // Parses the timestamp with this fixed pattern and locale, then reformats it in the
            // device's short date format. A null input, or a null parse result, returns null.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY)
            val date = df.parse(dateString)

            date?.let {
                return DateFormat.getDateFormat(requireContext()).format(date)
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since this fragment can outlive its
        // view.
        binding = null
    }

    private fun showShareDialog() {

        val optionsList = mutableListOf<String>()

        // The community option is added first, so it sits at index 0 only when the flag is set.
        if (BuildConfig.SUPPORTS_SHARE_TO_COMMUNITY) {
            optionsList.add(translation.tr(R.string.share_badge_dialog_option_community))
        }

        optionsList.add(translation.tr(R.string.share_badge_dialog_option_social))

        Applanga.setPositiveButton(
                Applanga.setTitle(
                        AlertDialog.Builder(
                                ContextThemeWrapper(
                                        requireContext(),
                                        R.style.AppTheme_AlertDialogStyle
                                )
                        ),
                        translation.tr(R.string.share_badge_dialog_title)
                )
                        .setItems(optionsList
                                .toTypedArray()) { _, which ->
                            when (which) {
                                // With the flag off, the list holds only the social option, which
                                // is at index 0. Both branches then lead to the native share.
                                0 -> {
                                    if (BuildConfig.SUPPORTS_SHARE_TO_COMMUNITY)
                                        shareCommunityPost()
                                    else shareNativePost()
                                }
                                // This index exists only when the flag is on, because the social
                                // option is then second.
                                1 -> shareNativePost()
                            }
                        },
                translation.tr(R.string.share_badge_dialog_cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }
                .create()
                .show()
    }

    /**
     * Builds the share text from the translated template filled with the app name, followed by a
     * newline and the badge's share_link.
     */
    private fun shareNativePost() {

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                translation.tr(
                        R.string.badge_sharing_social_text,
                        translation.tr(R.string.app_name)
                )
                        + "\n"
                        + badgeData.share_link
        )
        shareIntent.putExtra(
                Intent.EXTRA_TITLE,
                translation.tr(R.string.share_badge_dialog_title)
        )
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(
                Intent.createChooser(
                        shareIntent, null
                )
        )
    }

    private fun shareCommunityPost() {
        // Shown on the child manager, so the share sheet belongs to this sheet and closes with it.
        // It receives the badge's share_image under BADGE_POST_URL.
        SharePostFragment().apply {
            arguments = bundleOf(
                    "BADGE_POST_URL" to badgeData.share_image
            )
        }.show(childFragmentManager, null)
    }
}
