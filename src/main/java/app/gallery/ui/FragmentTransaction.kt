package app.gallery.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.res.AnimRes

/**
 * Begins a transaction with optional custom animations, runs [action] on it and finishes it.
 */
fun FragmentManager.runFragmentTransaction(
    animate: Boolean = true,
    action: FragmentTransaction.() -> Unit
) {
    beginTransaction().apply {
        // Resets all four animations to 0 (none), then overrides them only when animate is true.
        setCustomAnimations(0, 0, 0, 0)
        if (animate) {
            setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
        }
    }.apply(action).commit()
}

/**
 * Invokes [action] for each fragment of this manager.
 */
fun FragmentManager.forEachFragment(action: (Fragment) -> Unit) {
    // Visits only this manager's direct fragments; child fragment managers are not walked.
    fragments.forEach { action(it) }
}
