/*
 * Binds the item_activitylist layout, whose StyleableLinearLayout root is exposed both through
 * getRoot and as itemActivitieslistLayout. bind finds a single child by id and binds it in turn
 * with ItemActivitylistGroupBinding, so the header's own views are looked up by that class, not
 * here.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;

public final class ItemActivitylistBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableLinearLayout itemActivitieslistLayout;

  /**
   * A nested binding for the header, built by passing the view found under
   * item_activitylist_headeritem to ItemActivitylistGroupBinding.bind.
   */
  @NonNull
  public final ItemActivitylistGroupBinding itemActivitylistHeaderitem;

  private ItemActivitylistBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableLinearLayout itemActivitieslistLayout,
      @NonNull ItemActivitylistGroupBinding itemActivitylistHeaderitem) {
    this.rootView = rootView;
    this.itemActivitieslistLayout = itemActivitieslistLayout;
    this.itemActivitylistHeaderitem = itemActivitylistHeaderitem;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activitylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitylistBinding bind(@NonNull View rootView) {
    // Looks up the required header view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as this layout field. The cast runs first, so a root of the wrong
      // type fails with a ClassCastException before the header lookup.
      StyleableLinearLayout itemActivitieslistLayout = (StyleableLinearLayout) rootView;

      id = R.id.item_activitylist_headeritem;
      View itemActivitylistHeaderitem = rootView.findViewById(id);
      if (itemActivitylistHeaderitem == null) {
        break missingId;
      }
      // Anything this nested bind throws is not caught here and passes straight to the caller of
      // this bind.
      ItemActivitylistGroupBinding binditemActivitylistHeaderitem = ItemActivitylistGroupBinding.bind(itemActivitylistHeaderitem);

      return new ItemActivitylistBinding((StyleableLinearLayout) rootView,
          itemActivitieslistLayout, binditemActivitylistHeaderitem);
    }
    // Reached only when the header lookup returns null; id then holds
    // R.id.item_activitylist_headeritem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
