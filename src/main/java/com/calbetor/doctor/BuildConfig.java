package com.calbetor.doctor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
