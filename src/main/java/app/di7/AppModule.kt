/*
 * A Dagger module that carries the Application. @JvmField exposes app as a plain field with no
 * getter.
 */
package app.di7

import android.app.Application
import dagger.Module

@Module
class AppModule(
    @JvmField val app: Application
)
