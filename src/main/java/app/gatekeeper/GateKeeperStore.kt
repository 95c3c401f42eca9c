package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a concurrent two-level map: an outer string key leads to an inner map of string keys to
 * GateKeeper.
 */
class GateKeeperStore {
    val cache =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
}
