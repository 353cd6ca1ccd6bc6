/*
 * Stand-in for the Applanga localization SDK (com.applanga.android; no registry serves it), written from
 * its callers. Translations come from the app's own resources: each call is handed on to the plain Android
 * call (setText sets the text, getString reads the app's string resources, wrap returns the context,
 * update calls back at once, as there is nothing remote to fetch).
 */
package com.applanga.android;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class Applanga {
  private Applanga() {}

  /** Every activity base hands its base context through here. */
  public static Context wrap(Context base) {
    return base;
  }

  public static void update(ApplangaCallback callback) {
    if (callback != null) callback.onLocalizeFinished(true);
  }

  public static void dispatchTouchEvent(MotionEvent event, Activity activity) {}

  // Texts of views and dialogs

  public static void setText(TextView view, CharSequence text) {
    view.setText(text);
  }

  public static void setHint(TextView view, CharSequence hint) {
    view.setHint(hint);
  }

  public static AlertDialog.Builder setTitle(AlertDialog.Builder builder, CharSequence title) {
    return builder.setTitle(title);
  }

  public static AlertDialog.Builder setTitle(AlertDialog.Builder builder, int titleId) {
    return builder.setTitle(titleId);
  }

  public static AlertDialog.Builder setMessage(AlertDialog.Builder builder, CharSequence message) {
    return builder.setMessage(message);
  }

  public static AlertDialog.Builder setMessage(AlertDialog.Builder builder, int messageId) {
    return builder.setMessage(messageId);
  }

  public static AlertDialog.Builder setPositiveButton(
      AlertDialog.Builder builder, CharSequence text, DialogInterface.OnClickListener listener) {
    return builder.setPositiveButton(text, listener);
  }

  public static AlertDialog.Builder setPositiveButton(
      AlertDialog.Builder builder, int textId, DialogInterface.OnClickListener listener) {
    return builder.setPositiveButton(textId, listener);
  }

  public static AlertDialog.Builder setNegativeButton(
      AlertDialog.Builder builder, CharSequence text, DialogInterface.OnClickListener listener) {
    return builder.setNegativeButton(text, listener);
  }

  public static AlertDialog.Builder setNegativeButton(
      AlertDialog.Builder builder, int textId, DialogInterface.OnClickListener listener) {
    return builder.setNegativeButton(textId, listener);
  }

  // Menus: inflated from the app's resources, whose titles are already the app's texts

  public static MenuInflater getMenuInflater(MenuInflater inflater) {
    return inflater;
  }

  public static MenuInflater getMenuInflater(Context context, MenuInflater inflater) {
    return inflater;
  }

  public static void localizeMenu(MenuInflater inflater, int menuId, Menu menu) {}

  public static void localizeMenu(int menuId, Menu menu) {}

  // Strings: by resource id, or by resource name (a key that the resources lack yields the default)

  public static String getString(String key, String defaultValue) {
    int id = idOf(key, "string");
    return id == 0 ? defaultValue : resources().getString(id);
  }

  public static String getString(String key, String defaultValue, Object... args) {
    int id = idOf(key, "string");
    return id == 0 ? defaultValue : resources().getString(id, args);
  }

  public static String getString(int id, String defaultValue) {
    try {
      return resources().getString(id);
    } catch (Resources.NotFoundException e) {
      return defaultValue;
    }
  }

  public static String getString(int id, String defaultValue, Object... args) {
    try {
      return resources().getString(id, args);
    } catch (Resources.NotFoundException e) {
      return defaultValue;
    }
  }

  public static String getStringNoDefaultValue(Context context, int id, Object... args) {
    return context.getString(id, args);
  }

  public static String getStringNoDefaultValue(Fragment fragment, int id, Object... args) {
    return fragment.getString(id, args);
  }

  public static String[] getStringArray(Resources resources, int id) {
    return resources.getStringArray(id);
  }

  public static String getQuantityString(String key, String defaultValue, int quantity) {
    int id = idOf(key, "plurals");
    return id == 0 ? defaultValue : resources().getQuantityString(id, quantity);
  }

  public static String getQuantityString(String key, String defaultValue, int quantity, Object... args) {
    int id = idOf(key, "plurals");
    return id == 0 ? defaultValue : resources().getQuantityString(id, quantity, args);
  }

  public static String getQuantityString(int id, String defaultValue, int quantity) {
    try {
      return resources().getQuantityString(id, quantity);
    } catch (Resources.NotFoundException e) {
      return defaultValue;
    }
  }

  public static String getQuantityString(int id, String defaultValue, int quantity, Object... args) {
    try {
      return resources().getQuantityString(id, quantity, args);
    } catch (Resources.NotFoundException e) {
      return defaultValue;
    }
  }

  public static String getQuantityStringNoDefaultValue(Resources resources, int id, int quantity) {
    return resources.getQuantityString(id, quantity);
  }

  /** The running application, whose resources hold the texts. */
  private static Context context() {
    return ActivityThread.currentApplication();
  }

  private static Resources resources() {
    return context().getResources();
  }

  private static int idOf(String key, String type) {
    if (key == null || key.isEmpty()) return 0;
    return resources().getIdentifier(key, type, context().getPackageName());
  }
}
