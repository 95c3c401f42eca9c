package app.di4

import androidx.appcompat.app.AppCompatActivity

/**
 * Holds the activity that activity-bound providers construct objects with.
 */
class ActivityModule(val activity: AppCompatActivity)
