/*
 * Pairs a video ad status with optional data such as a RewardedError or AdsCancel cause.
 */
package rewards

class RewardState(val state: VideoAdStatus, val data: Any? = null)
