package app.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Fragment transactions the screens share. */
object FragmentUtils {
    /**
     * Shows the fragment in the container in place of what it holds, on the back stack, so that the
     * fragment's own close (a pop) takes it away; nothing happens without a manager.
     */
    fun replaceFragment(manager: FragmentManager?, containerId: Int, fragment: Fragment) {
        manager?.beginTransaction()?.replace(containerId, fragment)?.addToBackStack(null)?.commitAllowingStateLoss()
    }
}
