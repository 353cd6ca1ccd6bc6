/*
 * Binds the home office info dialog: a LinearLayout root with a close button and a WebView. Both
 * ids come from the app's own R. inflate builds the layout and passes its root to bind. bind
 * resolves the two views and throws if either is missing, so code holding an instance can use the
 * WebView and the close button without null checks.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;

/**
 * All fields are final and non-null after a successful bind.
 */
public final class DialogHomeOfficeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableImageButton homeOfficeInfoDialogClose;

  @NonNull
  public final WebView homeOfficeSettingsInfoWebView;

  /**
   * Reached only from bind once both lookups have succeeded.
   */
  private DialogHomeOfficeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableImageButton homeOfficeInfoDialogClose,
      @NonNull WebView homeOfficeSettingsInfoWebView) {
    this.rootView = rootView;
    this.homeOfficeInfoDialogClose = homeOfficeInfoDialogClose;
    this.homeOfficeSettingsInfoWebView = homeOfficeSettingsInfoWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeOfficeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeOfficeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; when requested, the root is
    // added to the parent in the next step.
    View root = inflater.inflate(R.layout.dialog_home_office_info, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeOfficeInfoBinding bind(@NonNull View rootView) {
    int id;
    // The id of the close button is assigned first, so a layout missing both views reports the
    // close button rather than the WebView.
    missingId: {
      id = R.id.home_office_info_dialog_close;
      StyleableImageButton homeOfficeInfoDialogClose = rootView.findViewById(id);
      if (homeOfficeInfoDialogClose == null) {
        break missingId;
      }

      id = R.id.home_office_settings_info_webView;
      WebView homeOfficeSettingsInfoWebView = rootView.findViewById(id);
      if (homeOfficeSettingsInfoWebView == null) {
        break missingId;
      }

      // ClassCastException results if the root passed to bind is not a LinearLayout.
      return new DialogHomeOfficeInfoBinding((LinearLayout) rootView, homeOfficeInfoDialogClose,
          homeOfficeSettingsInfoWebView);
    }
    // The name comes from the root's resources, giving the package:type/name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
