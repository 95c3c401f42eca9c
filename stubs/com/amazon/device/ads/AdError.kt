// Stand-in for the Amazon Publisher Services SDK (not available here): a bid failure.
package com.amazon.device.ads

class AdError(val message: String)
