/*
 * Grants access unconditionally: isAllowed returns TRUE for any context passed.
 */
package com.eldevio.pos.customer.customermanager;

import android.content.Context;

public class AccessChecker {
  Boolean isAllowed(Context context) {
    return Boolean.TRUE;
  }
}
