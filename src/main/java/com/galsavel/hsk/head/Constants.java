/*
 * Defines int flags FALSE as 0 and TRUE as 1, plus string key constants for the user head image,
 * xc image and nickname.
 */
package com.galsavel.hsk.head;

public final class Constants {
    public static final int FALSE = 0x0;
    public static final int TRUE = 0x1;
    public final class UserInfo {
        public static final String HEAD_IMAGE = "user_head_uri";
        public static final String XC_IMAGE = "user_xc_uri";
        public static final String NAME = "user_nick_name";
    }
}
