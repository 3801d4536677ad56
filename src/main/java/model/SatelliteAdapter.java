/*
 * The constructor parses the raw file into all and copies it to shown, filter rebuilds shown from
 * all, and getView computes each row's look angles from the observer position fixed at
 * construction.
 */
package model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanor.liveearthmap.livelocations.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import satellite.Satellite;

/**
 * The bundled satellite catalogue (res/raw/satellites.txt, one name with orbital position a line),
 * each row with its azimuth and elevation from the given position.
 */
public class SatelliteAdapter extends BaseAdapter {
    private final Context context;
    private final double longitude;
    private final double latitude;
    private final List<Satellite> all = new ArrayList<>();
    /**
     * all keeps catalogue order and never changes after construction; shown is the filtered subset
     * the list displays.
     */
    private final List<Satellite> shown = new ArrayList<>();

    public SatelliteAdapter(Context context, double longitude, double latitude) {
        this.context = context;
        this.longitude = longitude;
        this.latitude = latitude;
        // The whole file is read synchronously in the constructor, on the caller's thread.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.satellites), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                Satellite satellite = SatelliteInfo.parse(line);
                // Lines that SatelliteInfo.parse rejects, blank or without a trailing position
                // like "19.2°E", are skipped.
                if (satellite != null) {
                    all.add(satellite);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the satellite catalogue", e);
        }
        shown.addAll(all);
    }

    /** Keeps the satellites whose name contains the text, ignoring case; empty text shows all. */
    public void filter(String text) {
        // Example: " ASTRA " becomes "astra" and matches "Astra 19.2°E"; null or blank becomes "",
        // which every name contains.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (Satellite satellite : all) {
            if (satellite.getName().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(satellite);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they change whenever filter runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; otherwise inflates the platform two-line item.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Satellite satellite = shown.get(position);
        // The angles are recomputed on every bind, e.g. "Az 180° El 38°" for a satellite on the
        // meridian of an observer at 45°N.
        double satLon = satellite.getLongitude();
        ((TextView) row.findViewById(android.R.id.text1)).setText(satellite.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                "Az " + SatelliteInfo.azimuth(latitude, longitude, satLon) + "° El "
                        + SatelliteInfo.elevation(latitude, longitude, satLon) + "°");
        return row;
    }
}
