/*
 * Fragment transaction helpers sharing one animation pair for entering, exiting and back-stack
 * pops, each recorded on the back stack under the tag so Back reverses it.
 */
package app.ui.extensions

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.AnimResources

/**
 * Null both when no fragment has the tag and when it is not a T.
 */
inline fun <reified T> FragmentManager.findFragment(tag: String): T? {
    return findFragmentByTag(tag) as? T
}

fun FragmentManager.addFragment(containerId: Int, fragment: Fragment, tag: String?, @AnimRes animIn: Int = AnimResources.fragmentEnter, @AnimRes animOut: Int = AnimResources.fragmentExit) {
    beginTransaction().apply {
        setCustomAnimations(animIn, animOut, animIn, animOut)
        addToBackStack(tag)
        // add keeps fragments already in the container; replaceFragment removes them.
        add(containerId, fragment, tag)
        commit()
    }
}

fun FragmentManager.replaceFragment(@IdRes containerViewId: Int, fragment: Fragment, tag: String?, @AnimRes animIn: Int = AnimResources.fragmentEnter, @AnimRes animOut: Int = AnimResources.fragmentExit) {
    beginTransaction()
        .setCustomAnimations(animIn, animOut, animIn, animOut)
        .addToBackStack(tag)
        .replace(containerViewId, fragment, tag)
        .commit()
}
