// Stand-in for the Amazon Publisher Services SDK (not available here): mediating networks.
package com.amazon.aps.ads.model

enum class ApsAdNetwork { MAX, OTHER }
