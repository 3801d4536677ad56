package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mitanor.liveearthmap.livelocations.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import servers.StubServers;

/**
 * The start command (README): starts the stand-in servers, launches the manifest's launcher activity
 * under Robolectric, taps Continue once the agreement shows, closes the placeholder ad and writes a PNG
 * of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The splash pulse restarts itself when it ends: let it advance with drawing, as on a device.
        ShadowView.setUseRealViewAnimations(true);
        StubServers.start(StubServers.FEED_PORT, StubServers.ELEVATION_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            View agreement = splash.findViewById(R.id.agreement_section);
            for (int i = 0; i < 50 && agreement.getVisibility() != View.VISIBLE; i++) settle(100);
            shoot(splash.getWindow().getDecorView(), "splash");

            splash.findViewById(R.id.continueButton).performClick();
            settle(100);
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing()) {
                shoot(ad.getWindow().getDecorView(), "ad");
                findButton(ad.getWindow().getDecorView()).performClick();
                settle(100);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ViewGroup pager = home.findViewById(R.id.pl_view_pager);
            for (int i = 0; i < 50 && pager.getChildCount() == 0; i++) settle(100);
            settle(1000);
            shoot(home.getWindow().getDecorView(), "home");
        } finally {
            StubServers.stop();
        }
    }

    private static void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findButton(View view) {
        if (view instanceof Button) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void shoot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screens/" + name + ".png");
    }
}
