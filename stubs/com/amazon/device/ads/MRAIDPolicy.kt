// Stand-in for the Amazon Publisher Services SDK (not available here): MRAID policies.
package com.amazon.device.ads

enum class MRAIDPolicy { DFP, MOPUB, CUSTOM, NONE }
