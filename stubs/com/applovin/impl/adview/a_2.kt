// Stand-in for an ad SDK view class that a deferred action takes.
package com.applovin.impl.adview

class a_2
