// Stand-in for the Amazon Publisher Services SDK (not available here): the mediating network of a bid.
package com.amazon.device.ads

import com.amazon.aps.ads.model.ApsAdNetwork

class DTBAdNetworkInfo(val network: ApsAdNetwork)
