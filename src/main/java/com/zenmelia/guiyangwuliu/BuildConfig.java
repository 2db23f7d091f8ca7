package com.zenmelia.guiyangwuliu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
