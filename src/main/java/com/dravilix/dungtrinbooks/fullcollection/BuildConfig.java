package com.dravilix.dungtrinbooks.fullcollection;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
