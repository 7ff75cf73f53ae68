/*
 * Prepares the app's entry screen. onCreate fetches a flag from a web page into the STATUSSNACK
 * preferences and loads a banner ad. It then checks the package name, and sets up an interstitial
 * that OClick shows before opening ListActivity. The stored flag is what ListActivity's rate
 * method reads, so this fetch controls whether the rating dialog ever appears.
 */
package meet.googlemeet.meeting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlin.text.Charsets

class MainActivity : AppCompatActivity() {
    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * The four pieces are joined in order and compared with packageName below.
     */
    val v1 = "mee"
    val v2 = "t.googlemee"
    val v3 ="t.mee"
    val v4 = "ting"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        val prefe = getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)


        // A missing key reads as NON, so the fetch repeats on each launch until ListActivity
        // writes DONE.
        if ( !prefe.getString("SNACK" , "NON").equals("DONE") ) {
            val queue = Volley.newRequestQueue(this)

            val URL = "https://www.apps-portal.example/page/snack"

            val userRequest = StringRequest(Request.Method.GET, URL,
                    Response.Listener<String> { response ->

                        val edite = getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE).edit()
                        // Stores the raw response body; ListActivity shows its dialog only if this
                        // equals SNACK exactly.
                        edite.putString("SNACK", response)
                        edite.apply()
                        // The queue serves this single request, so both the success and error
                        // paths stop it.
                        queue.stop()

                    },
                    object : Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError) {
                            queue.stop()
                        }
                    })
            queue.add(userRequest)
        }

        MobileAds.initialize(this) {}
    mAdView = findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Refuse to run under any package name other than the original one
        if ("${packageName}" != "$v1$v2$v3$v4") {
            // Throwing here ends onCreate before the interstitial below is created, so
            // mInterstitialAd stays uninitialized.
            throw  NullPointerException()
            "${packageName}".toString().toByteArray(Charsets.UTF_8).toString()
        }
        MobileAds.initialize(this)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId =   getString(R.string.intrisial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

    }
    fun OClick(view: View) {
        val intent =Intent(this, ListActivity::class.java)
        // The listener is replaced on each tap, so a closed ad starts only the latest ListActivity
        // intent.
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
            // No ad is ready, so the user goes straight to ListActivity with no wait.
            startActivity(intent)
        }
    }
}
