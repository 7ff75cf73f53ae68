package meet.googlemeet.meeting

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView

class PrivacyActivty : AppCompatActivity() {

    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prv)


// The id tips6Tx1 has to be in activity_prv, because the text below is set without a null check.
val textView = findViewById<TextView>(R.id.tips6Tx1)

// fromHtml turns the markup into styled text. The <strong> paragraph shows bold, and
// &ldquo;/&rdquo; show as curly quotes. The "\n" between paragraphs adds no break, since the <p>
// tags make the paragraph spacing.
textView.text= Html.fromHtml("<p>Example Labs respects the privacy of our users. This Privacy Policy explains how we collect, use, disclose, and safeguard your information when you visit our mobile application . Please read this Privacy Policy carefully.</p>\n" +
        "<p><strong> IF YOU DO NOT AGREE WITH THE TERMS OF THIS PRIVACY POLICY, PLEASE DO NOT USE THE APPLICATION. </strong></p>\n" +
        "<p>We reserve the right to make changes to this Privacy Policy at any time and for any reason. We will alert you about any changes by updating the &ldquo;Last updated&rdquo; date of this Privacy Policy.</p>\n" +
        "<p>You are encouraged to periodically review this Privacy Policy to stay informed of updates.</p>\n" +
        "<p>You will be deemed to have been made aware of, will be subject to, and will be deemed to have accepted the changes in any revised Privacy Policy by your continued use of the Application after the date such revised Privacy Policy is posted.</p>")
    }
}
