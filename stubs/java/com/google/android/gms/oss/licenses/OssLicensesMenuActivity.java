// Stand-in for play-services-oss-licenses (com.google.android.gms.oss.licenses; not served by the
// registries here), written from the app's calls: the app only starts this activity.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** The screen listing the open-source licences (a plain activity with one text). */
public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        TextView text = new TextView(this);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // This stub shows fixed text, while the library lists each dependency's licence.
        text.setText("This app uses open-source software. Each library's licence is published with the library.");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
