/*
 * Holds typed references to the views of one inflated layout: a RelativeLayout root containing an
 * app box, a name and description text, a checkbox, an icon, an info button and a progress bar.
 * The inflate methods build the view tree and pass its root to bind, which looks up each child by
 * id in a fixed order and builds the binding only when every lookup succeeds. If any view is
 * missing, bind stops at the first one and throws a NullPointerException that names that id. The
 * root field and container both refer to the same view object.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentMoreOptionwithiconLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view here and as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayoutCompat thirdPartAppBox;

  @NonNull
  public final StyleableTextView thirdPartAppName;

  @NonNull
  public final StyleableCheckBox thirdPartCheckbox;

  @NonNull
  public final StyleableTextView thirdPartDescription;

  @NonNull
  public final AppCompatImageView thirdPartIcon;

  @NonNull
  public final StyleableImageButton thirdPartInfoIcon;

  @NonNull
  public final ProgressBar thirdPartProgress;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has returned non-null.
   */
  private FragmentMoreOptionwithiconLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayoutCompat thirdPartAppBox,
      @NonNull StyleableTextView thirdPartAppName, @NonNull StyleableCheckBox thirdPartCheckbox,
      @NonNull StyleableTextView thirdPartDescription, @NonNull AppCompatImageView thirdPartIcon,
      @NonNull StyleableImageButton thirdPartInfoIcon, @NonNull ProgressBar thirdPartProgress) {
    this.rootView = rootView;
    this.container = container;
    this.thirdPartAppBox = thirdPartAppBox;
    this.thirdPartAppName = thirdPartAppName;
    this.thirdPartCheckbox = thirdPartCheckbox;
    this.thirdPartDescription = thirdPartDescription;
    this.thirdPartIcon = thirdPartIcon;
    this.thirdPartInfoIcon = thirdPartInfoIcon;
    this.thirdPartProgress = thirdPartProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreOptionwithiconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the view is returned detached, and the layout_*
    // attributes of the layout's root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreOptionwithiconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the view is added to the parent afterward only
    // when asked, so parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.fragment_more_optionwithicon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreOptionwithiconLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path below can report which view was absent.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw at its end; success returns
    // from inside the block.
    missingId: {
      // The root itself serves as the container; a root that is not a RelativeLayout fails here
      // with ClassCastException before any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.third_part_app_box;
      // findViewById searches the root and all its descendants, so nesting depth in the layout
      // does not matter.
      LinearLayoutCompat thirdPartAppBox = rootView.findViewById(R.id.third_part_app_box);
      if (thirdPartAppBox == null) {
        break missingId;
      }

      id = R.id.third_part_app_name;
      StyleableTextView thirdPartAppName = rootView.findViewById(R.id.third_part_app_name);
      if (thirdPartAppName == null) {
        break missingId;
      }

      id = R.id.third_part_checkbox;
      StyleableCheckBox thirdPartCheckbox = rootView.findViewById(R.id.third_part_checkbox);
      if (thirdPartCheckbox == null) {
        break missingId;
      }

      id = R.id.third_part_description;
      StyleableTextView thirdPartDescription = rootView.findViewById(R.id.third_part_description);
      if (thirdPartDescription == null) {
        break missingId;
      }

      id = R.id.third_part_icon;
      AppCompatImageView thirdPartIcon = rootView.findViewById(R.id.third_part_icon);
      if (thirdPartIcon == null) {
        break missingId;
      }

      id = R.id.third_part_info_icon;
      StyleableImageButton thirdPartInfoIcon = rootView.findViewById(R.id.third_part_info_icon);
      if (thirdPartInfoIcon == null) {
        break missingId;
      }

      id = R.id.third_part_progress;
      ProgressBar thirdPartProgress = rootView.findViewById(R.id.third_part_progress);
      if (thirdPartProgress == null) {
        break missingId;
      }

      return new FragmentMoreOptionwithiconLayoutBinding((RelativeLayout) rootView, container,
          thirdPartAppBox, thirdPartAppName, thirdPartCheckbox, thirdPartDescription,
          thirdPartIcon, thirdPartInfoIcon, thirdPartProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; for
    // example, if the checkbox is absent, the message names third_part_checkbox, and the lookups
    // after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
