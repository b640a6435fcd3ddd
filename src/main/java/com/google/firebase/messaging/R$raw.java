package com.google.firebase.messaging;

public final class R$raw {
  /**
   * Private constructor blocks instantiation, since the class only holds constants.
   */
  private R$raw() {}

  /**
   * Integer resource ID for the raw resource of this name.
   */
  public static final int firebase_common_keep = 2131755013;
}
