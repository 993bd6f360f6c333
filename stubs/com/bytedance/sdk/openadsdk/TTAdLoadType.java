// Stand-in for the ad SDK's TTAdLoadType (not served by any registry): how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
