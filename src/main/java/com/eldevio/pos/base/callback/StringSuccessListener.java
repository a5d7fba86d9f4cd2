/*
 * Success-only callback that hands back a string id.
 */
package com.eldevio.pos.base.callback;

public interface StringSuccessListener {
    void onSuccess(String id);
}
