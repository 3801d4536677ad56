/*
 * Shows a list of satellites and returns the one the user picks to the activity that started it.
 * The adapter is built from the longitude and latitude passed as extras, and the search box
 * filters it as the user types. A tapped row finishes with RESULT_OK and the satellite's name,
 * while onCancleClick finishes with RESULT_CANCELED and no data.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.liveearthmap.livelocations.R;

import java.util.Comparator;

import satellite.Satellite;

import model.SatelliteAdapter;

public class SatSelectActivitySatellite extends AppCompatActivity implements SearchView.OnQueryTextListener {

	ListView satelliteList;
	SatelliteAdapter adapter = null;

	/**
	 * Orders satellites by name using String.compareTo, which is case-sensitive, so "Zeta" comes
	 * before "alpha".
	 */
	final Comparator<Satellite> satelliteComparator = new Comparator<Satellite>() {
		public int compare(Satellite object1, Satellite object2) {
			return object1.getName().toString().compareTo(object2.getName().toString());
		}
	};

	SearchView searchView ;
	public void onSatSelect(View v) {}
	/**
	 * Cancels the selection. The caller gets RESULT_CANCELED and no intent data.
	 */
	public void onCancleClick(View v){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_sat_select);
		setTitle(R.string.satellite_slelect);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		toolbar.setTitleTextColor(0xFFFFFFFF);
		setSupportActionBar(toolbar);
		getSupportActionBar();

		getParent();
		Intent intent = getIntent();

		// Missing extras default to 0.0 for both coordinates.
		adapter = new SatelliteAdapter(this, intent.getDoubleExtra("MESSAGE_LONGITUDE", 0.0), intent.getDoubleExtra("MESSAGE_LATITUDE", 0.0));
		satelliteList = (ListView) findViewById(R.id.satList);
		satelliteList.setAdapter(adapter);
		satelliteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The position refers to the adapter's current, possibly filtered, contents.
				Satellite item = (Satellite) adapter.getItem(position);

				Intent i = new Intent();
				i.putExtra("MESSAGE_SELECTED_SATELLITE", item.getName());
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters on every keystroke. Returning false leaves SearchView's default handling in
		// place.
		adapter.filter(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting only hides the keyboard, because filtering already happened as the text
		// changed. Returning true marks the query as handled.
		searchView.clearFocus();
		return true;
	}
}
