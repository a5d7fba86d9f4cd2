/*
 * Resolves a dimension resource to pixels via getDimensionPixelSize.
 */
package app.ui.extensions

import android.content.Context

internal fun Context.getPx(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)
