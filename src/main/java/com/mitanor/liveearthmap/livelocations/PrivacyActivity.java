/*
 * Displays the privacy policy bundled in the app's assets inside a WebView, with a back button
 * that logs an event before closing.
 */
package com.mitanor.liveearthmap.livelocations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.mitanor.liveearthmap.livelocations.ui.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    protected int getLayoutId(){
        return R.layout.activity_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        WebView webView = findViewById(R.id.webview);
        try{
            // If loading throws, the activity closes instead of staying on an empty page.
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }catch (Exception e){
            Log.i("TAG", "onCreate: failed");
            finish();

        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("privacy_back");
                finish();
            }
        });
    }
}
