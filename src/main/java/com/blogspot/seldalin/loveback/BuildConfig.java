package com.blogspot.seldalin.loveback;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
