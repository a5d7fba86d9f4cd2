package com.eldevio.pos.resource2;

/**
 * resLowA and resLowB also exist in ResourceIds with different values, so name the class when
 * using them.
 */
public final class ExtraResourceIds {

        public static final int resLowA  = 2131689476;
        public static final int resLowB  = 2131689482;
}
