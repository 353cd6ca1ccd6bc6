/*
 * Wraps the views of the qrcode_invite_fragment layout in typed, final fields so callers can reach
 * them without their own lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind directly on a view it already has.
 * bind looks up each required child by ID in a fixed order and either builds the instance or
 * throws on the first ID it cannot find. The constructor is private and only bind calls it, after
 * every check has passed, so a constructed binding holds every view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableProgressBar;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class QrcodeInviteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView qrcodeinviteCopy;

  @NonNull
  public final StyleableImageButton qrcodeinviteDownloadIcon;

  @NonNull
  public final Guideline qrcodeinviteGuide25;

  @NonNull
  public final Guideline qrcodeinviteGuide75;

  @NonNull
  public final StyleableTextView qrcodeinviteProgressLabelLine1;

  @NonNull
  public final StyleableTextView qrcodeinviteProgressLabelLine2;

  @NonNull
  public final StyleableProgressBar qrcodeinviteProgressbar;

  @NonNull
  public final ImageView qrcodeinviteQrcode;

  @NonNull
  public final FrameLayout qrcodeinviteQrcodeShareProgress;

  @NonNull
  public final StyleableImageButton qrcodeinviteShareIcon;

  @NonNull
  public final StyleableTextView qrcodeinviteShareLink;

  @NonNull
  public final LinearLayoutCompat qrcodeinviteShareLinkLayout;

  @NonNull
  public final StyleableTextView qrcodeinviteTitle;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance; it stores
   * the arguments without checking them again.
   */
  private QrcodeInviteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView qrcodeinviteCopy,
      @NonNull StyleableImageButton qrcodeinviteDownloadIcon, @NonNull Guideline qrcodeinviteGuide25,
      @NonNull Guideline qrcodeinviteGuide75, @NonNull StyleableTextView qrcodeinviteProgressLabelLine1,
      @NonNull StyleableTextView qrcodeinviteProgressLabelLine2,
      @NonNull StyleableProgressBar qrcodeinviteProgressbar, @NonNull ImageView qrcodeinviteQrcode,
      @NonNull FrameLayout qrcodeinviteQrcodeShareProgress,
      @NonNull StyleableImageButton qrcodeinviteShareIcon, @NonNull StyleableTextView qrcodeinviteShareLink,
      @NonNull LinearLayoutCompat qrcodeinviteShareLinkLayout,
      @NonNull StyleableTextView qrcodeinviteTitle) {
    this.rootView = rootView;
    this.qrcodeinviteCopy = qrcodeinviteCopy;
    this.qrcodeinviteDownloadIcon = qrcodeinviteDownloadIcon;
    this.qrcodeinviteGuide25 = qrcodeinviteGuide25;
    this.qrcodeinviteGuide75 = qrcodeinviteGuide75;
    this.qrcodeinviteProgressLabelLine1 = qrcodeinviteProgressLabelLine1;
    this.qrcodeinviteProgressLabelLine2 = qrcodeinviteProgressLabelLine2;
    this.qrcodeinviteProgressbar = qrcodeinviteProgressbar;
    this.qrcodeinviteQrcode = qrcodeinviteQrcode;
    this.qrcodeinviteQrcodeShareProgress = qrcodeinviteQrcodeShareProgress;
    this.qrcodeinviteShareIcon = qrcodeinviteShareIcon;
    this.qrcodeinviteShareLink = qrcodeinviteShareLink;
    this.qrcodeinviteShareLinkLayout = qrcodeinviteShareLinkLayout;
    this.qrcodeinviteTitle = qrcodeinviteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params from the XML are not
   * resolved against any parent.
   */
  @NonNull
  public static QrcodeInviteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeInviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always told not to attach, and the view is added by hand below. The parent
    // still supplies layout params during inflation, and bind receives the inflated root rather
    // than the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.qrcode_invite_fragment, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs one at a time and stops at the first one missing, so later IDs are not checked. The
   * cast of rootView to ConstraintLayout throws ClassCastException if the given view is another
   * type, and that happens only after all lookups have passed.
   */
  @NonNull
  public static QrcodeInviteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // break missingId jumps past the return to the error path while id still holds the ID that
    // failed. The block ends in a return, so it can only be left by a break or by returning.
    missingId: {
      id = R.id.qrcodeinvite_copy;
      StyleableTextView qrcodeinviteCopy = rootView.findViewById(id);
      if (qrcodeinviteCopy == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_downloadIcon;
      StyleableImageButton qrcodeinviteDownloadIcon = rootView.findViewById(id);
      if (qrcodeinviteDownloadIcon == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_guide25;
      Guideline qrcodeinviteGuide25 = rootView.findViewById(id);
      if (qrcodeinviteGuide25 == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_guide75;
      Guideline qrcodeinviteGuide75 = rootView.findViewById(id);
      if (qrcodeinviteGuide75 == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_progressLabelLine1;
      StyleableTextView qrcodeinviteProgressLabelLine1 = rootView.findViewById(id);
      if (qrcodeinviteProgressLabelLine1 == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_progressLabelLine2;
      StyleableTextView qrcodeinviteProgressLabelLine2 = rootView.findViewById(id);
      if (qrcodeinviteProgressLabelLine2 == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_progressbar;
      StyleableProgressBar qrcodeinviteProgressbar = rootView.findViewById(id);
      if (qrcodeinviteProgressbar == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_qrcode;
      ImageView qrcodeinviteQrcode = rootView.findViewById(id);
      if (qrcodeinviteQrcode == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_qrcode_shareProgress;
      FrameLayout qrcodeinviteQrcodeShareProgress = rootView.findViewById(id);
      if (qrcodeinviteQrcodeShareProgress == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_shareIcon;
      StyleableImageButton qrcodeinviteShareIcon = rootView.findViewById(id);
      if (qrcodeinviteShareIcon == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_shareLink;
      StyleableTextView qrcodeinviteShareLink = rootView.findViewById(id);
      if (qrcodeinviteShareLink == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_shareLinkLayout;
      LinearLayoutCompat qrcodeinviteShareLinkLayout = rootView.findViewById(id);
      if (qrcodeinviteShareLinkLayout == null) {
        break missingId;
      }

      id = R.id.qrcodeinvite_title;
      StyleableTextView qrcodeinviteTitle = rootView.findViewById(id);
      if (qrcodeinviteTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new QrcodeInviteFragmentBinding((ConstraintLayout) rootView, qrcodeinviteCopy,
          qrcodeinviteDownloadIcon, qrcodeinviteGuide25, qrcodeinviteGuide75,
          qrcodeinviteProgressLabelLine1, qrcodeinviteProgressLabelLine2, qrcodeinviteProgressbar,
          qrcodeinviteQrcode, qrcodeinviteQrcodeShareProgress, qrcodeinviteShareIcon,
          qrcodeinviteShareLink, qrcodeinviteShareLinkLayout, qrcodeinviteTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, a missing title view is reported by the entry name qrcodeinvite_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
