// Stand-in for the ad SDK's image helpers: the static member only records its call.
package com.applovin.impl.sdk.utils

import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.sdk.k_2
import stubs.CallRecorder

object ImageViewUtils {
    fun e(url: String, sdk: k_2, view: ImageView, uri: Uri) = CallRecorder.record("ImageViewUtils.e", url, sdk, view, uri)
}
