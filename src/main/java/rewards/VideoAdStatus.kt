package rewards

/**
 * The stage of a rewarded video request, published by RewardAdManager in RewardState; the banner
 * stages are the loading screen's own.
 */
enum class VideoAdStatus {
    Idle,
    Loading,
    Showing,
    Complete,
    Error,
    Canceled,
    BannerShowing,
    BannerFailed,
}
