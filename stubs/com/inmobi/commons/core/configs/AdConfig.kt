// Stand-in for the ad SDK's ad configuration.
package com.inmobi.commons.core.configs

class AdConfig
