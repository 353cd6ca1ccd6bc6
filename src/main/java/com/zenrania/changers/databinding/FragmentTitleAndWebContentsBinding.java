/*
 * Holds typed references into the title-and-web layout, whose root is a StyleableRelativeLayout
 * holding a toolbar, a web view with a progress bar, an image, a description and a contact button.
 * inflate loads R.layout.fragment_title_and_web_contents without attaching it, adds it to the
 * parent if asked, then calls bind. bind looks up each child in turn and throws a
 * NullPointerException that names the first missing id. Only a complete set of views reaches the
 * private constructor, so every public field is non-null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableRelativeLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableToolbar;

public final class FragmentTitleAndWebContentsBinding implements ViewBinding {
  @NonNull
  private final StyleableRelativeLayout rootView;

  @NonNull
  public final StyleableButton btnContactUs;

  @NonNull
  public final ConstraintLayout contactUs;

  /**
   * Not looked up by id, because bind stores the root itself here. This field and getRoot
   * therefore return the same object.
   */
  @NonNull
  public final StyleableRelativeLayout contentTitleAndWebContents;

  @NonNull
  public final AppCompatImageView titleAndWebImage;

  @NonNull
  public final ProgressBar titleAndWebProgress;

  @NonNull
  public final WebView titleAndWebWebview;

  @NonNull
  public final StyleableToolbar toolbar;

  @NonNull
  public final StyleableImageButton toolbarBack;

  @NonNull
  public final StyleableTextView toolbarTitle;

  @NonNull
  public final StyleableTextView tvDescription;

  /**
   * The parameter order mirrors the argument list in bind. The root is passed twice, once as
   * rootView and once as contentTitleAndWebContents.
   */
  private FragmentTitleAndWebContentsBinding(@NonNull StyleableRelativeLayout rootView,
      @NonNull StyleableButton btnContactUs, @NonNull ConstraintLayout contactUs,
      @NonNull StyleableRelativeLayout contentTitleAndWebContents,
      @NonNull AppCompatImageView titleAndWebImage, @NonNull ProgressBar titleAndWebProgress,
      @NonNull WebView titleAndWebWebview, @NonNull StyleableToolbar toolbar,
      @NonNull StyleableImageButton toolbarBack, @NonNull StyleableTextView toolbarTitle,
      @NonNull StyleableTextView tvDescription) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.contactUs = contactUs;
    this.contentTitleAndWebContents = contentTitleAndWebContents;
    this.titleAndWebImage = titleAndWebImage;
    this.titleAndWebProgress = titleAndWebProgress;
    this.titleAndWebWebview = titleAndWebWebview;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public StyleableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleAndWebContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The view is added after inflation so that bind
   * always receives the layout root and never the parent.
   */
  @NonNull
  public static FragmentTitleAndWebContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_title_and_web_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleAndWebContentsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to this label, and id keeps the last constant tried so the
    // message below can name it.
    missingId: {
      id = R.id.btnContactUs;
      StyleableButton btnContactUs = rootView.findViewById(id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.contactUs;
      ConstraintLayout contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a StyleableRelativeLayout
      // throws ClassCastException even when every child exists.
      StyleableRelativeLayout contentTitleAndWebContents = (StyleableRelativeLayout) rootView;

      id = R.id.title_and_web_image;
      AppCompatImageView titleAndWebImage = rootView.findViewById(id);
      if (titleAndWebImage == null) {
        break missingId;
      }

      id = R.id.title_and_web_progress;
      ProgressBar titleAndWebProgress = rootView.findViewById(id);
      if (titleAndWebProgress == null) {
        break missingId;
      }

      // The webview, toolbar and toolbar_title ids come from com.zenrania.changers.psd.R, the
      // rest from this package's R. Keep each constant in the class that declares it.
      id = com.zenrania.changers.psd.R.id.title_and_web_webview;
      WebView titleAndWebWebview = rootView.findViewById(id);
      if (titleAndWebWebview == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.toolbar;
      StyleableToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      StyleableImageButton toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.toolbar_title;
      StyleableTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      StyleableTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentTitleAndWebContentsBinding((StyleableRelativeLayout) rootView,
          btnContactUs, contactUs, contentTitleAndWebContents, titleAndWebImage, titleAndWebProgress,
          titleAndWebWebview, toolbar, toolbarBack, toolbarTitle, tvDescription);
    }
    // Example: if the layout has no toolbar, the break leaves id at the psd toolbar constant, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
