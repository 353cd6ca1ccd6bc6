/*
 * Stand-in for the Places SDK's autocomplete screen mode (the served Places SDK lacks the autocomplete
 * API), written from its callers: the search fills the screen, or shows as a dialog over it.
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
