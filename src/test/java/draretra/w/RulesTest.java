/*
 * Pins down behavior that the player tests rely on: the mapping from wheel angle to pocket, boost
 * counting, the daily-chest layout, the claim form's switch by country, the coin check, the
 * welcome dialog's wait for data, recovery from a failed load and the shortcut for a verified
 * login. It reuses AppTest's seeding and dialog helpers and adds spinResult, boostExpiredShown and
 * chooseFirstReward, which find dialogs among those Robolectric has recorded.
 */
package draretra.w;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import draretra.stub.GameServer;
import draretra.stub.Start;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The rules, branches and error paths that a player's actions rest on.
public class RulesTest extends AppTest {

    @Test
    public void eachWheelAngleFallsInItsPocket() throws Exception {
        // Built without setup(), so onCreate never runs and no server call is made; only the
        // private currentNumber is called, through reflection.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
        Method currentNumber = GameActivity.class.getDeclaredMethod("currentNumber", int.class);
        currentNumber.setAccessible(true);
        // Pairs of angle and expected text, covering both sides of the 4/5, 14/15 and 354/355
        // edges; 0 and 360 both land on "0".
        String[][] pockets = {{"0", "0"}, {"4", "0"}, {"5", "32\nRED"}, {"14", "32\nRED"}, {"15", "15\nBLACK"},
                {"180", "5\nRED"}, {"354", "26\nBLACK"}, {"355", "0"}, {"360", "0"}};
        for (String[] pocket : pockets) {
            // Resetting score each time proves that currentNumber itself sets it to the number
            // before the newline, such as "32" for 15 degrees.
            game.score = "stale";
            assertEquals("angle " + pocket[0], pocket[1], currentNumber.invoke(game, Integer.parseInt(pocket[0])));
            assertEquals("angle " + pocket[0], pocket[1].split("\n")[0], game.score);
        }
    }

