/*
 * Binds the fragment_habit_builder layout to typed fields, with the same flow as the other
 * bindings: inflate detached, then bind. Bind looks up ten views in order and throws a
 * NullPointerException naming the first id that is not found. The root plays two roles: it is cast
 * to StyleableFrameLayout and stored both as the private root and as the public
 * viewHabitBuilderCard field, so that field can never fail a lookup. Ids come from both
 * com.zenrania.changers.R and com.zenrania.changers.psd.R.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Each public field refers to a view inside the root; this class creates no views of its own.
 */
public final class FragmentHabitBuilderBinding implements ViewBinding {
  /**
   * Same object as viewHabitBuilderCard; getRoot returns it.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableConstraintLayout emptyHabitLayout;

  @NonNull
  public final StyleableImageButton habitAddImage;

  @NonNull
  public final StyleableImageButton habitEmptyImage;

  @NonNull
  public final StyleableTextView habitEmptyInfo;

  @NonNull
  public final StyleableConstraintLayout habitLayout;

  @NonNull
  public final FrameLayout habitProgressbarLayout;

  @NonNull
  public final RecyclerView habitRecyclerview;

  /**
   * Not looked up by id: bind assigns the root itself here, so code that changes this view changes
   * the root returned by getRoot.
   */
  @NonNull
  public final StyleableFrameLayout viewHabitBuilderCard;

  @NonNull
  public final StyleableImageButton viewHabitBuilderInfo;

  @NonNull
  public final StyleableImageButton viewHabitSettingsIcon;

  @NonNull
  public final StyleableTextView viewHabitTitle;

  private FragmentHabitBuilderBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableConstraintLayout emptyHabitLayout,
      @NonNull StyleableImageButton habitAddImage, @NonNull StyleableImageButton habitEmptyImage,
      @NonNull StyleableTextView habitEmptyInfo, @NonNull StyleableConstraintLayout habitLayout,
      @NonNull FrameLayout habitProgressbarLayout, @NonNull RecyclerView habitRecyclerview,
      @NonNull StyleableFrameLayout viewHabitBuilderCard,
      @NonNull StyleableImageButton viewHabitBuilderInfo,
      @NonNull StyleableImageButton viewHabitSettingsIcon,
      @NonNull StyleableTextView viewHabitTitle) {
    this.rootView = rootView;
    this.emptyHabitLayout = emptyHabitLayout;
    this.habitAddImage = habitAddImage;
    this.habitEmptyImage = habitEmptyImage;
    this.habitEmptyInfo = habitEmptyInfo;
    this.habitLayout = habitLayout;
    this.habitProgressbarLayout = habitProgressbarLayout;
    this.habitRecyclerview = habitRecyclerview;
    this.viewHabitBuilderCard = viewHabitBuilderCard;
    this.viewHabitBuilderInfo = viewHabitBuilderInfo;
    this.viewHabitSettingsIcon = viewHabitSettingsIcon;
    this.viewHabitTitle = viewHabitTitle;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so that bind gets the new root. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_habit_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitBuilderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups break out of this block on the first null, leaving id set to that view. The order
    // decides which id is reported when several are absent.
    missingId: {
      id = com.zenrania.changers.psd.R.id.empty_habit_layout;
      StyleableConstraintLayout emptyHabitLayout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (emptyHabitLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_add_image;
      StyleableImageButton habitAddImage = (StyleableImageButton) rootView.findViewById(id);
      if (habitAddImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_empty_image;
      StyleableImageButton habitEmptyImage = (StyleableImageButton) rootView.findViewById(id);
      if (habitEmptyImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_empty_info;
      StyleableTextView habitEmptyInfo = (StyleableTextView) rootView.findViewById(id);
      if (habitEmptyInfo == null) {
        break missingId;
      }

      // One of two ids in this layout taken from com.zenrania.changers.R rather than the psd
      // class; the other is view_habit_title.
      id = R.id.habit_layout;
      StyleableConstraintLayout habitLayout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (habitLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_progressbar_layout;
      FrameLayout habitProgressbarLayout = (FrameLayout) rootView.findViewById(id);
      if (habitProgressbarLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_recyclerview;
      RecyclerView habitRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (habitRecyclerview == null) {
        break missingId;
      }

      // The card is the root, cast rather than found, so this step needs no id and cannot break
      // out. A root of another class throws ClassCastException here, before the remaining three
      // lookups run.
      StyleableFrameLayout viewHabitBuilderCard = (StyleableFrameLayout) rootView;

      id = com.zenrania.changers.psd.R.id.view_habit_builder_info;
      StyleableImageButton viewHabitBuilderInfo = (StyleableImageButton) rootView.findViewById(id);
      if (viewHabitBuilderInfo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_habit_settings_icon;
      StyleableImageButton viewHabitSettingsIcon = (StyleableImageButton) rootView.findViewById(id);
      if (viewHabitSettingsIcon == null) {
        break missingId;
      }

      id = R.id.view_habit_title;
      StyleableTextView viewHabitTitle = (StyleableTextView) rootView.findViewById(id);
      if (viewHabitTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts name the same object.
      return new FragmentHabitBuilderBinding((StyleableFrameLayout) rootView, emptyHabitLayout,
          habitAddImage, habitEmptyImage, habitEmptyInfo, habitLayout, habitProgressbarLayout,
          habitRecyclerview, viewHabitBuilderCard, viewHabitBuilderInfo, viewHabitSettingsIcon,
          viewHabitTitle);
    }
    // id holds the last value assigned before the break, which is always a looked-up id because
    // the card step sets none. getResourceName turns it into a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
