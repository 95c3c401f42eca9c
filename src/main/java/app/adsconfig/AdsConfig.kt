package app.adsconfig

/** The ads settings AdsSdk holds once set up; its callers read no member of it. */
class AdsConfig
