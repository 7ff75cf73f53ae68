// Stand-in for the Google Mobile Ads SDK's rewarded ads, which are not served: no ad network is
// here. A load fills about one second later on the main thread, and show() plays the ad through at
// once: opened, reward earned, closed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.fillLater

/**
 * Has no type or amount, unlike the SDK's RewardItem, which reports both.
 */
class RewardItem

abstract class RewardedAdLoadCallback {
    abstract fun onRewardedAdLoaded()
    abstract fun onRewardedAdFailedToLoad(errorCode: Int)
}

abstract class RewardedAdCallback {
    abstract fun onRewardedAdOpened()
    abstract fun onRewardedAdClosed()
    abstract fun onUserEarnedReward(reward: RewardItem)
    abstract fun onRewardedAdFailedToShow(errorCode: Int)
}

class RewardedAd(context: Context, adUnitId: String) {
    private var loaded = false

    fun isLoaded() = loaded

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) = fillLater {
        loaded = true
        callback.onRewardedAdLoaded()
    }

    fun show(activity: Activity, callback: RewardedAdCallback) {
        loaded = false
        callback.onRewardedAdOpened()
        callback.onUserEarnedReward(RewardItem())
        callback.onRewardedAdClosed()
    }
}
