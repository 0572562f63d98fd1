// Stand-in for the ad SDK's ad view types that the deferred actions take.
package com.applovin.adview

class AppLovinAdView

class AppLovinAdViewDisplayErrorCode

interface AppLovinAdViewEventListener

interface AppLovinFullscreenAdViewObserver