    // The dialog that the last spin left, points or no points.
    static Dialog spinResult() {
        // Dialogs from earlier spins stay in the shown list, so the loop keeps the last one that
        // is still showing.
        Dialog result = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (d instanceof GameActivity.Points_Dialog || d instanceof GameActivity.No_Points_Dialog)) {
                result = d;
            }
        }
        return result;
    }

    static boolean boostExpiredShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GameActivity.BoostExpired_dialog && d.isShowing());
    }

    @Test
    public void boostDoublesPointsAndExpiresEveryFifthUnboostedSpin() throws Exception {
        // One boosted spin is left, so the stub doubles that spin's points, then drops boostLeft
        // to 0 and the multiplier back to 1.
        GameServer.User user = player(0, 20);
        user.multiplier = 2;
        user.boostLeft = 1;
        GameActivity game = play();
        spin(game);
        int doubled = 2 * Integer.parseInt(game.score);
        assertEquals(String.valueOf(doubled), ((TextView) spinResult().findViewById(R.id.setpoint)).getText().toString());
        spinResult().findViewById(R.id.goback).performClick();
        Start.waitFor(() -> "1".equals(game.multiplier));
        assertEquals(doubled, user.points);
        for (int spins = 1; spins <= 5; spins++) {
            assertFalse("after " + (spins - 1) + " unboosted spins", boostExpiredShown());
            spin(game);
            spinResult().findViewById(R.id.goback).performClick();
            // The boosted turn used one spin, so after loop spin n there are 20 - 1 - n left: 18
            // after the first, 14 after the fifth.
            int left = 20 - 1 - spins;
            Start.waitFor(() -> game.rem_txt.getText().toString().equals(left + "\nSPINS"));
        }
        // The boost-expired dialog is expected only after the fifth unboosted spin, and its boost
        // button opens the boost offer again.
        assertTrue(boostExpiredShown());
        tap(R.id.boost);
        assertTrue(dialog() instanceof GameActivity.Boost_Dialog);
    }

    @Test
    public void dailyChestFollowsConsecutiveClaim() throws Exception {
        // With no lastClaim the stub starts a new streak at 1, so only the first chest is enabled
        // and animated, and no tick shows.
        player(0, 10).lastClaim = null;
        play();
        assertTrue(dialog().findViewById(R.id.d1).isEnabled());
        assertNotNull(dialog().findViewById(R.id.d1).getAnimation());
        assertFalse(dialog().findViewById(R.id.d2).isEnabled());
        assertEquals(View.GONE, dialog().findViewById(R.id.tc1).getVisibility());

        // Calling player() again replaces the user and the preferences. A streak of 5 claimed
        // yesterday becomes 6: chest d6 opens, and ticks mark the five days before it.
        GameServer.User user = player(0, 10);
        user.lastClaim = user.lastClaim.minusDays(1);
        user.consecutiveClaim = 5;
        play();
        assertTrue(dialog().findViewById(R.id.d6).isEnabled());
        assertNotNull(dialog().findViewById(R.id.d6).getAnimation());
        assertFalse(dialog().findViewById(R.id.d1).isEnabled());
        for (int tick : new int[] {R.id.tc1, R.id.tc2, R.id.tc3, R.id.tc4, R.id.tc5}) {
            assertEquals(View.VISIBLE, dialog().findViewById(tick).getVisibility());
        }
        assertEquals(View.GONE, dialog().findViewById(R.id.tc6).getVisibility());
    }

    static void chooseFirstReward(GameActivity game) throws InterruptedException {
        game.redeem.performClick();
        RecyclerView rewards = dialog().findViewById(R.id.recview);
        Start.waitFor(() -> rewards.getChildCount() > 0);
        rewards.getChildAt(0).findViewById(R.id.click).performClick();
    }

    @Test
    public void claimAsksByNetworkCountryAndForInput() throws Exception {
        GameServer.User user = player(30000, 10);
        GameActivity game = play();
        chooseFirstReward(game);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.mobno).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.emailid).getVisibility());
        tap(R.id.next);
        assertEquals("Please Provide Input", ShadowToast.getTextOfLatestToast());
        tap(R.id.back_btn);

        // With the device switched to "us", the first reward is the stub's E-mail Gift Card, which
        // asks for an e-mail address instead of a number.
        Start.device("us");
        chooseFirstReward(game);
        assertEquals(View.GONE, dialog().findViewById(R.id.mobno).getVisibility());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.pyplinfo).getVisibility());
        // Reset so that the toast checked next cannot be the one left from the "in" round.
        ShadowToast.reset();
        tap(R.id.next);
        assertEquals("Please Provide Input", ShadowToast.getTextOfLatestToast());
        assertEquals(30000, user.points);
        ((EditText) dialog().findViewById(R.id.emailid)).setText("player@mail.example");
        tap(R.id.next);
        Start.waitFor(() -> dialog() instanceof GameActivity.Won_Dialog);
        assertEquals(7000, user.points);
    }

    @Test
    public void tooFewCoinsShowTheErrorInsteadOfTheClaim() throws Exception {
        // One coin below the 23000 that the first reward costs.
        GameServer.User user = player(22999, 10);
        chooseFirstReward(play());
        assertTrue(dialog() instanceof GameActivity.Error_Dialog);
        assertEquals(22999, user.points);
    }

    @Test
    public void welcomeWaitsForThePlayersData() throws Exception {
        player(100, 10);
        GameActivity game;
        // GameServer.handle is synchronized on the server, so holding its monitor stalls every
        // request until this block ends; meanwhile the welcome dialog stays open and spinning
        // stays off.
        synchronized (server) {
            game = Robolectric.buildActivity(GameActivity.class).setup().get();
            tap(R.id.goback);
            assertTrue(dialog().isShowing());
            assertFalse(game.spin_btn.isEnabled());
        }
        Start.waitFor(() -> game.dailyrewardstatus != null);
        tap(R.id.goback);
        assertFalse(dialog().isShowing());
        assertTrue(game.spin_btn.isEnabled());
    }

    @Test
    public void failedLoadSendsThePlayerToLogIn() throws Exception {
        player(100, 10);
        StoreClass.sharedpreferences.edit().putString("music", "yes").apply();
        // With no users, the stub answers every per-user call with 404; music set to "yes" makes
        // the screen create its background player first.
        server.users.clear();
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = screen.get();
        Start.waitFor(game::isFinishing);
        assertEquals("false", StoreClass.sharedpreferences.getString("verify", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Something Went Wrong Please Login Again"));
        MediaPlayer music = game.backgroundMusic, effect = game.soundEffect;
        // Destroying the screen is expected to release both media players, leaving them in the END
        // state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(effect).getState());
    }

    @Test
    public void verifiedPlayerGoesStraightToTheGame() throws Exception {
        // player() sets verify to "true", so MainActivity is expected to hand off at once.
        player(100, 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
