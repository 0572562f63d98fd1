// Stand-in for the ad SDK's ad type.
package com.applovin.sdk

interface AppLovinAd
