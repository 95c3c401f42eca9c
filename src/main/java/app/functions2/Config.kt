/*
 * Wraps the injected GaladrielUserDao so callers reach it through the dao property.
 */
package app.functions2

import app.database.GaladrielUserDao
import javax.inject.Inject

class Config @Inject constructor(val dao: GaladrielUserDao) {
}
