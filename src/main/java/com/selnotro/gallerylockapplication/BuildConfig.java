package com.selnotro.gallerylockapplication;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
