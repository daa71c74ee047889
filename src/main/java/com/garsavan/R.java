package com.garsavan;

public final class R {
    public static final class drawable {
        public static int profile_picture___logo = 2131231293;
    }
}
