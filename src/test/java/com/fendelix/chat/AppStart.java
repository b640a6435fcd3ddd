package com.fendelix.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fendelix.chat.activity.AlioSplashActivity;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.network.ApiClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in and its broker on this machine, then the app in Robolectric as
 * Android starts it (the application, then the launcher activity and each screen it opens), and writes a picture of the
 * screen that shows to target/start-screen.png, naming its activity. With -Dstart.signin=NAME the login screen's Google
 * button is pressed and the Google sign-in service's part is played for the account NAME.
 * Not a test (surefire's default names leave it out): mvn -o -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("start.port", 0), new File("stubs/data"));
        server.startBroker(Integer.getInteger("start.mqttPort", 1883), 30);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        Class<? extends Service> download = FileDownloadService.SeparateProcessService.class;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), download),
                Robolectric.buildService(download).create().get().onBind(new Intent()));

        Activity showing = follow(Robolectric.buildActivity(AlioSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        String name = System.getProperty("start.signin");
        if (name != null) {
            showing.findViewById(R.id.btn_google).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(showing).getNextStartedActivityForResult();
            GoogleSignInAccount account = GoogleSignInAccount.zaa(name, "google-id-token-" + name, name + "@example.com",
                    name, name, null, null, Long.MAX_VALUE / 1000, name, new java.util.HashSet<>());
            shadowOf(showing).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
            showing = follow(showing);
        }
        View root = showing.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + showing.getClass().getName() + " (picture: target/start-screen.png)");
        server.stop();
    }

    /** Runs the main thread until the app has opened no new screen for two seconds; the screen on top then. */
    private static Activity follow(Activity top) throws Exception {
        for (int quiet = 0, opened = 0; quiet < 40 && opened < 8; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith(BuildConfig.APPLICATION_ID)) {
                System.out.println("Opened: " + next.getComponent().getClassName());
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
                opened++;
            }
            Thread.sleep(50);
        }
        return top;
    }
}
