package wordledi

import androidx.fragment.app.Fragment

/** The screen a daily-puzzle graph is built for; its arguments say where it was opened from. */
class LightAnimationHost(val fragment: Fragment)
