/*
 * Runs the spin-the-wheel game screen. The player spins a roulette-style wheel, the resting angle
 * is mapped to a pocket number, and the points are posted to a REST backend under the stored
 * deviceId, which sends back the balance, spins left and boost state for the header texts. Most
 * popups are inner Dialogs that disable the main controls when they open, re-enable them when they
 * close, and share the activity's fields for multiplier, score, referral and reward data.
 * Interstitial and rewarded video ads from the com.facebook.ads library sit between steps, and
 * rewardvideoresult names which follow-up runs when a rewarded ad closes or none is loaded. On
 * startup, calluserFxn loads the player and then check_Daily_Reward_Status runs; the welcome
 * dialog waits for both before it offers the daily reward, and any failure loading player data
 * clears the "verify" preference and returns to MainActivity.
 */
package draretra.w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends AppCompatActivity {

    /**
     * Main-screen controls. Most dialogs disable settings, redeem, boost and spin_btn when they
     * open and enable them again on close, keeping boost disabled while multiplier is "2".
     */
    ImageView settings,redeem,wheel_spin,boost;
    ImageView ballspin;
    /**
     * Loaded at the start of each spin and shown after the result dialog's button is pressed. Its
     * dismissal and the not-loaded path in showInterstial both end in callBoostUpdate.
     */
    private InterstitialAd interstitialAd;
    /**
     * rem_txt and total_txt hold server values formatted as "<number>\nSPINS" and
     * "<number>\nCOINS". The spin button compares rem_txt with "0\nSPINS", so the format written
     * by the request handlers and that check must stay in step.
     */
    TextView rem_txt,total_txt,scoretext,boostmsg;
    Random random;
    /**
     * degree is the end angle of the latest spin, from 720 to 11719. degree_old is where the next
     * rotation starts: the previous degree reduced modulo 360.
     */
    int degree = 0, degree_old = 0;
    /**
     * Half the angular width of one pocket. Pocket k spans FACTOR*k to FACTOR*(k+2) for odd k, so
     * each numbered pocket is 9.7 degrees wide.
     */
    private static final float FACTOR =  4.85f;
    Button spin_btn;
    TextView mycountry;
    ImageView mysetimg;
    /**
     * The current pocket's number as a string. currentNumber writes it, and the points dialogs and
     * calladdPointsFxn read it; "0" is the pocket that opens No_Points_Dialog.
     */
    String score ="";
    String referralCode;
    /**
     * Id of the reward tapped in Redeem_Adapter, which claim_Dialog sends as "rewardId".
     */
    String rewardId;
    /**
     * The points balance parsed to int by calluserFxn and updateFxn. Redeem_Adapter compares it
     * with 23000 before allowing a claim. calladdPointsFxn updates the shown total but not this
     * value.
     */
    int rewardscore;
    ProgressBar progress;
    /**
     * Spins finished with multiplier "1" since the last boosted spin, which resets it to 0. Each
     * multiple of five (5, 10, 15 and so on) triggers the boost-expired prompt.
     */
    int bcount = 0;
    /**
     * Server strings kept between requests. multiplier is compared as "1" for no boost and "2" for
     * an active boost. checkclaim and claimpoints are the daily bonus fields consecutiveClaim and
     * lastBonus. dailyrewardstatus is the bonus response's statusCode and stays null until that
     * response arrives.
     */
    String multiplier,checkclaim,claimpoints,dailyrewardstatus;
    /**
     * Static, so its value is shared by every instance of this activity. At 1 the next back press
     * only warns; onBackPressed then raises it to 2 and the following press leaves. Most control
     * clicks reset it to 1, so only two back presses in a row exit.
     */
    static int backButtonCount=1;
    /**
     * Holds one short-effect player at a time. Each use releases the previous player before
     * creating the next, and each completion listener releases whatever soundEffect refers to when
     * playback ends.
     */
    MediaPlayer soundEffect;
    private  RewardedVideoAd rewardedVideoAd;
    /**
     * Looping music, created only while the "music" preference is "yes". It is null otherwise,
     * which onResume and onDestroy check.
     */
    MediaPlayer  backgroundMusic;
    /**
     * Set by Points_Dialog on every fifth unboosted spin. It is read when the interstitial closes,
     * or is skipped, to decide whether to open BoostExpired_dialog.
     */
    private boolean isExpire = false;
    private final String TAG = GameActivity.class.getSimpleName();
    /**
     * Names the follow-up that runs after a rewarded ad: "boost", "dailyreward" or "redeemIN". Any
     * other value, such as "dismiss", matches no case, so only the ad itself is shown. Every
     * caller of showRewardedVideoAd sets it first.
     */
    String rewardvideoresult;

    /**
     * Binds the views, wires the main buttons, starts music if it is enabled, and opens the rules
     * or welcome dialog. It then fires the player-load and last-login requests and sets up both
     * ads. The requests are asynchronous, so multiplier and the other server fields are still null
     * when this returns; the dialogs opened here keep the controls disabled until Welcome_Dialog
     * sees the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        settings=findViewById(R.id.settings);
        redeem=findViewById(R.id.reedme);
        wheel_spin=findViewById(R.id.wheel_spin);
        ballspin=findViewById(R.id.ballspin);
        scoretext=findViewById(R.id.scoretext);
        rem_txt=findViewById(R.id.rem_txt);
        total_txt=findViewById(R.id.total_txt);
        progress=findViewById(R.id.progress);
        spin_btn=findViewById(R.id.spin_btn) ;
        boost=findViewById(R.id.boost);
        boostmsg=findViewById(R.id.boostmsg);

            spin_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calluserFxn writes chances as "<n>\nSPINS", so this exact string means no
                    // spins are left. Any other text, including the layout's initial one, starts a
                    // spin.
                    if(rem_txt.getText().toString().equalsIgnoreCase("0\nSPINS")){
                       new chancesOver(GameActivity.this).show();
                    }else{
                        setWheel_spin();
                    }

                }
            });


            Typeface tf= Typeface.createFromAsset(getAssets(),"JungleFeverInlineNF.ttf");
            spin_btn.setTypeface(tf);
            rem_txt.setTypeface(tf);
            scoretext.setTypeface(tf);
            total_txt.setTypeface(tf);
            boostmsg.setTypeface(tf);

            // getString defaults to "", so a missing preference counts as music off.
            if (StoreClass.sharedpreferences.getString("music", "").equals("yes")) {
                backgroundMusic = MediaPlayer.create(GameActivity.this, R.raw.music);
                backgroundMusic.start();
                backgroundMusic.setLooping(true);
                backgroundMusic.setVolume(50.0f, 50.0f);
            }
            // "rules" is "yes" only after logout writes it, and gameRules_dialog sets it back to
            // "no" on confirm. Both branches end at Welcome_Dialog.
            if (StoreClass.sharedpreferences.getString("rules", "").equals("yes")) {
                new gameRules_dialog(GameActivity.this).show();
            } else {
                new Welcome_Dialog(GameActivity.this).show();
                }

            // Immersive sticky mode hides the navigation and status bars. onWindowFocusChanged and
            // onResume apply the same flags, so they are restored whenever the window regains
            // focus or the activity resumes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findViewById(R.id.mylayout)
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  |
                                View.SYSTEM_UI_FLAG_FULLSCREEN  |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            // The button pulse and boost-label animations start once here. The resource files
            // decide whether they repeat.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_anim);
            spin_btn.startAnimation(animation);

            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
            boostmsg.startAnimation(animation1);

            // Disables boost, redeem and settings while Settings_Dialog is open, and
            // Settings_Dialog's back button enables them again. spin_btn is not touched here.
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boost.setEnabled(false);
                    redeem.setEnabled(false);
                    settings.setEnabled(false);
                    new Settings_Dialog(GameActivity.this).show();
                    backButtonCount = 1;
                    // Release-then-create keeps at most one effect player from this pattern alive.
                    // The same block recurs in most handlers and dialogs below.
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });


                }
            });

            // Acts only when no boost is active (multiplier "1"); with "2" the click does nothing.
            // When the rewarded ad closes, or none is loaded, the "boost" follow-up opens
            // Boost_Dialog.
            boost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardvideoresult="boost";
                    if(multiplier.equals("1")){
                        showRewardedVideoAd();
                    }
                }
            });
            // Blocks the other controls before Redeem_Dialog opens. Redeem_Dialog also disables
            // spin_btn and re-enables everything from its back button.
            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boost.setEnabled(false);
                    settings.setEnabled(false);
                    redeem.setEnabled(false);
                    backButtonCount = 1;
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                    new Redeem_Dialog(GameActivity.this).show();

                }
            });
            // Both requests run in parallel. calluserFxn chains to check_Daily_Reward_Status only
            // on success.
            calluserFxn();
            lastLogin();

        // Instantiate an InterstitialAd object.
        interstitialAd = new  InterstitialAd (this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Ends a spin the same way as the not-loaded branch of showInterstial: the
            // expired-boost prompt when isExpire is set, then callBoostUpdate to refresh the boost
            // label and re-enable the controls.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if(isExpire){
                    new BoostExpired_dialog(GameActivity.this).show();
                }
                callBoostUpdate();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loaded once here, then reloaded whenever an ad closes or is found not loaded, so a new
        // one is requested for the next use.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video has been played to the end
                Log.d(TAG, "Rewarded video completed!");


            }

            // The follow-up runs here whenever the ad closes, because onRewardedVideoCompleted
            // only logs. showRewardedVideoAd repeats this switch for the case where no ad is
            // loaded, so any change to a case has to be made in both places.
            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed: grant the pending result
                rewardedVideoAd.loadAd();
                switch (rewardvideoresult){
                    case "boost":
                        // Checks multiplier again. If it is no longer "1", a boost is already
                        // active, so the controls are restored instead of offering Boost_Dialog.
                        if(multiplier.equals("1")){
                            new Boost_Dialog(GameActivity.this).show();

                            boost.setEnabled(false);
                            settings.setEnabled(false);
                            redeem.setEnabled(false);

                            if (soundEffect != null) {
                                soundEffect.release();
                                soundEffect = null;
                            }
                            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.wonsound);
                            soundEffect.start();
                            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {

                                    soundEffect.release();
                                }
                            });

                        }else{
                            boost.setEnabled(true);
                            settings.setEnabled(true);
                            redeem.setEnabled(true);
                        }
                        backButtonCount = 1;

                        break;
                    case "dailyreward":
                        // updateFxn refreshes balance and spins after the daily bonus. The boost
                        // button follows multiplier as it is now, before that refresh answers, and
                        // updateFxn later enables boost whatever the new value is.
                        updateFxn();
                        if(multiplier.equals("2")){
                            boost.setEnabled(false);

                        }else{
                            boost.setEnabled(true);
                        }
                        settings.setEnabled(true);
                        redeem.setEnabled(true);
                        spin_btn.setEnabled(true);
                        if (soundEffect != null) {
                            soundEffect.release();
                            soundEffect = null;
                        }
                        soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                        soundEffect.start();
                        soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                                soundEffect.release();
                            }
                        });

                        break;
                    // Reached after claim_Dialog's redeemPoints request succeeded. Won_Dialog
                    // confirms the claim and updateFxn reloads the balance and spins.
                    case "redeemIN":
                        new Won_Dialog(GameActivity.this).show();
                        updateFxn();


                        break;
                }

            }
        });
        // First load. The listener above must already be set so the load result is logged.
        rewardedVideoAd.loadAd();

    }

    /**
     * Frees both ads and both media players. The players and the rewarded ad are also set to null,
     * so code that checks for null skips them afterwards.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (soundEffect != null) {
            soundEffect.release();
            soundEffect = null;
        }
        super.onDestroy();
    }



    /**
     * PUTs the current time to user/<deviceId>/lastLogin. Only the spinner and an error toast
     * react to the result; no field is read from the response.
     */
    private void lastLogin() {
        progress.setVisibility(View.VISIBLE);
        JSONObject mainobj = new JSONObject();
        try {
            java.util.Date date = new java.util.Date();
            Timestamp ts=new Timestamp(date.getTime());
            // The Timestamp object is stored as is, so JSONObject serialises it through toString,
            // in the form yyyy-mm-dd hh:mm:ss.fffffffff in the device's local time zone.
            mainobj.put("lastLogin",ts );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.PUT, StoreClass.baseUrl+"user/"+StoreClass.sharedpreferences.getString("deviceId","")+"/lastLogin", mainobj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Oops!! something went wrong.."+error,Toast.LENGTH_LONG).show();
            }
        });
        // A retry count of -1 makes Volley send the request once and never resend it after a
        // failure.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        StoreClass.requestQueue.add(objectRequest);
    }

    /**
     * Final step of a spin after the result dialog's button. With an ad loaded, the follow-up
     * waits for onInterstitialDismissed; otherwise it runs at once. The loadAd call in
     * setWheel_spin gives the ad the length of the spin to load.
     */
    public void showInterstial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // no ad to wait for: do what its dismissal does
            if(isExpire){
                new BoostExpired_dialog(GameActivity.this).show();
            }
            callBoostUpdate();
        }
    }

    /**
     * Shows the loaded rewarded ad and leaves the follow-up to onRewardedVideoClosed. If no ad is
     * loaded, it starts a new load and runs the same follow-up at once, so a missing ad never
     * blocks the player. Every caller sets rewardvideoresult first.
     */
    private void showRewardedVideoAd() {

        // Check if rewardedVideoAd has been loaded successfully
        if(!rewardedVideoAd.isAdLoaded()) {

            // No ad ready: grant the pending result right away
            rewardedVideoAd.loadAd();
            // Same cases and steps as in onRewardedVideoClosed, which must be changed together
            // with this switch.
            switch (rewardvideoresult){
                case "boost":
                    if(multiplier.equals("1")){
                        new Boost_Dialog(GameActivity.this).show();

                        boost.setEnabled(false);
                        settings.setEnabled(false);
                        redeem.setEnabled(false);

                        if (soundEffect != null) {
                            soundEffect.release();
                            soundEffect = null;
                        }
                        soundEffect = MediaPlayer.create(GameActivity.this, R.raw.wonsound);
                        soundEffect.start();
                        soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                                soundEffect.release();
                            }
                        });

                    }else{
                        boost.setEnabled(true);
                        settings.setEnabled(true);
                        redeem.setEnabled(true);
                    }
                    backButtonCount = 1;

                    break;
                case "dailyreward":
                    updateFxn();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });

                    break;
                case "redeemIN":
                    new Won_Dialog(GameActivity.this).show();
                    updateFxn();


                    break;
            }
            // Returning here keeps show() from being called on an ad that is not loaded.
            return;
        }

        // Show the ad
        rewardedVideoAd.show();
    }

    /**
     * Spins the wheel image; when the animation ends it reads the pocket and opens the result
     * dialog. Example: a previous degree of 1000 gives degree_old 280; a draw of 4000 gives degree
     * 4720, and the wheel turns 4440 degrees, from 280 to 4720, over 11 seconds.
     */
    void setWheel_spin() {
        // Starts loading the interstitial now, so it has the length of the spin to become ready
        // for showInterstial.
        interstitialAd.loadAd();
        backButtonCount = 1;
        random = new Random();
        // Starting from the old angle modulo 360 makes the new rotation begin where fillAfter left
        // the wheel, with no visible jump. For example, 4720 % 360 = 40.
        degree_old = degree % 360;
        // nextInt(11000) yields 0 to 10999, so degree runs from 720 to 11719, which is always at
        // least two full turns.
        degree = random.nextInt(11000) + 720;
        // A pivot of 0.5 and 0.5 relative to the view rotates the wheel about its own centre.
        RotateAnimation rotate = new RotateAnimation(degree_old,degree,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotate.setDuration(11000);
        // fillAfter keeps the final angle after the animation ends. Without it the wheel would
        // jump back to its start angle and stop matching the scored pocket.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks every control for the 11 seconds of the spin; the result dialog's button
                // enables them again.
                scoretext.setText("00");
                spin_btn.setEnabled(false);
                settings.setEnabled(false);
                boost.setEnabled(false);
                redeem.setEnabled(false);


                if (soundEffect != null) {
                    soundEffect.release();
                    soundEffect = null;
                }
                soundEffect = MediaPlayer.create(GameActivity.this, R.raw.spin_effect);
                soundEffect.start();
                soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        soundEffect.release();
                    }
                });

            }

            @Override

            public void onAnimationEnd(Animation animation) {
                // The pocket is looked up at 360 minus the rotation modulo 360. Example: degree
                // 4720 gives 360 - 40 = 320, which lies between FACTOR*65 = 315.25 and FACTOR*67 =
                // 324.95, so the pocket is "12\nRED". This call also writes score, which the
                // result dialogs read.
                String num = currentNumber(360-(degree%360));
                // The zero pocket returns text "0" with no colour line, so this comparison selects
                // the no-points dialog.
                if (num.equals("0")){
                    new No_Points_Dialog(GameActivity.this).show();
                }else{
                    new Points_Dialog(GameActivity.this).show();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        wheel_spin.startAnimation(rotate);

    }


    // Maps the wheel's resting angle to its pocket; each pocket spans 2 * FACTOR degrees
    private String currentNumber(int degrees) {
        // Each numbered pocket is a half-open range from FACTOR*k to FACTOR*(k+2) for odd k from 1
        // to 71. The zero pocket wraps around: from FACTOR*73 = 354.05 up to 360, and from 0 up to
        // FACTOR*1 = 4.85. The ranges do not overlap and together cover 0 to 360, so for the
        // inputs used here, 1 to 360, exactly one branch writes text and score. Example: 80 lies
        // between 72.75 and 82.45, giving "17\nBLACK" and score "17". The int argument is promoted
        // to float for each comparison.
        String text = "";
        if(degrees >= (FACTOR * 1) && degrees < (FACTOR * 3)){
            text = "32\nRED";
            score="32";
        }
        if(degrees >= (FACTOR * 3) && degrees < (FACTOR * 5)){
            text = "15\nBLACK";
            score="15";
        }
        if(degrees >= (FACTOR * 5) && degrees < (FACTOR * 7)){
            text = "19\nRED";
            score="19";
        }
        if(degrees >= (FACTOR * 7) && degrees < (FACTOR * 9)){
            text = "4\nBLACK";
            score="4";
        }
        if(degrees >= (FACTOR * 9) && degrees < (FACTOR *11)){
            text = "21\nRED";
            score="21";
        }
        if(degrees >= (FACTOR * 11) && degrees < (FACTOR *13)){
            text = "2\nBLACK";
            score="2";
        }
        if(degrees >= (FACTOR * 13) && degrees < (FACTOR *15)){
            text = "25\nRED";
            score="25";
        }
        if(degrees >= (FACTOR * 15) && degrees < (FACTOR *17)){
            text = "17\nBLACK";
            score="17";
        }
        if(degrees >= (FACTOR * 17) && degrees < (FACTOR * 19)){
            text = "34\nRED";
            score="34";
        }
        if(degrees >= (FACTOR * 19) && degrees < (FACTOR * 21)){
            text = "6\nBLACK";
            score="6";
        }
        if(degrees >= (FACTOR * 21) && degrees < (FACTOR * 23)){
            text = "27\nRED";
            score="27";
        }
        if(degrees >= (FACTOR * 23) && degrees < (FACTOR * 25)){
            text = "13\nBLACK";
            score="13";
        }
        if(degrees >= (FACTOR * 25) && degrees < (FACTOR * 27)){
            text = "36\nRED";
            score="36";
        }
        if(degrees >= (FACTOR * 27) && degrees < (FACTOR * 29)){
            text = "11\nBLACK";
            score="11";
        }
        if(degrees >= (FACTOR * 29) && degrees < (FACTOR * 31)){
            text = "30\nRED";
            score="30";
        }
        if(degrees >= (FACTOR * 31) && degrees < (FACTOR * 33)){
            text = "8\nBLACK";
            score="8";
        }
        if(degrees >= (FACTOR * 33) && degrees < (FACTOR * 35)){
            text = "23\nRED";
            score="23";
        }
        if(degrees >= (FACTOR * 35) && degrees < (FACTOR * 37)){
            text = "10\nBLACK";
            score="10";
        }
        if(degrees >= (FACTOR * 37) && degrees < (FACTOR * 39)){
            text = "5\nRED";
            score="5";
        }
        if(degrees >= (FACTOR * 39) && degrees < (FACTOR * 41)){
            text = "24\nBLACK";
            score="24";
        }
        if(degrees >= (FACTOR * 41) && degrees < (FACTOR * 43)){
            text = "16\nRED";
            score="16";
        }
        if(degrees >= (FACTOR * 43) && degrees < (FACTOR * 45)){
            text = "33\nBLACK";
            score="33";
        }
        if(degrees >= (FACTOR * 45) && degrees < (FACTOR * 47)){
            text = "1\nRED";
            score="1";
        }
        if(degrees >= (FACTOR * 47) && degrees < (FACTOR * 49)){
            text = "20\nBLACK";
            score="20";
        }
        if(degrees >= (FACTOR * 49) && degrees < (FACTOR * 51)){
            text = "14\nRED";
            score="14";
        }
        if(degrees >= (FACTOR * 51) && degrees < (FACTOR * 53)){
            text = "31\nBLACK";
            score="31";
        }
        if(degrees >= (FACTOR * 53) && degrees < (FACTOR * 55)){
            text = "9\nRED";
            score="9";
        }
        if(degrees >= (FACTOR * 55) && degrees < (FACTOR * 57)){
            text = "22\nBLACK";
            score="22";
        }
        if(degrees >= (FACTOR * 57) && degrees < (FACTOR * 59)){
            text = "18\nRED";
            score="18";
        }
        if(degrees >= (FACTOR * 59) && degrees < (FACTOR * 61)){
            text = "29\nBLACK";
            score="29";
        }
        if(degrees >= (FACTOR * 61) && degrees < (FACTOR * 63)){
            text = "7\nRED";
            score="7";
        }
        if(degrees >= (FACTOR * 63) && degrees < (FACTOR * 65)){
            text = "28\nBLACK";
            score="28";
        }
        if(degrees >= (FACTOR * 65) && degrees < (FACTOR * 67)){
            text = "12\nRED";
            score="12";
        }
        if(degrees >= (FACTOR * 67) && degrees < (FACTOR * 69)){
            text = "35\nBLACK";
            score="35";
        }
        if(degrees >= (FACTOR * 69) && degrees < (FACTOR * 71)){
            text = "3\nRED";
            score="3";
        }
        if(degrees >= (FACTOR * 71) && degrees < (FACTOR * 73)){
            text = "26\nBLACK";
            score="26";
        }
        // The upper bound is inclusive, so 360, which comes from a degree that is an exact
        // multiple of 360, also lands on zero. The second half of the condition covers 0 up to
        // 4.85.
        if( (degrees >= (FACTOR * 73) && degrees <= 360) || (degrees >= 0 && degrees < (FACTOR *1))  )  {
            text = "0";
            score="0";
        }
        // Returns the display label, with number and colour on two lines; score holds the number
        // alone.
        return text;
    }

    /**
     * Applies immersive mode again each time this window gains focus, since the system can show
     * the bars while focus is elsewhere.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            findViewById(R.id.mylayout)
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  |
                            View.SYSTEM_UI_FLAG_FULLSCREEN  |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    /**
     * Two-step exit. The first press shows a toast and raises backButtonCount. The next press, if
     * nothing reset the count in between, stops the music and starts the home screen with an
     * ACTION_MAIN / CATEGORY_HOME intent. The activity is not finished; it only moves behind the
     * launcher.
     */
    @Override
    public void onBackPressed() {
        if (backButtonCount > 1) {
            // The music teardown runs only when the preference says music is on, and sits in try
            // so an exception in it does not stop the exit.
            if (StoreClass.sharedpreferences.getString("music", "").equals("yes")) {
                try {
                    backgroundMusic.reset();
                    backgroundMusic.prepare();
                    backgroundMusic.stop();
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // FLAG_ACTIVITY_NEW_TASK lets the home activity start in its own task.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Toast.makeText(this, "Press once again to exit.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    /**
     * Applies immersive mode again and resumes music that onPause paused.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        findViewById(R.id.mylayout)
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  |
                        View.SYSTEM_UI_FLAG_FULLSCREEN  |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // backgroundMusic is null when music is off or has been released, so nothing starts then.
        if (backgroundMusic != null && !backgroundMusic.isPlaying())
            backgroundMusic.start();
        super.onResume();
    }
    /**
     * Pauses rather than releases, so onResume can continue from the same position.
     */
    @Override
    public void onPause() {

        if (StoreClass.sharedpreferences.getString("music", "").equals("yes")) {
            backgroundMusic.pause();
        }
        super.onPause();
    }

    /**
     * Loads the player record from user/<deviceId> into the header texts, referralCode,
     * rewardscore and multiplier, then chains to check_Daily_Reward_Status. Because of that order,
     * multiplier is always set before dailyrewardstatus can be. Any HTTP error, or any missing or
     * malformed field, is handled as a lost session.
     */
    void calluserFxn() {
        progress.setVisibility(View.VISIBLE);
        // Clearing the cache and calling setShouldCache(false) make every read go to the server,
        // so the balance shown never comes from an earlier cached response.
        StoreClass.requestQueue.getCache().clear();
        // Volley delivers responses on the main thread, so these handlers update views directly.
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "user/"+StoreClass.sharedpreferences.getString("deviceId","") , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("data");
                    total_txt.setText(jsonObj.getString("points")+"\nCOINS");
                    rem_txt.setText(jsonObj.getString("chances")+"\nSPINS");
                    referralCode=jsonObj.getString("referralCode");
                    // parseInt throws on a points value that is not an integer, and the catch
                    // below handles that like any other parse error, as a failed login.
                    rewardscore=Integer.parseInt(jsonObj.getString("points"));
                    multiplier=jsonObj.getString("multiplier");
                    check_Daily_Reward_Status();
                } catch (Exception b) {
                    // Marks the stored login as unverified and replaces this screen with
                    // MainActivity.
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("verify", "false");
                    editor.apply();
                    finish();
                    startActivity(new Intent(GameActivity.this, MainActivity.class));
                    Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify","false");
                editor.apply();
                finish();
                startActivity(new Intent(GameActivity.this, MainActivity.class));
                Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }


    /**
     * POSTs the current pocket number in score, together with a UTC timestamp, to
     * user/<deviceId>/increasePoints, then shows the returned points, chances and multiplier.
     * score holds the pocket number only; the doubled figure shown under boost is not what is
     * sent. Failures only show a toast, and the request is not resent.
     */
    void calladdPointsFxn() {
        progress.setVisibility(View.VISIBLE);
        JSONObject mainobj = new JSONObject();
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        // Minute precision: seconds and the time-zone offset are left out, and the literal Z marks
        // the UTC time.
        String nowAsISO = df.format(new Date());
        try {
            mainobj.put("ponitsValue",score);
            mainobj.put("date",nowAsISO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, StoreClass.baseUrl+"user/"+StoreClass.sharedpreferences.getString("deviceId","")+"/increasePoints", mainobj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                try {
                    // rewardscore is not updated here, so the redeem threshold keeps using the
                    // value from the last calluserFxn or updateFxn.
                    JSONObject jsonObj = response.getJSONObject("data");
                    total_txt.setText(jsonObj.getString("points")+"\nCOINS");
                    rem_txt.setText(jsonObj.getString("chances")+"\nSPINS");
                    multiplier=jsonObj.getString("multiplier");
                } catch (Exception b) {
                    Toast.makeText(GameActivity.this, "" + b.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),""+error.toString(),Toast.LENGTH_LONG).show();
            }
        });
        // One attempt only, so Volley never submits the same spin's points twice.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        StoreClass.requestQueue.add(objectRequest);
    }

    /**
     * Same request and failure handling as calluserFxn, but on success it also enables settings,
     * redeem and boost, and it does not chain to the daily bonus check. The rewarded-ad follow-ups
     * use it to refresh the balance.
     */
    void updateFxn() {
        progress.setVisibility(View.VISIBLE);
        StoreClass.requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "user/"+StoreClass.sharedpreferences.getString("deviceId","") , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("data");
                    total_txt.setText(jsonObj.getString("points")+"\nCOINS");
                    rem_txt.setText(jsonObj.getString("chances")+"\nSPINS");
                    referralCode=jsonObj.getString("referralCode");
                    rewardscore=Integer.parseInt(jsonObj.getString("points"));
                    multiplier=jsonObj.getString("multiplier");
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    // boost is enabled here whatever multiplier is; the boost click handler itself
                    // ignores clicks while multiplier is "2".
                    boost.setEnabled(true);

                } catch (Exception b) {
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("verify", "false");
                    editor.apply();
                    finish();
                    startActivity(new Intent(GameActivity.this, MainActivity.class));
                    Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify","false");
                editor.apply();
                finish();
                startActivity(new Intent(GameActivity.this, MainActivity.class));
                Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }

    /**
     * Reads only multiplier from the player record to set the boost label, then enables all four
     * controls. It is the last step of every spin, reached from onInterstitialDismissed or from
     * showInterstial.
     */
    void callBoostUpdate() {
        progress.setVisibility(View.VISIBLE);
        StoreClass.requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "user/"+StoreClass.sharedpreferences.getString("deviceId","") , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("data");
                    // Any value other than "1", such as "2", shows ON.
                    if(jsonObj.getString("multiplier").equals("1")){
                        boostmsg.setText("BOOST MODE : OFF");
                        boostmsg.setTextColor(Color.GRAY);
                    }else{
                        boostmsg.setText("BOOST MODE : ON");
                        boostmsg.setTextColor(Color.GREEN);

                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    boost.setEnabled(true);
                    spin_btn.setEnabled(true);
                } catch (Exception b) {
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("verify", "false");
                    editor.apply();
                    finish();
                    startActivity(new Intent(GameActivity.this, MainActivity.class));
                    Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify","false");
                editor.apply();
                finish();
                startActivity(new Intent(GameActivity.this, MainActivity.class));
                Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }


    /**
     * Reads user/<deviceId>/dailyBonus. The top-level "data" object and "statusCode" must both be
     * present, even when no bonus is due, or the session is dropped. Only a "200" status sets
     * checkclaim and claimpoints, and Welcome_Dialog opens daily_Dialog only in that same case, so
     * daily_Dialog never reads them unset.
     */
    void check_Daily_Reward_Status() {
        progress.setVisibility(View.VISIBLE);
        StoreClass.requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "user/"+StoreClass.sharedpreferences.getString("deviceId","")+"/dailyBonus" , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);

                try {
                    JSONObject mainobj = new JSONObject(response);
                    JSONObject jsonObj = mainobj.getJSONObject("data");
                    // getString also converts a numeric JSON 200 to the string "200", so the
                    // comparison below works for either form.
                    dailyrewardstatus=mainobj.getString("statusCode");

                    // On any other status, checkclaim and claimpoints keep their previous values,
                    // which are null on first entry.
                    if(dailyrewardstatus.equals("200")){
                        checkclaim = jsonObj.getString("consecutiveClaim");
                        claimpoints = jsonObj.getString("lastBonus");
                    }

                }catch (Exception e) {
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("verify", "false");
                    editor.apply();
                    finish();
                    startActivity(new Intent(GameActivity.this, MainActivity.class));
                    Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify","false");
                editor.apply();
                finish();
                startActivity(new Intent(GameActivity.this, MainActivity.class));
                Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }

    /**
     * Starts the boost on the server through a GET to startSpecialChances and stores the
     * multiplier it returns. Boost_Dialog calls it after already setting the label to BOOST
     * ACTIVE. A parse failure only shows a toast, while an HTTP error drops the session.
     */
    void activateSpecialChance() {
        progress.setVisibility(View.VISIBLE);
        StoreClass.requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "user/"+StoreClass.sharedpreferences.getString("deviceId","")+"/startSpecialChances", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("data");
                    // After this, the boost click handler and the dialogs' close buttons see the
                    // new value, normally "2", and keep boost disabled.
                    multiplier=jsonObj.getString("multiplier");
                } catch (Exception b) {

                    Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify","false");
                editor.apply();
                finish();
                startActivity(new Intent(GameActivity.this, MainActivity.class));
                Toast.makeText(GameActivity.this, "Something Went Wrong Please Login Again", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }

    /**
     * Result dialog for a non-zero pocket. When it opens it shows the score, applies boost
     * doubling, updates the boost label and counts unboosted spins; its button posts the points
     * and starts the interstitial step.
     */
    public class Points_Dialog extends Dialog {

        private Activity activity;
        private TextView title,msg,setpoints,goback;


        Points_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // FLAG_NOT_FOCUSABLE keeps this window from taking input focus while its buttons still
            // receive touches. Most dialogs below set it the same way.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_points);
            title=findViewById(R.id.title);
            msg=findViewById(R.id.msg);
            goback=findViewById(R.id.goback);
            setpoints =findViewById(R.id.setpoint);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);
            msg.setTypeface(tf);
            goback.setTypeface(tf);
            setpoints.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            // These first set both labels to the pocket text, and the call also makes score match
            // the final angle. The branch below then overwrites both labels.
            scoretext.setText(currentNumber(360-(degree%360)));
            setpoints.setText(currentNumber(360-(degree%360)));

            // Without boost, the score is shown as it is and bcount counts the spin. On every
            // fifth such spin isExpire is set, so the interstitial step ends with
            // BoostExpired_dialog. Example: bcount 4 becomes 5, 5 % 5 == 0, so isExpire becomes
            // true.
            if(multiplier.equals("1")){
                bcount++;
                isExpire=false;
                scoretext.setText(score+"\nPOINTS");
                setpoints.setText(String.valueOf(score));
                boostmsg.setText("BOOST MODE : OFF");
                boostmsg.setTextColor(Color.GRAY);
                if(bcount % 5 == 0) {
                    isExpire=true;
                }
            }
            else{
                // With boost, the shown points are doubled (score "17" displays 34), and the
                // unboosted-spin count starts over.
                boostmsg.setText("BOOST MODE : ON");
                boostmsg.setTextColor(Color.GREEN);
                bcount=0;
                isExpire=false;
                int i = Integer.parseInt(score);
                i*=2;
                scoretext.setText(i+"\nPOINTS");
                setpoints.setText(String.valueOf(i));
            }

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts score, then starts the interstitial step, which ends with
                    // callBoostUpdate enabling every control once the server answers. The enables
                    // below take effect at once.
                    calladdPointsFxn();
                    showInterstial();
                    // The boost button follows multiplier: disabled while a boost is active ("2"),
                    // enabled otherwise. The same rule is applied when most dialogs close.
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    spin_btn.setEnabled(true);
                    Points_Dialog.this.dismiss();
                }
            });
        }

    }
    /**
     * Result dialog for the zero pocket. It works like Points_Dialog, except that on every fifth
     * unboosted spin it opens BoostExpired_dialog itself instead of setting isExpire; isExpire
     * keeps whatever value Points_Dialog last gave it.
     */
    public class No_Points_Dialog extends Dialog {

        private Activity activity;
        private TextView title,msg,setpoints,goback;


        No_Points_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_no_points);
            title=findViewById(R.id.title);
            msg=findViewById(R.id.msg);
            goback=findViewById(R.id.goback);
            setpoints =findViewById(R.id.setpoint);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);
            msg.setTypeface(tf);
            goback.setTypeface(tf);
            setpoints.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            scoretext.setText(currentNumber(360-(degree%360)));
            setpoints.setText(currentNumber(360-(degree%360)));

            if(multiplier.equals("1")){
                bcount++;
                scoretext.setText(score+"\nPOINTS");
                setpoints.setText(String.valueOf(score));
                boostmsg.setText("BOOST MODE : OFF");
                boostmsg.setTextColor(Color.GRAY);
                // Same multiple-of-five rule as in Points_Dialog: bcount 10 gives 10 % 5 == 0, so
                // the prompt opens on top of this dialog.
                if(bcount % 5 == 0) {
                    new BoostExpired_dialog(GameActivity.this).show();
                }
            }
            else{
                boostmsg.setText("BOOST MODE : ON");
                boostmsg.setTextColor(Color.GREEN);
                bcount=0;
                // score is "0" here, so the doubled value is also 0.
                int i = Integer.parseInt(score);
                i*=2;

                scoretext.setText(i+"\nPOINTS");
                setpoints.setText(String.valueOf(i));
            }

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Still posts score, which is "0" here, and then runs the same interstitial
                    // step as a winning spin.
                    calladdPointsFxn();
                    showInterstial();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    spin_btn.setEnabled(true);
                    No_Points_Dialog.this.dismiss();
                }
            });
        }

    }

    /**
     * Shown by Redeem_Adapter when rewardscore is below the 23000 threshold. Its button only
     * closes it and restores the controls.
     */
    public class Error_Dialog extends Dialog {

        private Activity activity;
        private TextView title,msg,goback;


        Error_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_error);
            title=findViewById(R.id.title);
            msg=findViewById(R.id.msg);
            goback=findViewById(R.id.goback);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);
            msg.setTypeface(tf);
            goback.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Error_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                }
            });
        }

    }

    /**
     * Confirmation after a redemption, reached from the "redeemIN" follow-up once the rewarded-ad
     * step is done. It plays wonsound on open and restores the controls on close.
     */
    public class Won_Dialog extends Dialog {

        private Activity activity;
        private TextView hurray,woninfo,goback;

        Won_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_cash_convert);
            hurray=findViewById(R.id.hurray);
            woninfo=findViewById(R.id.woninfo);
            goback=findViewById(R.id.goback);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            hurray.setTypeface(tf);
            woninfo.setTypeface(tf);
            goback.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            // This dialog uses wonsound here; its close button plays btn_sound.
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.wonsound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Won_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });
        }

    }

    /**
     * Offered after the rewarded ad for "boost". Confirming sets the label, asks the server to
     * start the boost and restores the controls.
     */
    public class Boost_Dialog extends Dialog {

        private Activity activity;
        private TextView hurray,woninfo,goback;

        Boost_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_boost);
            hurray=findViewById(R.id.hurray);
            woninfo=findViewById(R.id.woninfo);
            goback=findViewById(R.id.goback);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            hurray.setTypeface(tf);
            woninfo.setTypeface(tf);
            goback.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            goback.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    // The label changes before activateSpecialChance answers; the next
                    // callBoostUpdate replaces it with ON or OFF according to the server's
                    // multiplier.
                    boostmsg.setText("BOOST ACTIVE");
                    boostmsg.setTextColor(Color.GREEN);
                    Boost_Dialog.this.dismiss();
                    activateSpecialChance();
                    // boost is enabled here even though multiplier will read "2" once the server
                    // replies; the boost click handler ignores clicks in that state.
                    boost.setEnabled(true);
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });
        }

    }

    /**
     * Collects where the chosen reward is sent. It shows mobno when the network country is IN, and
     * emailid otherwise, then POSTs the entered text as "walletAddress" with rewardId to
     * redeemPoints.
     */
    public class claim_Dialog extends Dialog {

        private String countryCodeValue;
        private Activity activity;
        private TextView title,pytminfo,pyplinfo;
        FrameLayout back_btn;
        EditText emailid,mobno;
        Button next;
        claim_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Unlike the other dialogs, this window stays focusable; with FLAG_NOT_FOCUSABLE its
            // text fields could not receive keyboard input.
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_claim);
            back_btn=findViewById(R.id.back_btn);
            title=findViewById(R.id.title);
            emailid=findViewById(R.id.emailid);
            mobno=findViewById(R.id.mobno);
            next=findViewById(R.id.next);
            pytminfo=findViewById(R.id.pytminfo);
            pyplinfo=findViewById(R.id.pyplinfo);
            final Typeface tf2= Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            emailid.setTypeface(tf2);
            mobno.setTypeface(tf2);
            pyplinfo.setTypeface(tf2);
            pytminfo.setTypeface(tf2);
            title.setTypeface(tf2);
            next.setTypeface(tf2);

            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkCountryIso returns a lowercase ISO code, or an empty string when none is
            // available, hence equalsIgnoreCase. An empty code takes the emailid path.
            countryCodeValue = telManager.getNetworkCountryIso();
            if (countryCodeValue.equalsIgnoreCase("IN")) {
                mobno.setVisibility(View.VISIBLE);
                emailid.setVisibility(View.GONE);
                pytminfo.setVisibility(View.VISIBLE);
                pyplinfo.setVisibility(View.GONE);
            } else {
                mobno.setVisibility(View.GONE);
                emailid.setVisibility(View.VISIBLE);
                pytminfo.setVisibility(View.GONE);
                pyplinfo.setVisibility(View.VISIBLE);
            }
            
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(countryCodeValue.equalsIgnoreCase("IN")){
                        // Only emptiness is checked; any non-empty text, including spaces, is sent
                        // as walletAddress.
                        if(mobno.getText().toString().equals("")){
                            Toast.makeText(activity, "Please Provide Input", Toast.LENGTH_SHORT).show();
                        }else {
                            progress.setVisibility(View.VISIBLE);
                            JSONObject mainobj = new JSONObject();

                            try {
                                mainobj.put("rewardId", rewardId);
                                mainobj.put("walletAddress", mobno.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, StoreClass.baseUrl + "user/" + StoreClass.sharedpreferences.getString("deviceId", "") + "/redeemPoints", mainobj, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progress.setVisibility(View.GONE);
                                    rewardvideoresult="redeemIN";
                                    showRewardedVideoAd();
                                    claim_Dialog.this.dismiss();

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progress.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "" + error.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                            // A retry count of -1 means one attempt, so Volley never submits a
                            // redemption twice on its own.
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                            StoreClass.requestQueue.add(objectRequest);
                        }
                    }else{
                        if(emailid.getText().toString().equals("")){
                            Toast.makeText(activity, "Please Provide Input", Toast.LENGTH_SHORT).show();
                        }else {
                            progress.setVisibility(View.VISIBLE);
                            JSONObject mainobj = new JSONObject();

                            try {
                                mainobj.put("rewardId", rewardId);
                                mainobj.put("walletAddress", emailid.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, StoreClass.baseUrl + "user/" + StoreClass.sharedpreferences.getString("deviceId", "") + "/redeemPoints", mainobj, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progress.setVisibility(View.GONE);
                                    rewardvideoresult="redeemIN";
                                    showRewardedVideoAd();
                                    claim_Dialog.this.dismiss();

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progress.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "" + error.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                            StoreClass.requestQueue.add(objectRequest);
                        }
                    }
                }
            });
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without submitting restores the controls. The redeem list was
                    // already dismissed when this dialog opened, so the player returns to the main
                    // screen.
                    claim_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                }
            });

        }

    }

    /**
     * Explains sharing. Its button restores the controls and opens the system share chooser with a
     * text built from this package's name and the player's referralCode.
     */
    public class ShareInfo_Dialog extends Dialog {

        private Activity activity;
        private TextView title,msg,goback;


        ShareInfo_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_shareapp);
            title=findViewById(R.id.title);
            msg=findViewById(R.id.msg);
            goback=findViewById(R.id.goback);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);
            msg.setTypeface(tf);
            goback.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);

            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareInfo_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                    // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                    // message; createChooser asks the user which one to use.
                    Intent share=new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT,"Spin n Win");
                    share.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName()+"\nUse Referral Code\n"+referralCode);
                    startActivity(Intent.createChooser(share,"Share via"));
                }
            });
        }

    }

    /**
     * Lists the rewards for the network country in a two-row horizontal grid. Tapping one opens
     * Error_Dialog or claim_Dialog, depending on rewardscore.
     */
    public class Redeem_Dialog extends Dialog {

        private TextView title;
        FrameLayout back_btn;
        private Activity activity;
        private RecyclerView recview;
        private String countryCodeValue;
        Redeem_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_redeem);
            back_btn =findViewById(R.id.back_btn);
            recview = findViewById(R.id.recview);
            title=findViewById(R.id.title);

            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);
            Typeface tf= Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);

            // The network country code is passed unchanged into the reward query, in the case the
            // device reports.
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            countryCodeValue = telManager.getNetworkCountryIso();

            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Redeem_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                }
            });
            // The list request starts as the dialog opens. Until it answers, the grid is empty and
            // the activity's progress bar shows.
            callRedeemFxn();

        }


        /**
         * GETs reward?country=<code> and builds five parallel lists, with one entry per reward in
         * each, stored in a map by field name for Redeem_Adapter. A missing field in any item
         * aborts the whole list with a toast and leaves the grid empty.
         */
        void callRedeemFxn() {
            final HashMap<String,ArrayList<String>> dataMap=new HashMap<>();
            final ArrayList<String> id= new ArrayList<>();
            final ArrayList<String> points = new ArrayList<>();
            final ArrayList<String> amount = new ArrayList<>();
            final ArrayList<String> mode = new ArrayList<>();
            final ArrayList<String> logo = new ArrayList<>();
            progress.setVisibility(View.VISIBLE);
            StoreClass.requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl+"reward?country="+countryCodeValue, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progress.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        // An empty "data" array gives empty lists and an empty grid, not an error.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            id.add(jobj.getString("_id"));
                            points.add(jobj.getString("points"));
                            amount.add(jobj.getString("amount"));
                            mode.add(jobj.getString("mode"));
                            logo.add(jobj.getString("logo"));

                        }

                        dataMap.put("_id",id);
                        dataMap.put("points",points);
                        dataMap.put("amount",amount);
                        dataMap.put("mode",mode);
                        dataMap.put("logo",logo);

                        // This first layout manager is replaced two lines later. For a HORIZONTAL
                        // GridLayoutManager the span count of 2 is the number of rows, and the
                        // list scrolls sideways.
                        recview.setLayoutManager(new GridLayoutManager(activity,GridLayoutManager.DEFAULT_SPAN_COUNT));
                        GridLayoutManager layoutManager = new GridLayoutManager(activity,2);
                        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        recview.setLayoutManager(layoutManager);
                        Redeem_Adapter recAdapter = new Redeem_Adapter(activity,dataMap);
                        recview.setAdapter(recAdapter);

                    } catch (Exception e) {
                        Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            request.setShouldCache(false);
            StoreClass.requestQueue.add(request);
        }

        /**
         * Binds one reward per cell from the parallel lists. The position indexes all five lists,
         * so they must have the same length, as the loop in callRedeemFxn builds them.
         */
        class Redeem_Adapter extends RecyclerView.Adapter<Redeem_Adapter.ViewHolder> {

            private Context context;
            private ArrayList<String> _id = new ArrayList<>();
            private ArrayList<String> points = new ArrayList<>();
            private ArrayList<String> amount = new ArrayList<>();
            private ArrayList<String> mode = new ArrayList<>();
            private ArrayList<String> logo = new ArrayList<>();

            /**
             * Takes the lists from the map by key. The key strings must match the ones
             * callRedeemFxn uses, or get returns null.
             */
            Redeem_Adapter(Activity context, HashMap<String, ArrayList<String>> map) {
                this.context = context;
                this._id = map.get("_id");
                this.points = map.get("points");
                this.amount = map.get("amount");
                this.mode = map.get("mode");
                this.logo = map.get("logo");
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View listItem = layoutInflater.inflate(R.layout.redeem_adapter, parent, false);
                return new ViewHolder(listItem);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                Typeface tf = Typeface.createFromAsset(getAssets(), "JungleFeverInlineNF.ttf");
                holder.mode.setTypeface(tf);
                holder.cost.setTypeface(tf);
                holder.req.setTypeface(tf);
                Glide.with(context)
                        .load(StoreClass.imgurl+logo.get(position))
                        .into(holder.img);
                holder.mode.setText(mode.get(position));
                holder.cost.setText("INR " + amount.get(position));
                holder.req.setText(points.get(position) + " COINS");
                holder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rewardId is stored on the activity before either dialog opens, because
                        // claim_Dialog reads it there when sending.
                        rewardId=_id.get(position);
                        // A rewardscore below 23000 blocks the claim: 22999 opens Error_Dialog,
                        // while 23000 opens claim_Dialog. The redeem list closes only on the claim
                        // path, so after the error it stays underneath.
                        if(rewardscore < 23000){
                            new Error_Dialog(GameActivity.this).show();
                        }else{
                            new claim_Dialog(GameActivity.this).show();
                            Redeem_Dialog.this.dismiss();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Counts by _id; the other lists have the same size.
                return _id.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {

                TextView mode, cost, req;
                LinearLayout click;
                ImageView img;

                ViewHolder(View itemView) {
                    super(itemView);
                    mode = itemView.findViewById(R.id.mode);
                    cost = itemView.findViewById(R.id.cost);
                    req = itemView.findViewById(R.id.min);
                    click = itemView.findViewById(R.id.click);
                    img = itemView.findViewById(R.id.img);
                }
            }
        }

    }

    /**
     * Settings panel with rate, privacy, contact, music toggle, share, logout, referral code and
     * country selection. The caller disables settings, redeem and boost before showing it, and
     * back restores them.
     */
    public class Settings_Dialog extends Dialog {

        private Activity activity;
        FrameLayout back_btn;
        ImageView vol_up, vol_down;
        TextView version,Privacy, contact,rateus,music, share,logout,refercode,yourcode;

        Settings_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_settings);
            back_btn = findViewById(R.id.back_btn);
            rateus=findViewById(R.id.rateus);
            Privacy=findViewById(R.id.privacy);
            refercode=findViewById(R.id.refercode);
            yourcode=findViewById(R.id.yourcode);

            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                    // Opens this package's page through a market URI, which an app-store app
                    // handles.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(goToMarket);
                }
            });
            Privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://privacy.example/policy"));
                    startActivity(goToMarket);
                }
            });

            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Settings_Dialog.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });

            music = findViewById(R.id.music);
            version = findViewById(R.id.version);
            contact = findViewById(R.id.contact);
            share = findViewById(R.id.share);
            logout = findViewById(R.id.logout);
            mycountry = findViewById(R.id.country);
            mysetimg = findViewById(R.id.setimg);

            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "JungleFeverInlineNF.ttf");
            music.setTypeface(tf);
            version.setTypeface(tf);
            contact.setTypeface(tf);
            share.setTypeface(tf);
            mycountry.setTypeface(tf);
            logout.setTypeface(tf);
            rateus.setTypeface(tf);
            Privacy.setTypeface(tf);
            refercode.setTypeface(tf);
            yourcode.setTypeface(tf);

            vol_up = findViewById(R.id.vol_up);
            vol_down = findViewById(R.id.vol_down);

            // referralCode comes from the last player load and is null until that load succeeds.
            refercode.setText(referralCode);

            // contains checks only that the key exists, so a "verify" of "false" still shows the
            // saved flag and country name.
            if(StoreClass.sharedpreferences.contains("verify")) {

                Glide.with(activity)
                        .load(StoreClass.sharedpreferences.getString("flagurl",""))
                        .into(mysetimg);
                mycountry.setText(StoreClass.sharedpreferences.getString("flagname",""));

            }
            // vol_up is shown while music is on and turns it off; vol_down is shown while music is
            // off and turns it on. So exactly one of them is visible.
            if (StoreClass.sharedpreferences.getString("music", "").equals("yes")) {
                vol_up.setVisibility(View.VISIBLE);
                vol_down.setVisibility(View.INVISIBLE);

            } else {
                vol_up.setVisibility(View.INVISIBLE);
                vol_down.setVisibility(View.VISIBLE);

            }

            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                    Intent mail = new Intent(Intent.ACTION_SENDTO);
                    // Data will only be set to email apps
                    mail.setData(Uri.parse("mailto: support@mail.example"));
                    startActivity(Intent.createChooser(mail, "Query :" + StoreClass.sharedpreferences.getString("referCode", "")));
                }
            });

            vol_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vol_up.setVisibility(View.INVISIBLE);
                    vol_down.setVisibility(View.VISIBLE);
                    // Releases the player and writes "no", so from here onResume, onPause and
                    // onBackPressed all treat music as off.
                    backgroundMusic.stop();
                    backgroundMusic.reset();
                    backgroundMusic.release();
                    backgroundMusic = null;
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("music", "no");
                    editor.apply();
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });

            vol_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vol_up.setVisibility(View.VISIBLE);
                    vol_down.setVisibility(View.INVISIBLE);
                    // A new player is created each time music is turned on, because vol_up
                    // released the old one.
                    backgroundMusic = MediaPlayer.create(GameActivity.this, R.raw.music);
                    backgroundMusic.start();
                    backgroundMusic.setLooping(true);
                    backgroundMusic.setVolume(50.0f, 50.0f);
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("music", "yes");
                    editor.apply();
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });

                }
            });
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout marks the session unverified and sets "rules" to "yes", so the next
                    // game screen starts with gameRules_dialog. The music teardown sits in try,
                    // which also absorbs the case where backgroundMusic is null because music is
                    // off.
                    SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                    editor.putString("verify", "false");
                    editor.putString("rules", "yes");
                    editor.apply();
                    try {
                        backgroundMusic.reset();
                        backgroundMusic.prepare();
                        backgroundMusic.stop();
                        backgroundMusic.release();
                        backgroundMusic = null;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                    finish();
                    startActivity(new Intent(activity, MainActivity.class));
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                    // The share dialog disables all four controls itself and restores them from
                    // its button.
                    new ShareInfo_Dialog(GameActivity.this).show();
                    Settings_Dialog.this.dismiss();
                }
            });

            // Swaps this panel for Change_Country_Dialog, which opens a new Settings_Dialog when
            // it closes.
            mycountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Change_Country_Dialog(GameActivity.this).show();
                    Settings_Dialog.this.dismiss();
                    backButtonCount = 1;
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });


        }

    }

    /**
     * Country picker that loads flags from the country endpoint into a four-row horizontal grid.
     * Its own soundEffect and progress fields shadow the activity's, so inside this dialog those
     * names refer to the dialog's own player and to the ProgressBar in its layout.
     */
    public class Change_Country_Dialog extends Dialog {

        private Activity activity;
        public  Dialog d;
        private RecyclerView flagview;
        private MediaPlayer soundEffect;
        private ProgressBar progress;
        private FrameLayout back_btn;
        String flagname;

        Change_Country_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.change_dialog_country);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            flagview = findViewById(R.id.flagview);
            progress = findViewById(R.id.progress);
            back_btn = findViewById(R.id.back_btn);
            // Going back opens a new Settings_Dialog, since the original was dismissed when this
            // one opened.
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Change_Country_Dialog.this.dismiss();
                    new Settings_Dialog(GameActivity.this).show();
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundEffect.release();
                        }
                    });
                }
            });
            // Starts the flag request; the grid fills in when it returns.
            callFlagFxn();
        }

        /**
         * Same pattern as callRedeemFxn: three parallel lists keyed by field name, with one entry
         * per country. A missing field in any item aborts with a toast.
         */
        void callFlagFxn() {
            final HashMap<String,ArrayList<String>> dataMap=new HashMap<>();
            final ArrayList<String> id= new ArrayList<>();
            final ArrayList<String> flag = new ArrayList<>();
            final ArrayList<String> country = new ArrayList<>();
            progress.setVisibility(View.VISIBLE);
            StoreClass.requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl+"country", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progress.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            id.add(jobj.getString("_id"));
                            country.add(jobj.getString("country"));
                            flag.add(jobj.getString("flag"));
                        }

                        dataMap.put("_id",id);
                        dataMap.put("country",country);
                        dataMap.put("flag",flag);

                        flagview.setLayoutManager(new GridLayoutManager(activity,GridLayoutManager.DEFAULT_SPAN_COUNT));
                        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
                        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        flagview.setLayoutManager(layoutManager);
                        MyFlagAdapter recAdapter = new MyFlagAdapter(activity,dataMap);
                        flagview.setAdapter(recAdapter);

                    } catch (Exception e) {
                        Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            request.setShouldCache(false);
            StoreClass.requestQueue.add(request);
        }

        /**
         * Shows one flag image per cell; tapping it stores that country as the player's choice.
         */
        class MyFlagAdapter extends RecyclerView.Adapter<MyFlagAdapter.ViewHolder> {

            private Context context;
            private ArrayList<String> _id = new ArrayList<>();
            private ArrayList<String> flag = new ArrayList<>();
            private ArrayList<String> country = new ArrayList<>();

            MyFlagAdapter(Activity context, HashMap<String, ArrayList<String>> map) {
                this.context = context;
                this._id = map.get("_id");
                this.flag = map.get("flag");
                this.country = map.get("country");
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View listItem = layoutInflater.inflate(R.layout.chenge_flag_adapter, parent, false);
                return new ViewHolder(listItem);
            }

            @Override
            public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
                Glide.with(context)
                        .load(StoreClass.imgurl+flag.get(position))
                        .into(holder.setimg);

                // Choosing a flag updates the settings views through mycountry and mysetimg,
                // assigns MainActivity.flag_Id, stops the music and saves the choice.
                holder.setimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (soundEffect != null) {
                            soundEffect.release();
                            soundEffect = null;
                        }
                        soundEffect = MediaPlayer.create(activity, R.raw.btn_sound);
                        soundEffect.start();
                        soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                                soundEffect.release();
                            }
                        });
                        // flagname keeps the chosen flag's image path on this dialog; the
                        // preference named "flagname" stores the country name instead.
                        flagname = flag.get(position);
                        Glide.with(context)
                                .load(StoreClass.imgurl+flag.get(position))
                                .into(mysetimg);
                        mycountry.setText(country.get(position));
                        MainActivity.flag_Id= _id.get(position);
                        // The preferences below switch music to "no", so the player is stopped and
                        // released to match.
                        if (backgroundMusic != null) {
                            backgroundMusic.stop();
                            backgroundMusic.release();
                            backgroundMusic = null;
                        }

                        // Sets verify to "true" and deviceId to the device's ANDROID_ID, the id
                        // that later requests put in their paths.
                        SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                        editor.putString("verify","true");
                        editor.putString("flagurl",StoreClass.imgurl+flag.get(position));
                        editor.putString("flagname",country.get(position));
                        editor.putString("music","no");
                        editor.putString("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        editor.apply();
                        Change_Country_Dialog.this.dismiss();
                        // The new Settings_Dialog reads flagurl and flagname back from the
                        // preferences just written; apply updates the in-memory values at once.
                        new Settings_Dialog(GameActivity.this).show();

                    }
                });

            }


            @Override
            public int getItemCount() {
                return _id.size();
            }


            class ViewHolder extends RecyclerView.ViewHolder {

                ImageView  setimg;

                ViewHolder(View itemView) {
                    super(itemView);
                    setimg = itemView.findViewById(R.id.setimg);
                }
            }
        }

    }



    /**
     * Shown instead of a spin when rem_txt reads zero spins. It only closes and restores the
     * controls.
     */
    public class chancesOver extends Dialog {

        private Activity activity;
        private TextView title,msg,goback;
        private ImageView wheel;

        chancesOver(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.chance_over_dialog);
            title=findViewById(R.id.title);
            msg=findViewById(R.id.msg);
            goback=findViewById(R.id.goback);
            wheel=findViewById(R.id.wheel);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            title.setTypeface(tf);
            msg.setTypeface(tf);
            goback.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);
            // animactivity is also used by the welcome dialog's wheel image.
            wheel.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.animactivity));
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chancesOver.this.dismiss();
                    if(multiplier.equals("2")){
                        boost.setEnabled(false);

                    }else{
                        boost.setEnabled(true);
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    spin_btn.setEnabled(true);
                }
            });
        }

    }

    /**
     * Daily bonus streak with six chests, d1 to d6, and tick marks tc1 to tc6. checkclaim, "1" to
     * "6", picks the single enabled, animated chest and shows ticks for the lower numbers. Tapping
     * a chest reveals claimpoints, and the close button runs the "dailyreward" rewarded-ad step.
     */
    public class daily_Dialog extends Dialog {

        private Activity activity;
        private TextView goback,won,t2,t3,t4,t5,t6,woninfo,setpoint;
        ImageView d1,d2,d3,d4,d5,d6,tc1,tc2,tc3,tc4,tc5,tc6;
        LinearLayout claimlayout;

        daily_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_daily);
            woninfo=findViewById(R.id.woninfo);
            goback=findViewById(R.id.goback);
            won=findViewById(R.id.won);
            setpoint = findViewById(R.id.setpoint);
            t2=findViewById(R.id.t2);
            t3=findViewById(R.id.t3);
            t4=findViewById(R.id.t4);
            t5=findViewById(R.id.t5);
            t6=findViewById(R.id.t6);
            d1=findViewById(R.id.d1);
            d2=findViewById(R.id.d2);
            d3=findViewById(R.id.d3);
            d4=findViewById(R.id.d4);
            d5=findViewById(R.id.d5);
            d6=findViewById(R.id.d6);
            tc1=findViewById(R.id.tc1);
            tc2=findViewById(R.id.tc2);
            tc3=findViewById(R.id.tc3);
            tc4=findViewById(R.id.tc4);
            tc5=findViewById(R.id.tc5);
            tc6=findViewById(R.id.tc6);
            claimlayout=findViewById(R.id.claimlayout);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            woninfo.setTypeface(tf);
            goback.setTypeface(tf);
            won.setTypeface(tf);
            t2.setTypeface(tf);
            t3.setTypeface(tf);
            t4.setTypeface(tf);
            t5.setTypeface(tf);
            t6.setTypeface(tf);
            setpoint.setTypeface(tf);
            boost.setEnabled(false);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            spin_btn.setEnabled(false);
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.daily_dialog);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    soundEffect.release();
                }
            });

            // Example: checkclaim "3" animates d3, shows tc1 and tc2, and leaves d3 as the only
            // enabled chest.
            if (checkclaim.equalsIgnoreCase("1")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d1.startAnimation(animation);
                d1.setEnabled(true);
                d2.setEnabled(false);
                d3.setEnabled(false);
                d4.setEnabled(false);
                d5.setEnabled(false);
                d6.setEnabled(false);
            } else if (checkclaim.equalsIgnoreCase("2")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d2.startAnimation(animation);
                tc1.setVisibility(View.VISIBLE);
                d1.setEnabled(false);
                d2.setEnabled(true);
                d3.setEnabled(false);
                d4.setEnabled(false);
                d5.setEnabled(false);
                d6.setEnabled(false);
            } else if (checkclaim.equalsIgnoreCase("3")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d3.startAnimation(animation);
                tc1.setVisibility(View.VISIBLE);
                tc2.setVisibility(View.VISIBLE);
                d1.setEnabled(false);
                d2.setEnabled(false);
                d3.setEnabled(true);
                d4.setEnabled(false);
                d5.setEnabled(false);
                d6.setEnabled(false);
            } else if (checkclaim.equalsIgnoreCase("4")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d4.startAnimation(animation);
                tc1.setVisibility(View.VISIBLE);
                tc2.setVisibility(View.VISIBLE);
                tc3.setVisibility(View.VISIBLE);
                d1.setEnabled(false);
                d2.setEnabled(false);
                d3.setEnabled(false);
                d4.setEnabled(true);
                d5.setEnabled(false);
                d6.setEnabled(false);
            } else if (checkclaim.equalsIgnoreCase("5")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d5.startAnimation(animation);
                tc1.setVisibility(View.VISIBLE);
                tc2.setVisibility(View.VISIBLE);
                tc3.setVisibility(View.VISIBLE);
                tc4.setVisibility(View.VISIBLE);
                d1.setEnabled(false);
                d2.setEnabled(false);
                d3.setEnabled(false);
                d4.setEnabled(false);
                d5.setEnabled(true);
                d6.setEnabled(false);
            } else if (checkclaim.equalsIgnoreCase("6")) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d6.startAnimation(animation);
                tc1.setVisibility(View.VISIBLE);
                tc2.setVisibility(View.VISIBLE);
                tc3.setVisibility(View.VISIBLE);
                tc4.setVisibility(View.VISIBLE);
                tc5.setVisibility(View.VISIBLE);
                d1.setEnabled(false);
                d2.setEnabled(false);
                d3.setEnabled(false);
                d4.setEnabled(false);
                d5.setEnabled(false);
                d6.setEnabled(true);
            } else {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_anim);
                d1.startAnimation(animation);
            }
            
            d1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each chest click disables that chest so it opens once, ticks it and shows
                    // claimpoints. No request is sent from here; the follow-up after the ad calls
                    // updateFxn to read the new balance.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d1.startAnimation(animation);
                    d1.setEnabled(false);
                    tc1.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            d2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d2.startAnimation(animation);
                    d2.setEnabled(false);
                    tc2.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            d3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d3.startAnimation(animation);
                    d3.setEnabled(false);
                    tc3.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            d4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d4.startAnimation(animation);
                    d4.setEnabled(false);
                    tc4.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            d5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d5.startAnimation(animation);
                    d5.setEnabled(false);
                    tc5.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            d6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reward_zoom);
                    d6.startAnimation(animation);
                    d6.setEnabled(false);
                    tc6.setVisibility(View.VISIBLE);
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.chest_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    claimlayout.setVisibility(View.VISIBLE);
                    setpoint.setText(claimpoints);
                }
            });
            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog can be closed without opening a chest, and the "dailyreward" step
                    // runs either way.
                    rewardvideoresult="dailyreward";
                    showRewardedVideoAd();
                    daily_Dialog.this.dismiss();
                }
            });
        }

    }

    /**
     * Prompt shown when the count of unboosted spins reaches a multiple of five. boost1 runs the
     * "boost" ad step; goback runs an ad under "dismiss", which matches no follow-up case.
     */
    public class BoostExpired_dialog extends Dialog {

        private Activity activity;
        private TextView welcome,msg,goback,boost1;

        BoostExpired_dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_exhausted_boost);
            welcome=findViewById(R.id.welcome);
            goback=findViewById(R.id.goback);
            boost1=findViewById(R.id.boost);
            msg=findViewById(R.id.msg);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            welcome.setTypeface(tf);
            goback.setTypeface(tf);
            msg.setTypeface(tf);
            boost1.setTypeface(tf);
            settings.setEnabled(false);
            redeem.setEnabled(false);
            boost.setEnabled(false);
            spin_btn.setEnabled(false);
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });

            boost1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardvideoresult="boost";
                    showRewardedVideoAd();
                    // Controls are enabled right away; the "boost" follow-up may disable them
                    // again while Boost_Dialog is open.
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    boost.setEnabled(true);
                    spin_btn.setEnabled(true);
                    BoostExpired_dialog.this.dismiss();
                }
            });
            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "dismiss" still shows a loaded rewarded ad, with no follow-up; if none is
                    // loaded, only a new load starts.
                    rewardvideoresult="dismiss";
                    showRewardedVideoAd();
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    boost.setEnabled(true);
                    spin_btn.setEnabled(true);
                    BoostExpired_dialog.this.dismiss();
                }
            });


        }

    }

    /**
     * Rules shown on entry when "rules" is "yes", which is the case after logout. Confirming
     * stores "no" and hands over to Welcome_Dialog, which keeps the controls disabled.
     */
    public class gameRules_dialog extends Dialog {

        private Activity activity;
        private TextView welcome,msg,goback;

        gameRules_dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_rules);
            welcome=findViewById(R.id.welcome);
            goback=findViewById(R.id.goback);
            msg=findViewById(R.id.msg);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            welcome.setTypeface(tf);
            goback.setTypeface(tf);
            msg.setTypeface(tf);
            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });
            settings.setEnabled(false);
            redeem.setEnabled(false);
            boost.setEnabled(false);
            spin_btn.setEnabled(false);

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor1 = StoreClass.sharedpreferences.edit();
                    // Written only on confirm, so leaving before confirming shows the rules again
                    // on the next entry.
                    editor1.putString("rules", "no");
                    editor1.apply();
                    gameRules_dialog.this.dismiss();
                    new Welcome_Dialog(activity).show();

                }
            });


        }

    }

    /**
     * Entry dialog shown after the rules, or on its own on each start. Its button waits for the
     * player and daily bonus data, sets the boost label from multiplier, opens daily_Dialog when a
     * bonus is due, and enables the controls.
     */
    public class Welcome_Dialog extends Dialog {

        private Activity activity;
        private TextView welcome,to,vegaswheel,goback;
        private ImageView wheel;

        Welcome_Dialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setContentView(R.layout.dialog_welcome);
            wheel=findViewById(R.id.wheel);
            welcome=findViewById(R.id.welcome);
            to=findViewById(R.id.to);
            vegaswheel=findViewById(R.id.vegaswheel);
            goback=findViewById(R.id.goback);
            Typeface tf=Typeface.createFromAsset(activity.getAssets(),"JungleFeverInlineNF.ttf");
            welcome.setTypeface(tf);
            to.setTypeface(tf);
            vegaswheel.setTypeface(tf);
            goback.setTypeface(tf);
            wheel.startAnimation(AnimationUtils.loadAnimation(GameActivity.this,R.anim.animactivity));


            if (soundEffect != null) {
                soundEffect.release();
                soundEffect = null;
            }
            soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
            soundEffect.start();
            soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    soundEffect.release();
                }
            });
            settings.setEnabled(false);
            redeem.setEnabled(false);
            boost.setEnabled(false);
            spin_btn.setEnabled(false);

            goback.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    // dailyrewardstatus is set only after calluserFxn has stored multiplier, so a
                    // non-null value here also means multiplier below is set. A click before then
                    // does nothing, and the player has to press again.
                    if (dailyrewardstatus == null) {
                        // the player's data is still on its way
                        return;
                    }
                    if (soundEffect != null) {
                        soundEffect.release();
                        soundEffect = null;
                    }
                    soundEffect = MediaPlayer.create(GameActivity.this, R.raw.btn_sound);
                    soundEffect.start();
                    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundEffect.release();
                        }
                    });
                    // Sets the boost label from the freshly loaded multiplier, since no spin has
                    // run callBoostUpdate yet.
                    if(multiplier.equals("1")){
                        boostmsg.setText("BOOST MODE : OFF");
                        boostmsg.setTextColor(Color.GRAY);
                    }
                    else{
                        boostmsg.setText("BOOST MODE : ON");
                        boostmsg.setTextColor(Color.GREEN);

                    }
                    // Only "200" opens the daily dialog; any other status just closes this one.
                    if(dailyrewardstatus.equals("200")){
                        new daily_Dialog(GameActivity.this).show();
                        Welcome_Dialog.this.dismiss();
                    }
                    settings.setEnabled(true);
                    redeem.setEnabled(true);
                    boost.setEnabled(true);
                    spin_btn.setEnabled(true);
                    Welcome_Dialog.this.dismiss();
                }
            });


        }

    }
}
