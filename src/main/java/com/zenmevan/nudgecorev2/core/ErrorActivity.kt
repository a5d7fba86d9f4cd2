/*
 * Shows a fixed error screen: it inflates the error layout and, if the text view is found, fills
 * it with a generic SDK failure message.
 */
package com.zenmevan.nudgecorev2.core

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenmevan.nudgecorev2.IdIds
import com.zenmevan.nudgecorev2.LayoutIds

class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityError)
        findViewById<TextView>(IdIds.errorText)?.text =
            "Something went wrong from SDK side."
    }
}
