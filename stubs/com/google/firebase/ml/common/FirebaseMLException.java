/*
 * Stand-in for Firebase ML's exception (firebase-ml-vision is not served), written from its callers: a
 * failed detection, with its code.
 */
package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

public class FirebaseMLException extends FirebaseException {
  public static final int INVALID_ARGUMENT = 3;

  private final int code;

  public FirebaseMLException(String message, int code) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
