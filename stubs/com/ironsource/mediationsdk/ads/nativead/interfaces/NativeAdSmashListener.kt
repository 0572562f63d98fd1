// Stand-in for the ad SDK's native ad listener.
package com.ironsource.mediationsdk.ads.nativead.interfaces

interface NativeAdSmashListener
