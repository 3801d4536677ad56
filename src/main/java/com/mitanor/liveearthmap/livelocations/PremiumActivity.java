/*
 * Shows the premium screen, whose button starts a purchase flow for the product id
 * remove_ads_satellite. A new BillingManager is built on every tap, so no billing object is kept
 * between clicks.
 */
package com.mitanor.liveearthmap.livelocations;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.BillingManager;

public class PremiumActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_sat);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BillingManager(PremiumActivity.this).launchPurchaseFlow(PremiumActivity.this,"remove_ads_satellite");
            }
        });
    }
}
