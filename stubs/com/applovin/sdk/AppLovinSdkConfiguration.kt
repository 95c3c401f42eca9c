// Stand-in for the AppLovin SDK (not available here): the configuration handed to the init listener.
package com.applovin.sdk

class AppLovinSdkConfiguration
