// Stand-in for the Adjust SDK's attribution callback (com.adjust.sdk), which is not available here.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
