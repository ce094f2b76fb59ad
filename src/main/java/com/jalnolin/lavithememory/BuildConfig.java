package com.jalnolin.lavithememory;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
