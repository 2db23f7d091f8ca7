package com.zenmelia.guiyangwuliu;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name string; it must stay identical to the permission declared for push
         * messages.
         */
        public static final String JPUSH_MESSAGE="com.zenmelia.guiyangwuliu.permission.JPUSH_MESSAGE";
    }
}
