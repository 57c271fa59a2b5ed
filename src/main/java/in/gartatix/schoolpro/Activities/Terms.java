/*
 * Shows a fixed terms page by loading a remote HTML address into the layout's WebView when the
 * activity is created.
 */
package in.gartatix.schoolpro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import in.gartatix.schoolpro.R;

public class Terms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        WebView webView1 = findViewById(R.id.webview1);
        webView1.loadUrl("http://www.vendor.example/other/school/terms.html");
    }
}
