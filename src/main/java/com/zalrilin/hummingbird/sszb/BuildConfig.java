package com.zalrilin.hummingbird.sszb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
