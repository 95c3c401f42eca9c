/*
 * Declares an empty interface that serves as the type of the close button's callback.
 */
package jp.obvanex.sdk.android.v2.player

interface ForceCloseViewCallback
