// Stand-in for the Adjust SDK (not available here): install attribution (never reported here).
package com.adjust.sdk

class AdjustAttribution
