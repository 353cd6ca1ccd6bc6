/*
 * Binds the item_undefined_menu layout, holding its LinearLayout root and five image views: car,
 * cycling, discard, flight and public transport. inflate creates the tree and passes it to bind,
 * which finds each image view by id in that order. The first id that finds nothing stops the
 * process with a NullPointerException naming it, so a returned binding has all five references
 * set.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ItemUndefinedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView menuCar;

  @NonNull
  public final AppCompatImageView menuCycling;

  @NonNull
  public final AppCompatImageView menuDiscard;

  @NonNull
  public final AppCompatImageView menuFlight;

  @NonNull
  public final AppCompatImageView menuPublicTransport;

  private ItemUndefinedMenuBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView menuCar,
      @NonNull AppCompatImageView menuCycling, @NonNull AppCompatImageView menuDiscard,
      @NonNull AppCompatImageView menuFlight, @NonNull AppCompatImageView menuPublicTransport) {
    this.rootView = rootView;
    this.menuCar = menuCar;
    this.menuCycling = menuCycling;
    this.menuDiscard = menuDiscard;
    this.menuFlight = menuFlight;
    this.menuPublicTransport = menuPublicTransport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUndefinedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not applied and the detached root
    // must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUndefinedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the separate addView below attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_undefined_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUndefinedMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first failure wins. Example: if both menu_discard and
    // menu_flight are missing, the third lookup breaks with id set to menu_discard, so only
    // menu_discard is named and the flight and public transport lookups never run.
    missingId: {
      id = R.id.menu_car;
      AppCompatImageView menuCar = rootView.findViewById(id);
      if (menuCar == null) {
        break missingId;
      }

      id = R.id.menu_cycling;
      AppCompatImageView menuCycling = rootView.findViewById(id);
      if (menuCycling == null) {
        break missingId;
      }

      id = R.id.menu_discard;
      AppCompatImageView menuDiscard = rootView.findViewById(id);
      if (menuDiscard == null) {
        break missingId;
      }

      id = R.id.menu_flight;
      AppCompatImageView menuFlight = rootView.findViewById(id);
      if (menuFlight == null) {
        break missingId;
      }

      id = R.id.menu_public_transport;
      AppCompatImageView menuPublicTransport = rootView.findViewById(id);
      if (menuPublicTransport == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root must be a LinearLayout for the
      // cast to pass.
      return new ItemUndefinedMenuBinding((LinearLayout) rootView, menuCar, menuCycling,
          menuDiscard, menuFlight, menuPublicTransport);
    }
    // The resource name is the full package:type/entry form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
