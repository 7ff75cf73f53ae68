/*
 * Shows the activity_text layout and fills its adView1 banner: the Mobile Ads SDK is initialized,
 * then a default AdRequest is built and loaded into the view.
 */
package meet.googlemeet.meeting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class TextActivity : AppCompatActivity() {

    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
