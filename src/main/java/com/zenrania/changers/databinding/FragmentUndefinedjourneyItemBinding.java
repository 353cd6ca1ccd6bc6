/*
 * Gives typed access to a swipeable row whose root is a SwipeHorizontalMenuLayout holding a
 * content frame and a menu view on each side. inflate loads
 * R.layout.fragment_undefinedjourney_item without attaching it, attaches it if asked, and calls
 * bind. bind checks nine child ids in order and throws a NullPointerException that names the first
 * one missing. The two menu views are wrapped in holders of their own, ItemUndefinedAcceptBinding
 * on the left and ItemUndefinedMenuBinding on the right, so their inner views are reached through
 * those objects. The root is stored in two fields.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public final class FragmentUndefinedjourneyItemBinding implements ViewBinding {
  /**
   * The same object as sml: both hold the view passed to bind, cast to SwipeHorizontalMenuLayout.
   */
  @NonNull
  private final SwipeHorizontalMenuLayout rootView;

  @NonNull
  public final StyleableImageButton fragmentUndefinedjourneyArrow;

  @NonNull
  public final StyleableTextView fragmentUndefinedjourneyDistance;

  @NonNull
  public final StyleableTextView fragmentUndefinedjourneyDistanceLabel;

  @NonNull
  public final StyleableTextView fragmentUndefinedjourneyDuration;

  @NonNull
  public final AppCompatImageView itemUndefinedJourneyIcon;

  @NonNull
  public final StyleableView itemUndefinedJourneyLineColor;

  @NonNull
  public final FrameLayout smContentView;

  /**
   * Holds the holder built from the left menu view, not the view itself.
   */
  @NonNull
  public final ItemUndefinedAcceptBinding smMenuViewLeft;

  @NonNull
  public final ItemUndefinedMenuBinding smMenuViewRight;

  /**
   * Points to the same object as rootView, under a second name that callers can read directly.
   */
  @NonNull
  public final SwipeHorizontalMenuLayout sml;

  /**
   * Private, so every instance comes from bind after all nine lookups have succeeded. The
   * parameter order must match the call in bind.
   */
  private FragmentUndefinedjourneyItemBinding(@NonNull SwipeHorizontalMenuLayout rootView,
      @NonNull StyleableImageButton fragmentUndefinedjourneyArrow,
      @NonNull StyleableTextView fragmentUndefinedjourneyDistance,
      @NonNull StyleableTextView fragmentUndefinedjourneyDistanceLabel,
      @NonNull StyleableTextView fragmentUndefinedjourneyDuration,
      @NonNull AppCompatImageView itemUndefinedJourneyIcon,
      @NonNull StyleableView itemUndefinedJourneyLineColor, @NonNull FrameLayout smContentView,
      @NonNull ItemUndefinedAcceptBinding smMenuViewLeft,
      @NonNull ItemUndefinedMenuBinding smMenuViewRight,
      @NonNull SwipeHorizontalMenuLayout sml) {
    this.rootView = rootView;
    this.fragmentUndefinedjourneyArrow = fragmentUndefinedjourneyArrow;
    this.fragmentUndefinedjourneyDistance = fragmentUndefinedjourneyDistance;
    this.fragmentUndefinedjourneyDistanceLabel = fragmentUndefinedjourneyDistanceLabel;
    this.fragmentUndefinedjourneyDuration = fragmentUndefinedjourneyDuration;
    this.itemUndefinedJourneyIcon = itemUndefinedJourneyIcon;
    this.itemUndefinedJourneyLineColor = itemUndefinedJourneyLineColor;
    this.smContentView = smContentView;
    this.smMenuViewLeft = smMenuViewLeft;
    this.smMenuViewRight = smMenuViewRight;
    this.sml = sml;
  }

  @Override
  @NonNull
  public SwipeHorizontalMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndefinedjourneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The view is added after inflation so that bind
   * receives the row's root.
   */
  @NonNull
  public static FragmentUndefinedjourneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_undefinedjourney_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndefinedjourneyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to this label with id still set to the constant that failed.
    missingId: {
      id = R.id.fragment_undefinedjourney_arrow;
      StyleableImageButton fragmentUndefinedjourneyArrow = rootView.findViewById(id);
      if (fragmentUndefinedjourneyArrow == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedjourney_distance;
      StyleableTextView fragmentUndefinedjourneyDistance = rootView.findViewById(id);
      if (fragmentUndefinedjourneyDistance == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedjourney_distanceLabel;
      StyleableTextView fragmentUndefinedjourneyDistanceLabel = rootView.findViewById(id);
      if (fragmentUndefinedjourneyDistanceLabel == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedjourney_duration;
      StyleableTextView fragmentUndefinedjourneyDuration = rootView.findViewById(id);
      if (fragmentUndefinedjourneyDuration == null) {
        break missingId;
      }

      id = R.id.item_undefinedJourney_icon;
      AppCompatImageView itemUndefinedJourneyIcon = rootView.findViewById(id);
      if (itemUndefinedJourneyIcon == null) {
        break missingId;
      }

      id = R.id.item_undefinedJourney_lineColor;
      StyleableView itemUndefinedJourneyLineColor = rootView.findViewById(id);
      if (itemUndefinedJourneyLineColor == null) {
        break missingId;
      }

      id = R.id.smContentView;
      FrameLayout smContentView = rootView.findViewById(id);
      if (smContentView == null) {
        break missingId;
      }

      id = R.id.smMenuViewLeft;
      // Held as a plain View and passed straight to ItemUndefinedAcceptBinding.bind, and only the
      // holder that call returns is kept.
      View smMenuViewLeft = rootView.findViewById(id);
      if (smMenuViewLeft == null) {
        break missingId;
      }
      ItemUndefinedAcceptBinding binding_smMenuViewLeft = ItemUndefinedAcceptBinding.bind(smMenuViewLeft);

      id = R.id.smMenuViewRight;
      View smMenuViewRight = rootView.findViewById(id);
      if (smMenuViewRight == null) {
        break missingId;
      }
      // The right menu goes through the same process with ItemUndefinedMenuBinding, and the
      // constructor stores only its holder.
      ItemUndefinedMenuBinding binding_smMenuViewRight = ItemUndefinedMenuBinding.bind(smMenuViewRight);

      // The root is not looked up but cast directly, so a row whose root is not a
      // SwipeHorizontalMenuLayout fails here with ClassCastException, after every child check has
      // passed.
      SwipeHorizontalMenuLayout sml = (SwipeHorizontalMenuLayout) rootView;

      // rootView and sml both receive this same view, cast again.
      return new FragmentUndefinedjourneyItemBinding((SwipeHorizontalMenuLayout) rootView,
          fragmentUndefinedjourneyArrow, fragmentUndefinedjourneyDistance,
          fragmentUndefinedjourneyDistanceLabel, fragmentUndefinedjourneyDuration,
          itemUndefinedJourneyIcon, itemUndefinedJourneyLineColor, smContentView,
          binding_smMenuViewLeft, binding_smMenuViewRight, sml);
    }
    // Example: if smMenuViewRight is absent, the break leaves id at R.id.smMenuViewRight, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
