/*
 * Keeps direct references to the views of the customactivityinfo_fragment layout, whose root is a
 * FrameLayout. The inflate overloads build the layout and pass its root to bind. bind finds eleven
 * children by id, including a WebView, a FloatingActionButton and two plain FrameLayouts. It
 * returns one immutable instance only when every child is present, and otherwise throws. Every id
 * except misc_editorial_fullscreen_video is taken from com.zenrania.changers.psd.R; that one comes
 * from the app's own R class.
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

public final class CustomactivityinfoFragmentBinding implements ViewBinding {
  /**
   * The inflated root. It is exposed only through getRoot, and it is the view a caller attaches
   * when the binding was created without a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableImageButton customActivityInfoClose;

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

  @NonNull
  public final WebView titleAndWebWebview;

  /**
   * Private: instances come only from bind. bind passes a constructor argument only after it has
   * checked that value for null.
   */
  private CustomactivityinfoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableImageButton customActivityInfoClose,
      @NonNull StyleableConstraintLayout miscEditorialBar,
      @NonNull FloatingActionButton miscEditorialButton,
      @NonNull StyleableTextView miscEditorialCo2,
      @NonNull StyleableTextView miscEditorialCo2SavingsLabel,
      @NonNull FrameLayout miscEditorialFullscreenVideo,
      @NonNull FrameLayout miscEditorialProgress, @NonNull StyleableTextView miscEditorialRecoins,
      @NonNull StyleableTextView miscEditorialRecoinsLabel,
      @NonNull StyleableTextView miscEditorialTitle, @NonNull WebView titleAndWebWebview) {
    this.rootView = rootView;
    this.customActivityInfoClose = customActivityInfoClose;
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

  /**
   * Returns the same FrameLayout that bind cast and stored, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating detached: no parent and attachToParent false.
   */
  @NonNull
  public static CustomactivityinfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomactivityinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that the inflater returns the layout's root; when attaching, the
    // root is added to parent by hand. This needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.customactivityinfo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout missing any of the eleven ids throws
    // here instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static CustomactivityinfoFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup fails it still holds the failing id for the
    // message below.
    int id;
    // Each null result breaks to the code after this block. The checks run top to bottom, so the
    // first absent view in this order decides the error. For example, missing both
    // misc_editorial_button and the WebView reports misc_editorial_button.
    missingId: {
      id = com.zenrania.changers.psd.R.id.customActivityInfo_close;
      StyleableImageButton customActivityInfoClose = rootView.findViewById(id);
      if (customActivityInfoClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_bar;
      StyleableConstraintLayout miscEditorialBar = rootView.findViewById(id);
      if (miscEditorialBar == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_button;
      FloatingActionButton miscEditorialButton = rootView.findViewById(id);
      if (miscEditorialButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_co2;
      StyleableTextView miscEditorialCo2 = rootView.findViewById(id);
      if (miscEditorialCo2 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_co2_savingsLabel;
      StyleableTextView miscEditorialCo2SavingsLabel = rootView.findViewById(id);
      if (miscEditorialCo2SavingsLabel == null) {
        break missingId;
      }

      // This id comes from the app's R class; all other ids in this method use the psd R class.
      id = R.id.misc_editorial_fullscreen_video;
      FrameLayout miscEditorialFullscreenVideo = rootView.findViewById(id);
      if (miscEditorialFullscreenVideo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_progress;
      FrameLayout miscEditorialProgress = rootView.findViewById(id);
      if (miscEditorialProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_recoins;
      StyleableTextView miscEditorialRecoins = rootView.findViewById(id);
      if (miscEditorialRecoins == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_recoinsLabel;
      StyleableTextView miscEditorialRecoinsLabel = rootView.findViewById(id);
      if (miscEditorialRecoinsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.misc_editorial_title;
      StyleableTextView miscEditorialTitle = rootView.findViewById(id);
      if (miscEditorialTitle == null) {
        break missingId;
      }

      // The last lookup: a WebView. If this id is absent or belongs to a view of another type,
      // binding fails here or at the assignment.
      id = com.zenrania.changers.psd.R.id.title_and_web_webview;
      WebView titleAndWebWebview = rootView.findViewById(id);
      if (titleAndWebWebview == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only at this point, so a layout with another root type
      // passes every lookup and then fails with ClassCastException.
      return new CustomactivityinfoFragmentBinding((FrameLayout) rootView, customActivityInfoClose,
          miscEditorialBar, miscEditorialButton, miscEditorialCo2, miscEditorialCo2SavingsLabel,
          miscEditorialFullscreenVideo, miscEditorialProgress, miscEditorialRecoins,
          miscEditorialRecoinsLabel, miscEditorialTitle, titleAndWebWebview);
    }
    // Converts the id left in id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
