/*
 * Stand-in for the Applanga SDK's update callback (no registry serves the SDK), written from its one
 * caller: the splash screen reports whether the translations were brought up to date.
 */
package com.applanga.android;

public interface ApplangaCallback {
  void onLocalizeFinished(boolean success);
}
