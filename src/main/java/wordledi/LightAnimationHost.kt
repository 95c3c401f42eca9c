package wordledi

import app.di.FragmentModule

/** The screen a daily-puzzle graph is built for (the app's FragmentModule); its arguments say where it was opened from. */
typealias LightAnimationHost = FragmentModule
