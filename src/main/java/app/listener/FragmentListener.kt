package app.listener

import androidx.fragment.app.Fragment

/** Holds the fragment that an adapter's row clicks act on. */
class FragmentListener(val fragment: Fragment)
