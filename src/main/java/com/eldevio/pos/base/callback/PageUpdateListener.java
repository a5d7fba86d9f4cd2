/*
 * Asks a page to update its content and reports when it is shown.
 */
package com.eldevio.pos.base.callback;

public interface PageUpdateListener {
    void update();

    void onPageShown();
}
