/*
 * Binds the fragment_habit_builder_detail layout to typed fields. Inflate loads the layout
 * detached and calls bind, which finds eleven views under a FrameLayout root and passes them to
 * the private constructor. Lookups run in a fixed order and stop at the first missing view with a
 * NullPointerException naming its id, so an instance either has every field set or is never made.
 * Besides the app's custom view classes, the fields include a Material FloatingActionButton and an
 * android.webkit.WebView.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds references only. None of its methods changes a view's state, so setup such as WebView
 * settings happens wherever the binding is used.
 */
public final class FragmentHabitBuilderDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableImageButton habitDetailClose;

  @NonNull
  public final StyleableConstraintLayout miscEditorialBar;

  @NonNull
  public final FloatingActionButton miscEditorialButton;

  @NonNull
  public final StyleableTextView miscEditorialCo2;

  @NonNull
  public final StyleableTextView miscEditorialCo2SavingsLabel;

  @NonNull
  public final FrameLayout miscEditorialFullscreenVideo;

  @NonNull
  public final FrameLayout miscEditorialProgress;

  @NonNull
  public final StyleableTextView miscEditorialRecoins;

  @NonNull
  public final StyleableTextView miscEditorialRecoinsLabel;

  @NonNull
  public final StyleableTextView miscEditorialTitle;

  /**
   * Found like every other view. A layout that replaces this WebView with another class makes bind
   * throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final WebView titleAndWebWebview;

  private FragmentHabitBuilderDetailBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableImageButton habitDetailClose,
      @NonNull StyleableConstraintLayout miscEditorialBar,
      @NonNull FloatingActionButton miscEditorialButton,
      @NonNull StyleableTextView miscEditorialCo2,
      @NonNull StyleableTextView miscEditorialCo2SavingsLabel,
      @NonNull FrameLayout miscEditorialFullscreenVideo,
      @NonNull FrameLayout miscEditorialProgress, @NonNull StyleableTextView miscEditorialRecoins,
      @NonNull StyleableTextView miscEditorialRecoinsLabel,
      @NonNull StyleableTextView miscEditorialTitle, @NonNull WebView titleAndWebWebview) {
    this.rootView = rootView;
    this.habitDetailClose = habitDetailClose;
    this.miscEditorialBar = miscEditorialBar;
    this.miscEditorialButton = miscEditorialButton;
    this.miscEditorialCo2 = miscEditorialCo2;
    this.miscEditorialCo2SavingsLabel = miscEditorialCo2SavingsLabel;
    this.miscEditorialFullscreenVideo = miscEditorialFullscreenVideo;
    this.miscEditorialProgress = miscEditorialProgress;
    this.miscEditorialRecoins = miscEditorialRecoins;
    this.miscEditorialRecoinsLabel = miscEditorialRecoinsLabel;
    this.miscEditorialTitle = miscEditorialTitle;
    this.titleAndWebWebview = titleAndWebWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitBuilderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitBuilderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, then attaches
    // manually so that bind sees the new FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_habit_builder_detail, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitBuilderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each null result breaks to the error path after this block with id still set to the failed
    // lookup; the first missing view in this order is the one reported.
    missingId: {
      id = com.zenrania.changers.psd.R.id.habit_detail_close;
      StyleableImageButton habitDetailClose = (StyleableImageButton) rootView.findViewById(id);
      if (habitDetailClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_bar;
      StyleableConstraintLayout miscEditorialBar = (StyleableConstraintLayout) rootView.findViewById(id);
      if (miscEditorialBar == null) {
        break missingId;
      }

      // Cast to the Material FloatingActionButton class, so the layout must use that class or a
      // subclass for this id.
      id = com.zenrania.changers.psd.R.id.misc_editorial_button;
      FloatingActionButton miscEditorialButton = (FloatingActionButton) rootView.findViewById(id);
      if (miscEditorialButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_co2;
      StyleableTextView miscEditorialCo2 = (StyleableTextView) rootView.findViewById(id);
      if (miscEditorialCo2 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_co2_savingsLabel;
      StyleableTextView miscEditorialCo2SavingsLabel = (StyleableTextView) rootView.findViewById(id);
      if (miscEditorialCo2SavingsLabel == null) {
        break missingId;
      }

      // This is the only id in this layout taken from com.zenrania.changers.R. The others come
      // from the psd R class.
      id = R.id.misc_editorial_fullscreen_video;
      FrameLayout miscEditorialFullscreenVideo = (FrameLayout) rootView.findViewById(id);
      if (miscEditorialFullscreenVideo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_progress;
      FrameLayout miscEditorialProgress = (FrameLayout) rootView.findViewById(id);
      if (miscEditorialProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_recoins;
      StyleableTextView miscEditorialRecoins = (StyleableTextView) rootView.findViewById(id);
      if (miscEditorialRecoins == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_recoinsLabel;
      StyleableTextView miscEditorialRecoinsLabel = (StyleableTextView) rootView.findViewById(id);
      if (miscEditorialRecoinsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_title;
      StyleableTextView miscEditorialTitle = (StyleableTextView) rootView.findViewById(id);
      if (miscEditorialTitle == null) {
        break missingId;
      }

      // Last lookup: its failure is reported only when all ten views above were found.
      id = com.zenrania.changers.psd.R.id.title_and_web_webview;
      WebView titleAndWebWebview = (WebView) rootView.findViewById(id);
      if (titleAndWebWebview == null) {
        break missingId;
      }

      // Runs only after every check passed. Arguments follow the constructor's parameter order,
      // and several share the type StyleableTextView, so a swap would still compile.
      return new FragmentHabitBuilderDetailBinding((FrameLayout) rootView, habitDetailClose,
          miscEditorialBar, miscEditorialButton, miscEditorialCo2, miscEditorialCo2SavingsLabel,
          miscEditorialFullscreenVideo, miscEditorialProgress, miscEditorialRecoins,
          miscEditorialRecoinsLabel, miscEditorialTitle, titleAndWebWebview);
    }
    // Example: with misc_editorial_fullscreen_video absent, id still holds
    // R.id.misc_editorial_fullscreen_video and the message ends in
    // id/misc_editorial_fullscreen_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
