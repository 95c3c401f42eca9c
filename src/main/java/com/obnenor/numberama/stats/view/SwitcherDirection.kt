package com.obnenor.numberama.stats.view

/**
 * The way a horizontal swipe over the leaderboards went; SwipeGestureListener reports it and the
 * stats screen turns it into the friends (RIGHT) or global (LEFT) page.
 */
enum class SwitcherDirection { LEFT, RIGHT }

/** The name SwipeGestureListener gives the same directions. */
typealias SwipeDirection = SwitcherDirection
