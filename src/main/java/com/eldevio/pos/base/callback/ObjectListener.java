/*
 * Passes back a result of any type; receivers must cast it.
 */
package com.eldevio.pos.base.callback;

public interface ObjectListener {
    void onObjectResult(Object data);
}
