/*
 * Declares an empty module class that the database providers take in their constructors.
 */
package di.database

class DatabaseModule
