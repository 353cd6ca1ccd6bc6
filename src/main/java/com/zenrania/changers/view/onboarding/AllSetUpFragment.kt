/*
 * Fragment for the final onboarding screen, showing a primary button, a title, a description and
 * either an illustration or an intro video. BuildUtils build checks choose the texts and the
 * media, and the texts are set through Applanga with HTML parsed. The button asks
 * OnboardingController for the step after AllSetUpActivity, starts it and finishes the host
 * activity. The video player exists only on the Bielefeld build; it is stopped in onStop and
 * released in onDestroyView, and onStart reports the "onboarding.done" screen name.
 */
package com.zenrania.changers.view.onboarding

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.shared.Utils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AllSetUpFragment : Hilt_AllSetUpFragment(), OldIScreen {

    /**
     * Non-null only from createPlayer until onDestroyView. It stays null on builds that show the
     * illustration, so the safe calls in onStop and onDestroyView do nothing there.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    override val screenType: ScreenType = ScreenType.ALL_SET_UP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.onboard_make_life_start))
            // Finishing the host activity after starting the next one removes this screen from the
            // back stack.
            setOnClickListener {
                activity?.let {
                    val intent = OnboardingController.nextFrom(
                        it,
                        AllSetUpActivity
                    )

                    startActivity(intent)
                    it.finish()
                }
            }
        }

        binding.tvTitle.apply {
            visibility = View.VISIBLE
            // For example, the Radkultur build gets onboard_all_setup_title and every other build
            // gets onboard_make_life_title.
            val allSetupTitle = if (BuildUtils.isRadkultur()) {
                R.string.onboard_all_setup_title
            } else R.string.onboard_make_life_title
            Applanga.setText(
                this,
                Utils.fromHtml(translation.tr(allSetupTitle))
            )
        }

        binding.tvDescription.apply {
            // The Bielefeld build hides the description, and that same check below shows the video
            // instead of the illustration.
            visibility = if (BuildUtils.isBielefeld()) View.GONE else View.VISIBLE
            val allSetupCopy = if (BuildUtils.isRadkultur()) {
                R.string.onboard_all_setup_copy
            } else R.string.onboard_make_life_subtitle
            Applanga.setText(
                this,
                Utils.fromHtml(translation.tr(allSetupCopy))
            )
        }

        if (BuildUtils.isBielefeld()) {
            createPlayer()
        } else {
            binding.imgIllustration.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.make_your_life)
            }
        }
    }

    /**
     * Builds a player that starts as soon as it is prepared and plays once, with repeat off, and
     * attaches it to playerView. The playback controls are not shown automatically.
     */
    private fun createPlayer() {
        binding.playerView.apply {
            val simpleExoPlayer = SimpleExoPlayer.Builder(context)
                .build()
                .also {
                    exoPlayer = it
                    it.playWhenReady = true
                    it.repeatMode = Player.REPEAT_MODE_OFF
                }
            controllerAutoShow = false
            exoPlayer = simpleExoPlayer
            player = simpleExoPlayer

            val userAgent = App.defaultUserAgent
            // The data source factory carries the app's default user agent for the media requests.
            val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
            val introVideo = "https://media.example/intro-video.mp4"
            if (!TextUtils.isEmpty(introVideo)) {
                val videoSource: MediaSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(introVideo))
                simpleExoPlayer.prepare(videoSource)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.sendScreenName("onboarding.done")
    }

    /**
     * Stops playback whenever the screen is no longer visible, but keeps the player so
     * onDestroyView can release it.
     */
    override fun onStop() {
        super.onStop()
        exoPlayer?.stop()
    }

    /**
     * Releases the player before the view is torn down and nulls it, so a later view gets a new
     * player from createPlayer rather than the released one.
     */
    override fun onDestroyView() {
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroyView()
    }
}
