/*
 * Drives the app through Robolectric the way a player would, against the in-JVM GameServer, and
 * checks both the screen and the server's User record after each action. Most tests start from
 * AppTest.player, which seeds a user together with the preferences a finished login leaves, then
 * open or play the game screen. Answers from the server arrive asynchronously, so the tests wait
 * for them with Start.waitFor before asserting.
 */
package draretra.w;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import draretra.stub.GameServer;
import draretra.stub.Start;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// One test for each thing a player does with the app, taken as the player takes it.
public class PlayerTest extends AppTest {

    @Test
    public void logInByPickingACountry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView flags = main.findViewById(R.id.flagview);
        // The stub server lists four countries (IN, US, GB, DE), so four children means the list
        // arrived and was bound; child 1 is US.
        Start.waitFor(() -> flags.getChildCount() == 4);
        flags.getChildAt(1).performClick();
        Start.waitFor(main::isFinishing);
        assertEquals("US", MainActivity.flag_Id);
        assertEquals("true", StoreClass.sharedpreferences.getString("verify", ""));
        assertEquals(Start.ANDROID_ID, StoreClass.sharedpreferences.getString("deviceId", ""));
        assertEquals(StoreClass.imgurl + "us.png", StoreClass.sharedpreferences.getString("flagurl", ""));
        assertEquals("United States", StoreClass.sharedpreferences.getString("flagname", ""));
        assertEquals("no", StoreClass.sharedpreferences.getString("music", ""));
        GameServer.User user = server.users.get(Start.ANDROID_ID);
        assertEquals("US", user.country);
        // The stub derives referralCode from the hash of the device id, so the saved code is
        // compared with the server's record, not a fixed string.
        assertEquals(user.referralCode, StoreClass.sharedpreferences.getString("referCode", ""));
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openTheGameScreen() throws Exception {
        GameServer.User user = player(500, 7);
        GameActivity game = open();
        assertEquals("500\nCOINS", game.total_txt.getText().toString());
        assertEquals("7\nSPINS", game.rem_txt.getText().toString());
        assertEquals("SW00A1B2", game.referralCode);
        // player() set lastClaim to today, so the dailyBonus call is answered with "409" and no
        // bonus is added.
        assertEquals("409", game.dailyrewardstatus);
        // The lastLogin update comes as a later call, so the test waits for it before checking the
        // welcome dialog.
        Start.waitFor(() -> user.lastLogin != null);
        assertTrue(dialog() instanceof GameActivity.Welcome_Dialog);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void spinTheWheel() throws Exception {
        GameServer.User user = player(100, 10);
        GameActivity game = play();
        // Counted before spinning: a request queue made per call would start new Volley dispatcher
        // threads and raise this count.
        int threads = Thread.activeCount();
        spin(game);
        int won = Integer.parseInt(text(R.id.setpoint));
        assertEquals(won, Integer.parseInt(game.score));
        tap(R.id.goback);
        // The stub server takes one of the 10 spins per increasePoints call, leaving 9.
        Start.waitFor(() -> game.rem_txt.getText().toString().equals("9\nSPINS"));
        // At multiplier 1 the server adds the won value once: 100 plus won.
        assertEquals((100 + won) + "\nCOINS", game.total_txt.getText().toString());
        assertEquals(100 + won, user.points);
        assertTrue("the app's one request queue serves every call", Thread.activeCount() <= threads);
    }

    @Test
    public void noSpinsLeft() throws Exception {
        player(100, 0);
        GameActivity game = play();
        game.spin_btn.performClick();
        assertTrue(dialog() instanceof GameActivity.chancesOver);
        // The wheel carries no animation, which shows that no spin started.
        assertNull(game.wheel_spin.getAnimation());
    }

    @Test
    public void boost() throws Exception {
        GameServer.User user = player(100, 10);
        GameActivity game = play();
        game.boost.performClick();
        assertTrue(dialog() instanceof GameActivity.Boost_Dialog);
        tap(R.id.goback);
        assertEquals("BOOST ACTIVE", game.boostmsg.getText().toString());
        // The stub's startSpecialChances sets multiplier 2 with three boosted spins; the screen
        // keeps it as the string "2".
        Start.waitFor(() -> "2".equals(game.multiplier));
        assertEquals(2, user.multiplier);
    }

    @Test
    public void dailyReward() throws Exception {
        GameServer.User user = player(100, 10);
        // Last claimed yesterday with a streak of 2, so the server raises the streak to 3 and pays
        // 100 times 3 = 300, giving 100 + 300 = 400 coins.
        user.lastClaim = user.lastClaim.minusDays(1);
        user.consecutiveClaim = 2;
        GameActivity game = play();
        assertTrue(dialog() instanceof GameActivity.daily_Dialog);
        // Tapping d3, the chest for the third consecutive day, reveals the claim layout showing
        // 300.
        tap(R.id.d3);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.claimlayout).getVisibility());
        assertEquals("300", text(R.id.setpoint));
        tap(R.id.goback);
        Start.waitFor(() -> game.total_txt.getText().toString().equals("400\nCOINS"));
        assertEquals(3, user.consecutiveClaim);
    }

    @Test
    public void redeemCoins() throws Exception {
        GameServer.User user = player(30000, 10);
        GameActivity game = play();
        game.redeem.performClick();
        RecyclerView rewards = dialog().findViewById(R.id.recview);
        // Both country groups in the stub hold two rewards, so it is the first row reading Mobile
        // Wallet that shows the IN rewards were requested.
        Start.waitFor(() -> rewards.getChildCount() == 2);
        View reward = rewards.getChildAt(0);
        assertEquals("Mobile Wallet", ((TextView) reward.findViewById(R.id.mode)).getText().toString());
        assertEquals("23000 COINS", ((TextView) reward.findViewById(R.id.min)).getText().toString());
        Start.waitFor(() -> ((ImageView) reward.findViewById(R.id.img)).getDrawable() != null);
        reward.findViewById(R.id.click).performClick();
        assertTrue(dialog() instanceof GameActivity.claim_Dialog);
        ((EditText) dialog().findViewById(R.id.mobno)).setText("9876543210");
        tap(R.id.next);
        Start.waitFor(() -> dialog() instanceof GameActivity.Won_Dialog);
        // The first IN reward costs 23000, so 30000 - 23000 = 7000 coins remain.
        Start.waitFor(() -> game.total_txt.getText().toString().equals("7000\nCOINS"));
        assertEquals(7000, user.points);
    }

    @Test
    public void musicOnAndOff() throws Exception {
        GameActivity game = settings();
        // vol_down is the button that turns music on, and the choice is stored as "yes"; a newly
        // opened screen reads it and plays at once.
        tap(R.id.vol_down);
        assertTrue(game.backgroundMusic.isPlaying());
        assertEquals("yes", StoreClass.sharedpreferences.getString("music", ""));
        GameActivity again = open();
        assertTrue(again.backgroundMusic.isPlaying());
        again.settings.performClick();
        tap(R.id.vol_up);
        // vol_up stops the music and drops the player, leaving the field null, and stores "no".
        assertNull(again.backgroundMusic);
        assertEquals("no", StoreClass.sharedpreferences.getString("music", ""));
    }

    @Test
    public void shareTheReferralCode() throws Exception {
        GameActivity game = settings();
        tap(R.id.share);
        assertTrue(dialog() instanceof GameActivity.ShareInfo_Dialog);
        tap(R.id.goback);
        // The started activity is a chooser, and the ACTION_SEND intent rides in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("details?id=draretra.w") && text.endsWith("SW00A1B2"));
    }

    @Test
    public void changeCountry() throws Exception {
        GameActivity game = settings();
        // Music is turned on first, so the test can show that picking a country stores "no" and
        // drops the player.
        tap(R.id.vol_down);
        tap(R.id.country);
        RecyclerView flags = dialog().findViewById(R.id.flagview);
        Start.waitFor(() -> flags.getChildCount() == 4);
        // Child 3 is DE, the fourth stub country; the settings dialog is expected to return, now
        // labeled Germany.
        flags.getChildAt(3).performClick();
        assertEquals("Germany", StoreClass.sharedpreferences.getString("flagname", ""));
        assertEquals(StoreClass.imgurl + "de.png", StoreClass.sharedpreferences.getString("flagurl", ""));
        assertTrue(dialog() instanceof GameActivity.Settings_Dialog);
        assertEquals("Germany", text(R.id.country));
        assertEquals("no", StoreClass.sharedpreferences.getString("music", ""));
        assertNull(game.backgroundMusic);
    }

    @Test
    public void logOut() throws Exception {
        GameActivity game = settings();
        tap(R.id.logout);
        assertTrue(game.isFinishing());
        assertEquals("false", StoreClass.sharedpreferences.getString("verify", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // After logout, the next game screen shows the rules dialog before the welcome dialog and
        // records "rules" as "no".
        open();
        assertTrue(dialog() instanceof GameActivity.gameRules_dialog);
        tap(R.id.goback);
        assertTrue(dialog() instanceof GameActivity.Welcome_Dialog);
        assertEquals("no", StoreClass.sharedpreferences.getString("rules", ""));
    }

    @Test
    public void ratePrivacyAndContact() throws Exception {
        GameActivity game = settings();
        // player() stores no referCode, and the contact chooser's title is built from it: "Query
        // :" followed by the code.
        StoreClass.sharedpreferences.edit().putString("referCode", "SW00A1B2").apply();
        tap(R.id.rateus);
        assertEquals("market://details?id=draretra.w", shadowOf(game).getNextStartedActivity().getDataString());
        tap(R.id.privacy);
        assertEquals("https://privacy.example/policy", shadowOf(game).getNextStartedActivity().getDataString());
        tap(R.id.contact);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto: support@mail.example", mail.getDataString());
        assertEquals("Query :SW00A1B2", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void leaveWithBack() throws Exception {
        player(100, 10);
        GameActivity game = play();
        // The back counter is static and starts here at 1: the first press only shows the toast
        // and starts nothing, and the second press starts the home screen.
        GameActivity.backButtonCount = 1;
        game.onBackPressed();
        assertEquals("Press once again to exit.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        game.onBackPressed();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
