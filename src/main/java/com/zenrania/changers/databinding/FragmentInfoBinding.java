/*
 * Binds the ten named children of the fragment_info layout to typed final fields under a
 * StyleableFrameLayout root. Both inflate overloads hand the inflated view to bind, which looks up
 * each ID in a fixed order. If an ID is not found, bind throws a NullPointerException naming it,
 * so a returned binding holds no null field. The fields mix platform, AndroidX and Styleable
 * widget classes, and each view under its ID must match the declared class.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableButton closeBtn;

  /**
   * A plain AndroidX ConstraintLayout, not the Styleable subclass used for cyclingControl.
   */
  @NonNull
  public final ConstraintLayout contentBox;

  /**
   * A ScrollView nested inside the frame root; unlike the home office layouts, scrolling here
   * belongs to a child rather than to the root.
   */
  @NonNull
  public final ScrollView contentScrollView;

  /**
   * One of three StyleableImageButton fields, along with infofragmentClose and startIcon, each
   * found under its own ID.
   */
  @NonNull
  public final StyleableImageButton controlIcon;

  @NonNull
  public final StyleableConstraintLayout cyclingControl;

  @NonNull
  public final StyleableImageButton infofragmentClose;

  @NonNull
  public final StyleableTextView infofragmentCopy;

  @NonNull
  public final AppCompatImageView infofragmentPicture;

  @NonNull
  public final StyleableTextView infofragmentTitle;

  @NonNull
  public final StyleableImageButton startIcon;

  /**
   * Stores the ten views in the order bind finds them.
   */
  private FragmentInfoBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableButton closeBtn, @NonNull ConstraintLayout contentBox,
      @NonNull ScrollView contentScrollView, @NonNull StyleableImageButton controlIcon,
      @NonNull StyleableConstraintLayout cyclingControl,
      @NonNull StyleableImageButton infofragmentClose, @NonNull StyleableTextView infofragmentCopy,
      @NonNull AppCompatImageView infofragmentPicture, @NonNull StyleableTextView infofragmentTitle,
      @NonNull StyleableImageButton startIcon) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentBox = contentBox;
    this.contentScrollView = contentScrollView;
    this.controlIcon = controlIcon;
    this.cyclingControl = cyclingControl;
    this.infofragmentClose = infofragmentClose;
    this.infofragmentCopy = infofragmentCopy;
    this.infofragmentPicture = infofragmentPicture;
    this.infofragmentTitle = infofragmentTitle;
    this.startIcon = startIcon;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the fragment_info root itself;
    // attaching, when asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below leaves this block with id set to the ID that was not found.
    missingId: {
      // Lookups run from closeBtn through start_icon and stop at the first miss; a view of the
      // wrong class under an ID throws ClassCastException here before the null check.
      id = R.id.closeBtn;
      StyleableButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_box;
      ConstraintLayout contentBox = rootView.findViewById(id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.control_icon;
      StyleableImageButton controlIcon = rootView.findViewById(id);
      if (controlIcon == null) {
        break missingId;
      }

      id = R.id.cycling_control;
      StyleableConstraintLayout cyclingControl = rootView.findViewById(id);
      if (cyclingControl == null) {
        break missingId;
      }

      id = R.id.infofragment_close;
      StyleableImageButton infofragmentClose = rootView.findViewById(id);
      if (infofragmentClose == null) {
        break missingId;
      }

      id = R.id.infofragment_copy;
      StyleableTextView infofragmentCopy = rootView.findViewById(id);
      if (infofragmentCopy == null) {
        break missingId;
      }

      id = R.id.infofragment_picture;
      AppCompatImageView infofragmentPicture = rootView.findViewById(id);
      if (infofragmentPicture == null) {
        break missingId;
      }

      id = R.id.infofragment_title;
      StyleableTextView infofragmentTitle = rootView.findViewById(id);
      if (infofragmentTitle == null) {
        break missingId;
      }

      id = R.id.start_icon;
      StyleableImageButton startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires a StyleableFrameLayout root,
      // so any other root type throws ClassCastException.
      return new FragmentInfoBinding((StyleableFrameLayout) rootView, closeBtn, contentBox,
          contentScrollView, controlIcon, cyclingControl, infofragmentClose, infofragmentCopy,
          infofragmentPicture, infofragmentTitle, startIcon);
    }
    // Turns the integer ID of the missing view into its resource name for the message, for example
    // an entry of content_box when the content container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
