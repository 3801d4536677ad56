/*
 * Builds the app's home screen: a grid of feature buttons, a side drawer, an auto-scrolling pager
 * fed from a remote feed, and in-app update handling. onCreate wires everything in order. It reads
 * the OpenGL ES version that the AR button checks, starts a flexible update check, registers the
 * install-state listener that onDestroy unregisters, and creates the shared items list before
 * loadFeed appends to it. Most feature buttons record a tracking event and then go through
 * InterstitialAdManager, which shows an ad before starting the activity. Update results come back
 * through onActivityResult and onResume, and camera and location permission results through
 * onRequestPermissionsResult.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import app.ui.NativeAdPagerAdapter;
import app.ui.PremiumStore;

import ads.BannerAdLoader;
import ads.BillingManager;
import ads.InterstitialAdManager;

import api.ApiClient;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import model.PageItem;
import model.PageResponse;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

import tracking.FeatureTracker;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.alititudeMeter.AltitudeActivitySatellite;
import com.mitanor.liveearthmap.livelocations.alititudeMeter.LiveMapActivitySatellite;
import com.mitanor.liveearthmap.livelocations.mainArView.MainComp;

import java.util.ArrayList;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {


    private static final String TAG = "MainActivity";
    private int clickCount = 0;
    private int adIndex = 0;
    private int frameCount = 0;
    private float pendingDelay = 0f;
    ImageView headerButton;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    private ArrayList<PageItem> items;
    private FirebaseAnalytics analytics2;

    AutoScrollViewPager viewPager;
    PageResponse dataModel;
    PagerAdapter pagerAdapter;
    String glEsVersion;
    RelativeLayout loadingAnimation;
    ShimmerFrameLayout shimmerLayout;
    PremiumStore adHelper;
    final String PREFS_NAME = "MyPrefsFile";
    int adShowCount = 1;
    int rateCount;
    String FIRST_TIME_KEY = "my_first_time";
    /**
     * Request code for the AR permission request; onRequestPermissionsResult reacts only when this
     * value comes back.
     */
    private int permissionRequestCode = 25;
    private int updateType;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to every update flow start; onActivityResult matches on it to show the
     * download toasts.
     */
    private int updateRequestCode = 999;
    /**
     * Fetched once in onCreate, so checkForUpdate can only run after that assignment; onResume
     * asks for fresh info instead of reusing this task.
     */
    private Task<AppUpdateInfo> updateInfoTask;
    private InstallStateUpdatedListener installStateListener;
    /**
     * Lower bound that onClick compares with the parsed glEsVersion string on devices older than
     * Android 7.0.
     */
    double minGlEsVersion = 3.0;

    /**
     * Requests the feed asynchronously, so it returns before any data arrives. Retrofit on Android
     * delivers enqueue callbacks on the main thread, so onResponse runs only after onCreate has
     * returned. By then pagerAdapter is set at the end of onCreate. The items list must already
     * exist, because the callback appends to it rather than replacing it. A failed call leaves the
     * pager and shimmer as the layout defines them.
     */
    private void loadFeed() {
        Call<PageResponse> call = ApiClient.getService().fetchFeed();
        call.enqueue(new Callback<PageResponse>() {

            @Override
            public void onResponse(Call<PageResponse> call_, Response<PageResponse> rawResponse) {
                // An error status has no body: like a failed call, it changes nothing on screen.
                if (rawResponse.body() == null) return;
                // Appends to the same list object that NativeAdPagerAdapter received, which is why
                // notifyDataSetChanged below is enough to show the new pages.
                items.addAll(rawResponse.body().getItems());
                Log.i(TAG, "onResponse: " + rawResponse.body().toString());
                Log.i(TAG, "onResponse visibi: " + rawResponse.body().getVisibility());
                // A feed visibility of 0 hides both the pager and the shimmer. Any other value,
                // such as 1, shows both.
                viewPager.setVisibility(rawResponse.body().getVisibility() == 0 ? View.GONE : View.VISIBLE);
                shimmerLayout.setVisibility(rawResponse.body().getVisibility() == 0 ? View.GONE : View.VISIBLE);
                pagerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<PageResponse> call_, Throwable t) {
            }
        });
    }


    /**
     * Returns false as soon as one permission is not granted. Below Android 6.0, with a null
     * context or a null array, it returns true without checking anything, and an empty array also
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Waits on the task fetched in onCreate and starts the update flow only when an update is
     * available and updateType (set to FLEXIBLE just before this call) is allowed. The outcome
     * comes back to onActivityResult under updateRequestCode.
     */
    private void checkForUpdate() {
        try {
            updateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, MainActivity.this, updateRequestCode);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, which is what makes "yes" leave the app rather than just this screen.
     */
    private void exitApp(AlertDialog mDialog, View v1) {
        finishAffinity();
        mDialog.dismiss();
    }

    private static void dismissDialog(AlertDialog mDialog, View v1) {
        mDialog.dismiss();
    }

    /**
     * Called for each install-state change once onCreate registers the listener. Only a finished
     * download matters here, because a flexible update still needs completeUpdate before it
     * installs.
     */
    private void onInstallStateChanged(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Bound to the header button in onCreate. The drawer is asked to open first and is then
     * checked, so the open and close branch that follows acts on the state right after that call.
     */
    private void toggleDrawer(View v1) {
            drawerLayout.openDrawer(GravityCompat.START);
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
    }


    /**
     * Runs on each resume. If a flow started by this app is still in progress, for example after
     * the user left the app during the update, the flow is started again so the user returns to
     * it.
     */
    private void handleUpdateResult(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Covers a download that finished while the activity was in the background and the listener's
     * snackbar was missed.
     */
    private void handleUpdateStatus(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Installs the downloaded flexible update and restarts the app; the null check guards a tap
     * arriving before onCreate sets the manager.
     */
    private void completeUpdate(View v1) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * Indefinite length keeps the snackbar up until the user taps INSTALL. The catch covers the
     * color lookup failing with a missing resource.
     */
    private void showUpdateSnackbar() {
        try {
            Snackbar snackbar =
                    Snackbar.make(findViewById(android.R.id.content), "An update has just been downloaded.\nRestart to update", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", v -> completeUpdate(v));
            snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimaryDark));
            snackbar.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests location and camera together if either one is missing. That path does not open AR
     * here: onRequestPermissionsResult opens MainComp once both are granted, without the tracking
     * call made on the direct path.
     */
    private void checkPermissionsAndLaunchAr() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

        if (!hasPermissions(MainActivity.this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            openActivity(MainComp.class);
            FeatureTracker.trackAr(this);
        }
    }

    /**
     * Read by onCreate for setContentView.
     */
    protected int getLayoutId() {
        return R.layout.activity_main_ui_sat;
    }

    /**
     * The dialog is shown before its views are looked up. That works because they belong to the
     * inflated mView, which already exists.
     */
    public void showExitDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        mBuilder.setView(mView);
        final AlertDialog mDialog = mBuilder.create();
        mDialog.show();
        final ImageView yes, no;
        yes = mView.findViewById(R.id.yes);
        no = mView.findViewById(R.id.no);

        final RatingBar ratingBar = mView.findViewById(R.id.rating_bar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar1, float v, boolean b) {
                // Ratings are compared as strings. For example 4.0 becomes "4.0" and opens the
                // store page, and 2.0 shows the thanks toast. A half-star value such as "3.5"
                // matches neither branch and does nothing.
                String rating = String.valueOf(ratingBar.getRating());
                System.out.println("Rate for Module is" + rating);
                if (rating.contains("1.0") || rating.contains("2.0") || rating.contains("3.0")) {
                    Toast.makeText(MainActivity.this, "Thanks For Your FeedBack", Toast.LENGTH_SHORT).show();
                } else if (rating.contains("4.0") || rating.contains("5.0")) {

                    openPlayStorePage();
                }
            }
        });

        yes.setOnClickListener(v -> exitApp(mDialog, v));

        no.setOnClickListener(v -> dismissDialog(mDialog, v));

        // Clears the default dialog background so only the shapes in the layout are visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does nothing for premium users. Otherwise a new BillingManager launches the purchase of the
     * given product id.
     */
    protected void showPurchaseScreen () {
        if (!BillingManager.isPremium()) {
            BillingManager billingManager = new BillingManager(this);

            billingManager.launchPurchaseFlow (this, "remove_ads_satellite");

        }
    }
    /**
     * Shows the privacy policy bundled in the app's assets, loaded into a WebView inside a
     * title-less dialog.
     */
    public final void showPrivacyPolicy() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_dailog);
        Window window = dialog.getWindow();
        WebView webView = dialog.findViewById(R.id.webview_privcy);
        try {
            webView.loadUrl("file:///android_asset/privacy_policy.html");

        } catch (Exception e) {
            Log.i("TAG", "onCreate: failed");
            finish();
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * "get_pro" starts the purchase and then dismisses this dialog. Premium users can't reach it
     * from the drawer, because onCreate hides the remove_ad item for them.
     */
    public final void showProDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pro);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ImageView get_pro = dialog.findViewById(R.id.get_pro);
        get_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    showPurchaseScreen();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }



    /**
     * Every item, including ones not matched below, closes the drawer. Returning true marks the
     * item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_rate) {
            openPlayStorePage();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.remove_ad) {
            showProDialog();
        } else if (id == R.id.nave_priavcy) {
            showPrivacyPolicy();
        } else if (id == R.id.nave_more) {
            // Opens the developer page through a view intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only results for updateRequestCode are handled. Any other result code for that request shows
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == updateRequestCode) {
            if (resultCode == RESULT_OK) {
                String appName = "App download starts...";
                Toast.makeText(this, appName, Toast.LENGTH_LONG).show();
            }
            else if (resultCode == RESULT_CANCELED) {
                String appName="App download canceled.";
                Toast.makeText(this, appName, Toast.LENGTH_LONG).show();
            }
            else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                String appName="App download failed.";
                Toast.makeText(this, appName, Toast.LENGTH_LONG).show();

            }
        }

    }


    /**
     * Back closes an open drawer first; only with the drawer closed does it ask to exit.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }

    }

    /**
     * Each feature case builds its intent, records tracking, and lets InterstitialAdManager show
     * an ad before starting the activity. Share and more-apps skip both tracking and ads.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // For example, Android 6.0 reporting "3.1" parses to 3.1 ≥ 3.0 and is allowed, while
            // "2.0" gets the toast.
            case R.id.arView:
                // AR needs Android 7.0+ or at least OpenGL ES 3.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Double.parseDouble(glEsVersion) >= minGlEsVersion))
                    checkPermissionsAndLaunchAr();
                else {
                    Toast.makeText(this, "sorry your device does not support Ar", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.satelliteFinder:
                intent = new Intent(MainActivity.this, SatliteFinderMainActivitySatellite.class);
                FeatureTracker.trackFinder(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.compass:
                intent = new Intent(MainActivity.this, CompassActivitySatellite.class);
                FeatureTracker.trackFeature(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.altitude:
                intent = new Intent(MainActivity.this, AltitudeActivitySatellite.class);
                FeatureTracker.trackAltitude(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.accelerometer:
                intent = new Intent(MainActivity.this, AcceleroMeterSatellite.class);
                FeatureTracker.trackFeature(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.level:
                intent = new Intent(MainActivity.this, BubbleActivitySatellite.class);
                FeatureTracker.trackFeature(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.biasKey:
                intent = new Intent(MainActivity.this, BissKeyActivitySatellite.class);
                FeatureTracker.trackFeature(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.liveEarthMap:
                intent = new Intent(MainActivity.this, LiveMapActivitySatellite.class);
                FeatureTracker.trackFeature(this);
                InterstitialAdManager.getInstance().showAdThenLaunch(MainActivity.this, intent);
                break;

            case R.id.shareApps:
                shareApp();
                break;
            case R.id.moreApps:
                openPlayStorePage();
        }
    }



    /**
     * The order of steps matters. glEsVersion is read before the click listeners that depend on it
     * are attached. updateType is set before checkForUpdate reads it. The items list exists before
     * loadFeed, whose callback appends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        // Queries the device configuration through the context field inherited by this activity,
        // to get the OpenGL ES version string such as "3.0" used by the AR check.
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        glEsVersion = configurationInfo.getGlEsVersion();
        Log.e("MainActivity", "openGlVersionString: " + glEsVersion);


        analytics2 = FirebaseAnalytics.getInstance(this);


        adHelper = PremiumStore.getInstance(this);


        appUpdateManager = AppUpdateManagerFactory.create(this);

        updateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Kept in a field so onDestroy can unregister the same instance.
        installStateListener = installState -> onInstallStateChanged(installState);
        loadingAnimation = findViewById(R.id.loading_animation);
        loadingAnimation.setVisibility(View.GONE);

        appUpdateManager.registerListener(installStateListener);


        updateType = AppUpdateType.FLEXIBLE;
        checkForUpdate();



        findViewById(R.id.satelliteFinder).setOnClickListener(this);
        findViewById(R.id.compass).setOnClickListener(this);

        findViewById(R.id.altitude).setOnClickListener(this);
        findViewById(R.id.accelerometer).setOnClickListener(this);

        findViewById(R.id.level).setOnClickListener(this);
        findViewById(R.id.arView).setOnClickListener(this);
        findViewById(R.id.biasKey).setOnClickListener(this);

        findViewById(R.id.liveEarthMap).setOnClickListener(this);
        findViewById(R.id.shareApps).setOnClickListener(this);
        findViewById(R.id.moreApps).setOnClickListener(this);


        viewPager = findViewById(R.id.pl_view_pager);
        shimmerLayout = findViewById(R.id.shimmer);

        // A fresh, empty PageResponse is given to the adapter alongside the list that the feed
        // response later fills.
        items = new ArrayList<>();
        dataModel = new PageResponse();
        Log.i(TAG, "visib: " + dataModel.getVisibility());
        loadFeed();
        pagerAdapter = new NativeAdPagerAdapter(this, items, dataModel);
        viewPager.setAdapter(pagerAdapter);
        // Pages change every 3000 ms, and cycling wraps from the last page back to the first.
        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setCycle(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        headerButton = findViewById(R.id.header_btn);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        // Premium state is read once here, so the remove_ad item stays as set until the activity
        // is recreated.
        boolean premium = BillingManager.isPremium();

        if (premium)
        {

            menu.findItem(R.id.remove_ad).setVisible(false);
        }



        headerButton.setOnClickListener(v -> toggleDrawer(v));

    }


    /**
     * Releases banner ads and unregisters the install listener added in onCreate, so it no longer
     * calls back into a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BannerAdLoader.destroy();

        appUpdateManager.unregisterListener(installStateListener);


    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {

            // Both location and camera must be granted. An empty grantResults array, as after an
            // interrupted request, counts as denied.
            boolean granted = grantResults.length > 0;
            // Example: results [GRANTED, DENIED] give true and then false, so the toast is shown
            // instead of opening AR.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                startActivity(new Intent(MainActivity.this, MainComp.class));
            } else {
                Toast.makeText(this, "You Denied Permission..", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Makes two separate update-info requests, one to resume an in-progress flow and one to
     * re-show the install snackbar for a finished download.
     */
    @Override
    protected void onResume() {
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateResult);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateStatus);
        } catch (Exception e) {
            e.printStackTrace();        }

        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }
}
