/*
 * Binds the edit-or-delete dialog layout, whose root is a LinearLayoutCompat holding edit and
 * delete entries and a nested report layout with post and user entries. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing tree to bind. Either way, bind
 * resolves all five views by id against com.zenrania.changers.psd.R and throws if any is absent.
 * The report entries are looked up from the root rather than from dialogEditOrDeleteReportLayout,
 * so the lookups succeed wherever they sit beneath the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * A successful bind guarantees that all five public fields are non-null, and every field is final.
 */
public final class DialogEditordeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyleableTextView dialogEditOrDeleteDelete;

  @NonNull
  public final StyleableTextView dialogEditOrDeleteEdit;

  @NonNull
  public final LinearLayoutCompat dialogEditOrDeleteReportLayout;

  @NonNull
  public final StyleableTextView dialogEditOrDeleteReportPost;

  @NonNull
  public final StyleableTextView dialogEditOrDeleteReportUser;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogEditordeleteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyleableTextView dialogEditOrDeleteDelete,
      @NonNull StyleableTextView dialogEditOrDeleteEdit,
      @NonNull LinearLayoutCompat dialogEditOrDeleteReportLayout,
      @NonNull StyleableTextView dialogEditOrDeleteReportPost,
      @NonNull StyleableTextView dialogEditOrDeleteReportUser) {
    this.rootView = rootView;
    this.dialogEditOrDeleteDelete = dialogEditOrDeleteDelete;
    this.dialogEditOrDeleteEdit = dialogEditOrDeleteEdit;
    this.dialogEditOrDeleteReportLayout = dialogEditOrDeleteReportLayout;
    this.dialogEditOrDeleteReportPost = dialogEditOrDeleteReportPost;
    this.dialogEditOrDeleteReportUser = dialogEditOrDeleteReportUser;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditordeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditordeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards, so the value passed to bind is
    // always the layout's own top view and never the parent.
    View root = inflater.inflate(R.layout.dialog_editordelete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditordeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order delete, edit, report layout, report post, report user; the first
    // null one breaks out with id still holding its value. If none is missing, the block returns
    // before reaching the throw.
    missingId: {
      id = com.zenrania.changers.psd.R.id.dialog_editOrDelete_delete;
      StyleableTextView dialogEditOrDeleteDelete = rootView.findViewById(id);
      if (dialogEditOrDeleteDelete == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_editOrDelete_edit;
      StyleableTextView dialogEditOrDeleteEdit = rootView.findViewById(id);
      if (dialogEditOrDeleteEdit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_editOrDelete_report_layout;
      LinearLayoutCompat dialogEditOrDeleteReportLayout = rootView.findViewById(id);
      if (dialogEditOrDeleteReportLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_editOrDelete_report_post;
      StyleableTextView dialogEditOrDeleteReportPost = rootView.findViewById(id);
      if (dialogEditOrDeleteReportPost == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_editOrDelete_report_user;
      StyleableTextView dialogEditOrDeleteReportUser = rootView.findViewById(id);
      if (dialogEditOrDeleteReportUser == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind is handed a view whose class is not
      // LinearLayoutCompat, even if all child ids are present.
      return new DialogEditordeleteBinding((LinearLayoutCompat) rootView,
          dialogEditOrDeleteDelete, dialogEditOrDeleteEdit, dialogEditOrDeleteReportLayout,
          dialogEditOrDeleteReportPost, dialogEditOrDeleteReportUser);
    }
    // Builds the error from the id left by the failed step, so it names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
