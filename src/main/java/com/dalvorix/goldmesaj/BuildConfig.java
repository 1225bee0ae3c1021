package com.dalvorix.goldmesaj;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
