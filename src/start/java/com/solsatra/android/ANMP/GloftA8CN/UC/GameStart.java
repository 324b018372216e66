package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import com.solsatra.android.ANMP.GloftA8CN.UC.installer.GameInstaller;

import portalstub.PortalServer;

/**
 * The start: runs the app in its host, Robolectric, as Android would. It launches Game, starts the
 * activity the opening asks for, lets its one-second delay pass, hands its result back, runs one
 * frame as the render thread would, and prints what is on screen at each step. The engine and
 * portal stand-ins serve it; the portal is started here unless engine.portal.url is set.
 * Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("engine.portal.url") == null) {
            System.setProperty("engine.portal.url", PortalServer.startDefault() + "///");
        }
        // A Wi-Fi network named as a phone names it (Robolectric leaves the name null).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        // Mounted external storage with 1 GB free, as a phone has.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 262144, 262144, 262144);

        Game game = Robolectric.buildActivity(Game.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        print("1. Launch (Game)", game);

        ShadowActivity.IntentForResult opening = shadowOf(game).getNextStartedActivityForResult();
        if (opening == null) {
            // Sign-in refused: the engine's answer put up a dialog instead of the opening.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("=== 1. Sign-in refused: dialog \"" + shadowOf(dialog).getTitle() + "\"");
            dump(dialog.getWindow().getDecorView(), "");
            game.killTask.cancel();
            return;
        }
        OpeningActivity openingActivity = Robolectric.buildActivity(OpeningActivity.class, opening.intent).setup().get();
        print("1. The opening (OpeningActivity)", openingActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OpeningActivity.splashDelay));
        ShadowActivity shadowOpening = shadowOf(openingActivity);
        shadowOf(game).receiveResult(opening.intent, shadowOpening.getResultCode(), shadowOpening.getResultIntent());
        idle();
        print("2. Opening done: the game view (Game)", game);
        Thread.sleep(500);

        Game.glView.queueEvent(new Runnable() {
            public void run() {
                Game.glView.listener.onFrame();
            }
        });
        Thread.sleep(500);
        idle();
        ShadowActivity.IntentForResult installer = shadowOf(game).getNextStartedActivityForResult();
        if (installer != null) {
            Activity screen = Robolectric.buildActivity(GameInstaller.class, installer.intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                idle();
            }
            print("3. First frame: the installer (GameInstaller)", screen);
        } else {
            print("3. First frame (Game)", game);
        }
        // The run ends here, as the process would: the game's timers stop with it.
        game.killTask.cancel();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, Activity activity) {
        System.out.println();
        System.out.println("=== " + title);
        dump(activity.getWindow().getDecorView(), "");
    }

    /** Visible views, one a line, with their id name and text. */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
