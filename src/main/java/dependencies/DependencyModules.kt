package dependencies

/**
 * Has no members, like DatabaseModule: the app component builder only receives it.
 */
class DependencyModules
