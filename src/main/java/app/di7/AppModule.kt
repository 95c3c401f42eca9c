package app.di7

import com.obnenor.numberama.app.App
import dagger.Module

/**
 * Holds the App instance; every factory below takes this module as its first argument.
 */
@Module
class AppModule(
    val app: App
)
