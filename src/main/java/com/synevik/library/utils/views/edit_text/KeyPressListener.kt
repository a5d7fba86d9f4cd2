package com.synevik.library.utils.views.edit_text

import android.view.KeyEvent
import android.view.View

/** Calls [onEnter] when Enter is released in the view; the key goes on as usual. */
class KeyPressListener(private val onEnter: () -> Unit) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP) onEnter()
        return false
    }
}
