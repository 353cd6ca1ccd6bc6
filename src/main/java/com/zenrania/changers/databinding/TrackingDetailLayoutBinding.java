/*
 * Wraps an inflated tracking detail layout and gives typed references to its child views, so
 * callers avoid repeated lookups. Both inflate overloads lead into bind. bind looks up every
 * required ID under the given root. It then either builds the holder through the private
 * constructor or throws, naming the first ID it could not find. The root itself is exposed through
 * getRoot and must be the StyleableFrameLayout that the constructor stores.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and set once by the constructor, so a binding keeps exactly the views found
 * when bind ran; inflating again produces a new instance.
 */
public final class TrackingDetailLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose covariant return type lets callers use
   * the StyleableFrameLayout without a cast.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionBtns;

  @NonNull
  public final LinearLayoutCompat gpsBox;

  @NonNull
  public final StyleableLinearLayout gpsControl;

  @NonNull
  public final StyleableImageButton gpsControlIcon;

  @NonNull
  public final StyleableTextView gpsHeaderTxt;

  @NonNull
  public final StyleableImageButton gpsIcon;

  @NonNull
  public final StyleableTextView headerTxt;

  @NonNull
  public final StyleableTextView msgTxt;

  @NonNull
  public final StyleableTextView noBtn;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final ProgressBar trackingProgress;

  @NonNull
  public final LinearLayoutCompat wearableBox;

  @NonNull
  public final StyleableLinearLayout wearableControl;

  @NonNull
  public final StyleableImageButton wearableControlIcon;

  @NonNull
  public final StyleableTextView wearableHeaderTxt;

  @NonNull
  public final StyleableImageButton wearableIcon;

  @NonNull
  public final StyleableButton yesBtn;

  /**
   * Private, so instances only come from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private TrackingDetailLayoutBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull ConstraintLayout actionBtns, @NonNull LinearLayoutCompat gpsBox,
      @NonNull StyleableLinearLayout gpsControl, @NonNull StyleableImageButton gpsControlIcon,
      @NonNull StyleableTextView gpsHeaderTxt, @NonNull StyleableImageButton gpsIcon,
      @NonNull StyleableTextView headerTxt, @NonNull StyleableTextView msgTxt,
      @NonNull StyleableTextView noBtn, @NonNull View topAnchor, @NonNull ProgressBar trackingProgress,
      @NonNull LinearLayoutCompat wearableBox, @NonNull StyleableLinearLayout wearableControl,
      @NonNull StyleableImageButton wearableControlIcon, @NonNull StyleableTextView wearableHeaderTxt,
      @NonNull StyleableImageButton wearableIcon, @NonNull StyleableButton yesBtn) {
    this.rootView = rootView;
    this.actionBtns = actionBtns;
    this.gpsBox = gpsBox;
    this.gpsControl = gpsControl;
    this.gpsControlIcon = gpsControlIcon;
    this.gpsHeaderTxt = gpsHeaderTxt;
    this.gpsIcon = gpsIcon;
    this.headerTxt = headerTxt;
    this.msgTxt = msgTxt;
    this.noBtn = noBtn;
    this.topAnchor = topAnchor;
    this.trackingProgress = trackingProgress;
    this.wearableBox = wearableBox;
    this.wearableControl = wearableControl;
    this.wearableControlIcon = wearableControlIcon;
    this.wearableHeaderTxt = wearableHeaderTxt;
    this.wearableIcon = wearableIcon;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand: with attach true,
    // LayoutInflater.inflate returns the parent instead of the new view, and bind would then
    // search from the wrong root.
    View root = inflater.inflate(R.layout.tracking_detail_layout, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break, the error message can name
    // the view that was not found.
    int id;
    // Labeled block: the first null lookup breaks out, skipping all later lookups and the
    // constructor, and falls through to the throw below; only a fully successful pass returns.
    missingId: {
      id = R.id.actionBtns;
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicated ID binds whichever view the traversal reaches first.
      ConstraintLayout actionBtns = rootView.findViewById(id);
      if (actionBtns == null) {
        break missingId;
      }

      id = R.id.gpsBox;
      LinearLayoutCompat gpsBox = rootView.findViewById(id);
      if (gpsBox == null) {
        break missingId;
      }

      id = R.id.gps_control;
      StyleableLinearLayout gpsControl = rootView.findViewById(id);
      if (gpsControl == null) {
        break missingId;
      }

      id = R.id.gps_control_icon;
      StyleableImageButton gpsControlIcon = rootView.findViewById(id);
      if (gpsControlIcon == null) {
        break missingId;
      }

      id = R.id.gpsHeaderTxt;
      StyleableTextView gpsHeaderTxt = rootView.findViewById(id);
      if (gpsHeaderTxt == null) {
        break missingId;
      }

      id = R.id.gps_icon;
      StyleableImageButton gpsIcon = rootView.findViewById(id);
      if (gpsIcon == null) {
        break missingId;
      }

      id = R.id.headerTxt;
      StyleableTextView headerTxt = rootView.findViewById(id);
      if (headerTxt == null) {
        break missingId;
      }

      id = R.id.msgTxt;
      StyleableTextView msgTxt = rootView.findViewById(id);
      if (msgTxt == null) {
        break missingId;
      }

      id = R.id.noBtn;
      StyleableTextView noBtn = rootView.findViewById(id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      View topAnchor = rootView.findViewById(id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.tracking_progress;
      ProgressBar trackingProgress = rootView.findViewById(id);
      if (trackingProgress == null) {
        break missingId;
      }

      id = R.id.wearableBox;
      LinearLayoutCompat wearableBox = rootView.findViewById(id);
      if (wearableBox == null) {
        break missingId;
      }

      id = R.id.wearable_control;
      StyleableLinearLayout wearableControl = rootView.findViewById(id);
      if (wearableControl == null) {
        break missingId;
      }

      id = R.id.wearable_control_icon;
      StyleableImageButton wearableControlIcon = rootView.findViewById(id);
      if (wearableControlIcon == null) {
        break missingId;
      }

      id = R.id.wearableHeaderTxt;
      StyleableTextView wearableHeaderTxt = rootView.findViewById(id);
      if (wearableHeaderTxt == null) {
        break missingId;
      }

      id = R.id.wearable_icon;
      StyleableImageButton wearableIcon = rootView.findViewById(id);
      if (wearableIcon == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      StyleableButton yesBtn = rootView.findViewById(id);
      if (yesBtn == null) {
        break missingId;
      }

      // rootView must really be a StyleableFrameLayout; any other root type fails here with
      // ClassCastException even though every child was found.
      return new TrackingDetailLayoutBinding((StyleableFrameLayout) rootView, actionBtns, gpsBox,
          gpsControl, gpsControlIcon, gpsHeaderTxt, gpsIcon, headerTxt, msgTxt, noBtn, topAnchor,
          trackingProgress, wearableBox, wearableControl, wearableControlIcon, wearableHeaderTxt,
          wearableIcon, yesBtn);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing yesBtn
    // would be reported as ...:id/yesBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an exception rather than returning null, so a layout and binding that disagree
    // fail at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
