package com.TeltaNex.Zuma;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
