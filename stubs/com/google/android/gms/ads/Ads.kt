// Stand-in for the Google Mobile Ads SDK, which is not served: no ad network is here. A load fills
// about one second later on the main thread, and show() plays the ad through at once.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

internal fun fillLater(fill: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(fill, 1000)
}

object MobileAds {
    /**
     * The listener runs at once with no argument, unlike the SDK, which hands its listener an
     * InitializationStatus.
     */
    fun initialize(context: Context, listener: () -> Unit = {}) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** A banner's place in a layout; it shows nothing. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    lateinit var adUnitId: String
    var adListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) = fillLater { isLoaded = true }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        adListener.onAdClosed()
    }
}
