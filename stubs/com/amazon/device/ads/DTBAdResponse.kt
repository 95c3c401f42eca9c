// Stand-in for the Amazon Publisher Services SDK (not available here): a bid (never given here).
package com.amazon.device.ads

class DTBAdResponse
