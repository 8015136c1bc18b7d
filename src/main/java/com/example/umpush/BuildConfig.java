package com.example.umpush;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
