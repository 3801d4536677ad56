/*
 * Reads the key file once in onCreate through readKeys and shows each three-field entry in a
 * ListView whose adapter fills a row's channel, frequency and key views.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ads.BannerAdLoader;

import com.mitanor.liveearthmap.livelocations.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Lists the bundled BISS keys (res/raw/biss_keys.txt): channel, satellite/frequency and key. */
public class BissKeyActivitySatellite extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biss_key_sat);
        new BannerAdLoader(this, findViewById(R.id.ad_view_container));
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        ListView list = findViewById(R.id.biss_list);
        // readKeys runs on the main thread while the activity is created; a read failure throws
        // out of onCreate.
        list.setAdapter(new ArrayAdapter<String[]>(this, R.layout.item_biss_key, readKeys(getResources())) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A row is inflated only when the list offers no recycled row to reuse.
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.item_biss_key, parent, false);
                }
                // Each item is a String[3] in file order: channel, satellite/frequency, key.
                String[] entry = getItem(position);
                ((TextView) row.findViewById(R.id.biss_channel)).setText(entry[0]);
                ((TextView) row.findViewById(R.id.biss_frequency)).setText(entry[1]);
                ((TextView) row.findViewById(R.id.biss_key)).setText(entry[2]);
                return row;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerAdLoader.destroy();
    }

    /** Lines "channel;satellite/frequency;key"; blank lines and lines starting with '#' are skipped. */
    static List<String[]> readKeys(Resources res) {
        List<String[]> keys = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                res.openRawResource(R.raw.biss_keys), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // split drops trailing empty fields, so "a;b;" yields two fields and is skipped,
                // and a blank line yields one.
                String[] fields = line.trim().split(";");
                // Example: " Ch ; Sat/12000 ; K " becomes {"Ch", "Sat/12000", "K"}; lines with two
                // or four fields are skipped without notice.
                if (fields.length == 3 && !line.startsWith("#")) {
                    keys.add(new String[]{fields[0].trim(), fields[1].trim(), fields[2].trim()});
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked, so a failed read ends the caller, here onCreate.
            throw new UncheckedIOException(e);
        }
        return keys;
    }
}
