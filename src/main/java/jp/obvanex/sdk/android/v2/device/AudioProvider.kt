/*
 * Holds an array of IAudio entries that must be assigned before being read.
 */
package jp.obvanex.sdk.android.v2.device

class AudioProvider {
    lateinit var audios: Array<IAudio>
}
