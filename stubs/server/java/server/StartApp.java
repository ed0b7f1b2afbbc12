/*
 * The host's part of the start (README: mvn -q test -Dtest=StartApp): Robolectric stands in for
 * the device. It starts StandInServer, the stand-in for the company's server, on this machine,
 * points the app at it, launches the manifest's launcher activity, lets the first replies arrive
 * and prints what the screen shows.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bullion.cybenor.R;

import models.ForexRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        System.setProperty("cybenor.server", "http://localhost:" + server.port() + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity screen = controller.get();
        ListView forex = screen.findViewById(R.id.lvComexLiveRate);
        for (int i = 0; i < 100 && (forex.getAdapter() == null || forex.getAdapter().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Title: " + ((TextView) screen.findViewById(R.id.tvTitle)).getText());
        System.out.println("News: " + ((TextView) screen.findViewById(R.id.txtNewsLine)).getText());
        ListAdapter rows = forex.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            ForexRate rate = (ForexRate) rows.getItem(i);
            System.out.println("Forex: " + rate.getName() + "  ask " + rate.getBuyPrice() + "  high " + rate.getHigh()
                    + "  low " + rate.getLow() + "  change " + rate.getChange());
        }
        controller.pause().stop().destroy();
        server.stop();
    }
}
