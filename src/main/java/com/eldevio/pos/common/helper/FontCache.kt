/*
 * Loads each of three Lato font resources on first request and reuses it for later calls for the
 * life of the process. If ResourcesCompat.getFont returns null, nothing is cached and the next
 * call tries the load again.
 */
package com.eldevio.pos.common.helper

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.eldevio.pos.common.R

object FontCache {
    private var latoBold:Typeface? = null
    private var latoMedium:Typeface? = null
    private var latoRegular:Typeface? = null
    fun getLatoBold(context: Context): Typeface? {
        if (latoBold == null) {
            latoBold = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
        return latoBold
    }

    fun getLatoMedium(context: Context): Typeface? {
        if (latoMedium == null) {
            latoMedium = ResourcesCompat.getFont(context, R.font.lato_medium)
        }
        return latoMedium
    }

    fun getLatoRegular(context: Context): Typeface? {
        if (latoRegular == null) {
            latoRegular = ResourcesCompat.getFont(context, R.font.lato_regular)
        }
        return latoRegular
    }
}
