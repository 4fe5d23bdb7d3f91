package com.galdenia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
