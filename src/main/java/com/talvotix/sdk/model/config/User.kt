/*
 * Holds a user's id and whether that user is new.
 */
package com.talvotix.sdk.model.config

class User(val id: String, val isNewUser: Boolean)
