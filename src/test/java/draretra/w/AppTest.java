/*
 * Base of the Robolectric tests: each test gets the server Start.device returns, with its users
 * emptied, and the helpers below seed a player, open the game screen and act on the latest dialog
 * Robolectric recorded.
 */
package draretra.w;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import draretra.stub.GameServer;
import draretra.stub.Start;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import static org.robolectric.Shadows.shadowOf;

// The host's set-up and the steps a player takes, shared by the tests.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    GameServer server;

    @Before
    public void device() throws Exception {
        server = Start.device("in");
        // Each test then starts with no player unless it seeds one.
        server.users.clear();
    }

    // A player logged in as MainActivity leaves one, who has had today's bonus.
    GameServer.User player(int points, int chances) {
        GameServer.User user = new GameServer.User();
        user.points = points;
        user.chances = chances;
        user.referralCode = "SW00A1B2";
        // With lastClaim today, the stub server answers dailyBonus with statusCode "409", so no
        // bonus is paid on opening.
        user.lastClaim = LocalDate.now();
        server.users.put(Start.ANDROID_ID, user);
        // These keys are the ones MainActivity.login writes, except referCode, which is left
        // unset.
        SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
        editor.putString("verify", "true");
        editor.putString("deviceId", Start.ANDROID_ID);
        editor.putString("flagurl", StoreClass.imgurl + "in.png");
        editor.putString("flagname", "India");
        editor.putString("music", "no");
        editor.apply();
        return user;
    }

    // The game screen once its first answers are in.
    static GameActivity open() throws InterruptedException {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // isFinishing covers the case where loading fails and the screen sends the player back to
        // log in.
        Start.waitFor(() -> game.dailyrewardstatus != null || game.isFinishing());
        return game;
    }

    // The game screen past its welcome dialog.
    static GameActivity play() throws InterruptedException {
        GameActivity game = open();
        // Closes the welcome dialog that open leaves showing.
        tap(R.id.goback);
        return game;
    }

    // The settings dialog of a player's game screen.
    GameActivity settings() throws InterruptedException {
        player(100, 10);
        GameActivity game = play();
        game.settings.performClick();
        return game;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tap(int id) {
        dialog().findViewById(id).performClick();
    }

    static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        // Robolectric's main looper runs the tasks due within this span of virtual time; nothing
        // actually sleeps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void spin(GameActivity game) {
        game.spin_btn.performClick();
        // 11.5 seconds of looper time lets the work scheduled by the spin button finish, so the
        // result dialog is the latest one.
        idle(11_500);
    }
}
