/*
 * Collects int resource ids: two fixed literals and one menu id read from the app's R class.
 */
package com.eldevio.pos.resource2;

import com.eldevio.pos.R;

public final class ExtraResourceIds {

        public static final int resLowA  = 2131689476;
        public static final int resLowB  = 2131689482;

        // The receipt list menu.
        public static final int recipeManagerMenu = R.menu.recipe_manager_menu;
}
