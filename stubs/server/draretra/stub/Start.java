// The host's part (Robolectric stands in for the device here): device() sets up what a phone would have
// (media decoding for MediaPlayer, an ANDROID_ID, a network country) and starts the game-server stand-in;
// main() launches the app from its launcher activity as Android does and leaves a screenshot of what it shows.
// Run with: mvn -q test-compile exec:java
package draretra.stub;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import draretra.w.MainActivity;
import draretra.w.R;
import draretra.w.StoreClass;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static final String ANDROID_ID = "5f3a9c21d7e84b06";
    public static GameServer server;

    public static GameServer device(String networkCountry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(networkCountry);
        if (server == null) {
            server = new GameServer(new URI(StoreClass.baseUrl).getPort());
        }
        return server;
    }

    // Lets the main looper run the answers that arrive from the network until the condition holds.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void launch() throws Exception {
        device("in");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView flags = activity.findViewById(R.id.flagview);
        waitFor(() -> flags.getChildCount() > 0
                && ((ImageView) flags.getChildAt(flags.getChildCount() - 1)).getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getTitle() + ": " + flags.getChildCount() + " flags to pick from;"
                + " the screen is in target/start-screen.png");
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
