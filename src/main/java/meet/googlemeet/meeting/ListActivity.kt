/*
 * Runs a screen that shows banner, interstitial and rewarded ads and gates the download and tip
 * screens behind them. onCreate loads all three ad kinds, then rew sets up the Watch button.
 * Watching a rewarded ad, failing to show one, or finding none ready reveals the Install2 layout
 * and hides Watch. Those same paths call rate, which shows a rating dialog once, only when the
 * STATUSSNACK preference holds the value SNACK. The tip handlers send their intents through
 * LoadAds, which shares one interstitial that is reloaded after each close.
 */
package meet.googlemeet.meeting

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class ListActivity : AppCompatActivity() {
    /**
     * Star count from the last dialog submit, truncated to an Int.
     */
    var rateNum: Int = 0
    lateinit var ratingBar: RatingBar
    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Assigned by the lambda in rew, which onCreate runs before the Watch listener exists, so the
     * click handler never reads it uninitialized.
     */
    private lateinit var rewardedAd: RewardedAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super . onCreate (savedInstanceState)
        setContentView(R.layout.activity_list)
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView1)
        var adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        MobileAds.initialize(this)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId =  getString(R.string.intrisial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Must follow setContentView, because rew looks up the Watch button in the inflated
        // layout.
        rew(this)
        // Opens the web address in whatever app handles ACTION_VIEW for it; installSnack below
        // does the same.
        findViewById<Button>(R.id.installDownloader).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.apps-portal.example/article/show/26/1/download-meet-conference-free-now-zoom"))
                startActivity(intent)
            }
        })
        findViewById<Button>(R.id.installSnack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.apps-portal.example/article/show/26/1/download-meet-conference-free-now-zoom"))
                startActivity(intent)
            }
        })




    }

    private fun rew(c: Context) {

        // Each call builds a new RewardedAd, so a reload replaces the instance the Watch button
        // checks.
        val createAndLoadRewardedAd = {
            rewardedAd = RewardedAd(this, getString(R.string.reward))
            val adLoadCallback = object: RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    // Ad successfully loaded.
                }
                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    // Ad failed to load.
                }
            }
            rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }
        createAndLoadRewardedAd.invoke()


        findViewById<Button>(R.id.Watch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (rewardedAd.isLoaded()) {
                    val adCallback = object: RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            // Ad opened.
                        }
                        // rate may run both here and in onUserEarnedReward; the first call that
                        // finds SNACK writes DONE, so the dialog appears at most once.
                        override fun onRewardedAdClosed() {
                               rate ("c")
                        }
                        override fun onUserEarnedReward(reward: RewardItem) {
                            // User earned reward.
                            findViewById<LinearLayout>(R.id.Install2).setVisibility(View.VISIBLE)
                            findViewById<Button>(R.id.Watch).setVisibility(View.GONE)
                            rate ("c")
                        }
                        // Failure to show still unlocks Install2, so the user is never stuck
                        // behind a broken ad.
                        override fun onRewardedAdFailedToShow(errorCode: Int) {
                            // Ad failed to display
                            findViewById<LinearLayout>(R.id.Install2).setVisibility(View.VISIBLE)
                            findViewById<Button>(R.id.Watch).setVisibility(View.GONE)
                            rate ("c")
                        }
                    }
                    rewardedAd.show(this@ListActivity, adCallback)
                } else {
                    // No ad ready: start a fresh load for a later tap and unlock Install2 at once,
                    // without an ad.
                    createAndLoadRewardedAd.invoke()
                    rate ("c")

                    findViewById<LinearLayout>(R.id.Install2).setVisibility(View.VISIBLE)
                    findViewById<Button>(R.id.Watch).setVisibility(View.GONE)

                }
            }
        })

    }

    fun rate(text: String) {
        val prefe = getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)
        // A missing key reads as NON, so only a stored value of exactly SNACK opens the dialog;
        // the text argument plays no part.
        if (prefe.getString("SNACK" , "NON").equals("SNACK") ){
            val edite = prefe.edit()
            // DONE is written before the dialog shows, so later calls skip it, and MainActivity
            // stops fetching the flag.
            edite.putString("SNACK" , "DONE")
            edite.apply()
            // Initialize a new layout inflater instance

            val inflater = LayoutInflater.from(this@ListActivity)

            // Inflate a custom view using layout inflater
            val view = inflater.inflate(R.layout.cutom_dialog,null)


            // The inflated view has no parent and becomes the dialog's content.
            val builder = AlertDialog.Builder(this@ListActivity).setView(view)
           val message =  view.findViewById<TextView>(R.id.message_box_content)
            message.setText("We provide a free service to get the official Zoom Or Meet applications , because the official applications are not available in all countries.")

            // Finally show the modal message box
            val mAlertDialog = builder.show()

            view.findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
                mAlertDialog.dismiss()


            }
            view.findViewById<Button>(R.id.submitbtn).setOnClickListener {

                ratingBar = view.findViewById(R.id.Rateing);
                // The float rating is truncated, so 3.5 becomes 3 and takes the toast branch,
                // while 4.0 becomes 4 and opens the store.
                rateNum = ratingBar.getRating().toInt()

                if ( rateNum > 3){
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + this@ListActivity.getPackageName()))
                    // Dismissed before startActivity, so the dialog does not remain over the
                    // activity.
                    mAlertDialog.dismiss()
                    startActivity(intent)

                }
                else {
                    mAlertDialog.dismiss()

                    Toast.makeText(this@ListActivity , "Thank you for your feedback" , Toast.LENGTH_LONG).show()
                }



            }

        }


    }

    /**
     * Each tip handler builds an explicit intent for one screen and leaves the ad gate to LoadAds.
     */
    fun OClickTip1(view: View) {
        val intent =Intent(this, TextActivity::class.java)
        LoadAds(intent)
    }

    fun OClickTip2(view: View) {
        val intent =Intent(this, Tips1Activity::class.java)
        LoadAds(intent)
    }

    fun OClickTip3(view: View) {
        val intent =Intent(this, Tips3Activity::class.java)
        LoadAds(intent)
    }

    fun OClickTip6(view: View) {
        val intent =Intent(this, PrivacyActivty::class.java)
        LoadAds(intent)
    }
    /**
     * Shows the interstitial if one is ready and opens intent once it closes; otherwise opens it
     * directly. Each call replaces the listener, so only the latest intent is started.
     */
    fun LoadAds(intent:Intent) {
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                startActivity(intent)
            }
        }
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            startActivity(intent)
        }
    }
}
