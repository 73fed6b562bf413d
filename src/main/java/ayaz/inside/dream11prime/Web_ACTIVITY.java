/*
 * Opens the address from the "url" extra in this screen's WebView, under the "name" extra as
 * title. The login screen's contact and about links and the home menu start it with these two
 * extras.
 */
package ayaz.inside.dream11prime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra inside the app, titled with the "name" extra.
 */
public class Web_ACTIVITY extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("name"));

        webView = findViewById(R.id.webview);
        // Links open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
