/*
 * Shows a single tip paragraph, converted from HTML into tips3Tx1. It then initializes Mobile Ads
 * and loads a default banner request into adView1.
 */
package meet.googlemeet.meeting

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Tips3Activity : AppCompatActivity() {

    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips3)


        val textView = findViewById<TextView>(R.id.tips3Tx1)

        // The escaped quotes around New Meeting show as plain straight quotes. The trailing "\n"
        // after </p> adds no visible gap, because fromHtml treats newlines in markup as spaces.
        textView.text= Html.fromHtml("<p>It's super easy! Install the free Zoom app or Google Meet, click on \"New Meeting,\" and invite up to 100 people to join you on video! Connect with anyone on Android based phones and tablets, other mobile devices</p>\n")


        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
