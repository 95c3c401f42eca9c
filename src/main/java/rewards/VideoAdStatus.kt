package rewards

/**
 * The stage of a rewarded video request, published by RewardAdManager in RewardState; the banner
 * and preload stages are the loading screen's own.
 */
enum class VideoAdStatus {
    Idle,
    Preload,
    Loading,
    Showing,
    Complete,
    Success,
    Error,
    Canceled,
    BannerShowing,
    BannerFailed,
}
