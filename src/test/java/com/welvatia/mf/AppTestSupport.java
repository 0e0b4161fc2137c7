package com.welvatia.mf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.login.LoginActivity;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSHttpClient;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.GetDirectionsAsyncTask;
import com.welvatia.mf.ui.fragments.Resource.ListFragment;
import com.welvatia.mf.util.BrandingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.ServerStandIn;

/**
 * What the app's tests share: the server stand-in on a copy of stubs/data with the app pointed at
 * it, waiting on the main looper for answers, signing in through the login screens, and pictures.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in on a fresh copy of stubs/data and points the app's settings at it. The
     * login state that the app keeps in statics, which outlive a test, is put back first.
     */
    public static ServerStandIn startServer() throws IOException {
        UserAccount account = UserAccount.getInstance();
        account.setAutoDetect(true);
        account.setLoginProvider(null);
        account.setCustomerRecord(null);
        account.setLoggingIn(false);
        account.setTabsDomains(null);
        account.setCustomTabUrl(null);
        account.setLoggedIn(false);
        MainApplication.sessionTimeoutLoginCancelled();
        BrandingManager.setStoredCustomerThemeColor(null);
        BrandingManager.setStoredCustomerThemeLogo(null);
        HttpClientWrapper.setSharedClient(null);
        Path data = Files.createTempDirectory("stand-in");
        Path source = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        ServerStandIn server = ServerStandIn.start(data);
        // Each Robolectric sandbox loads the app's classes anew, while java.net's default cookie
        // handler is one per JVM: hand this sandbox's shared cookie store back to it.
        CookieManager cookies = new HttpClientWrapper(RuntimeEnvironment.getApplication()).getCookieManager();
        cookies.getCookieStore().removeAll();
        CookieHandler.setDefault(cookies);
        CPSHttpClient.PROVISIONING_BASE_URL = server.provisioningBaseUrl();
        GetDirectionsAsyncTask.directionsBaseUrl = server.baseUrl() + ServerStandIn.DIRECTIONS_PATH;
        return server;
    }

    /**
     * Stops the stand-in. The app's requests still under way are cancelled first: the next test
     * shares this sandbox's main looper, and an answer delivered there would run in its setup.
     */
    public static void stopServer(ServerStandIn server) {
        HttpClientWrapper client = HttpClientWrapper.getSharedClient();
        if (client != null) {
            RequestQueue queue = ReflectionHelpers.getField(client, "requestQueue");
            queue.cancelAll(request -> true);
        }
        server.stop();
    }

    /**
     * Runs the main looper until condition holds, letting its clock go on as real time does, so
     * that delayed work (animations, Volley's batched image answers) runs too; network answers
     * arrive on other threads.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the launcher activity as the launcher does. */
    public static ActivityController<LoginActivity> launch() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Types text into the EditText with that id and clicks the button with the other id. */
    public static void typeAndClick(Activity activity, int editId, String text, int buttonId) {
        ((EditText) activity.findViewById(editId)).setText(text);
        ((Button) activity.findViewById(buttonId)).performClick();
    }

    /**
     * Signs in through the customer and username screens and returns the MainActivity the login
     * screen starts, created from the intent it sent.
     */
    public static MainActivity signIn(String customerId, String user, String password) {
        final LoginActivity login = launch().get();
        typeAndClick(login, R.id.customerIdField, customerId, R.id.submitButton);
        idleUntil(() -> login.findViewById(R.id.username) != null);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        typeAndClick(login, R.id.password, password, R.id.login);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        Intent started = shadowOf(login).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("sign-in did not open the main screen");
        }
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /**
     * On a phone, waits as a person would before going on until the first tab's list is shown.
     * (There that list takes its split screen's place when it arrives; one arriving after another
     * screen is opened is added hidden, but is then the container's newest fragment.)
     */
    public static void waitForFirstList(MainActivity main) {
        idleUntil(() -> {
            Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.main);
            return first instanceof ListFragment && first.getView() != null;
        });
    }

    /** Draws the activity's window at 480x800 into target/NAME.png and returns the picture. */
    public static Bitmap savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
