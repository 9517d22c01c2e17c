/*
 * Shows the country-picking login screen, or skips it when this device is already marked verified.
 * callFlagFxn fetches the country list from baseUrl + "country" through the shared Volley queue
 * and hands its data array to FlagAdapter, which draws one flag per entry. Tapping a flag calls
 * login, which posts the device's ANDROID_ID and the chosen country id to baseUrl + "user". On
 * success it writes the flag, name, referral code and the "verify" marker to the shared
 * preferences and replaces this screen with GameActivity. Both requests read StoreClass's static
 * fields, so StoreClass.onCreate must have run first.
 */
package draretra.w;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it still holds the _id of the last tapped flag after this activity finishes;
     * login sets it before the request is sent, so it changes even when the request fails.
     */
    public static String flag_Id;
    RecyclerView flagview;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A device whose preferences hold verify "true" leaves at once: the return comes before
        // setContentView, so the flag list is never inflated or requested.
        if (StoreClass.sharedpreferences.getString("verify", "").equals("true")) {
            finish();
            startActivity(new Intent(MainActivity.this, GameActivity.class));
            return;
        }
        setContentView(R.layout.activity_main);
        flagview = findViewById(R.id.flagview);
        progress = findViewById(R.id.progress);
        callFlagFxn();
    }

    void callFlagFxn() {
        progress.setVisibility(View.VISIBLE);
        // Only a JSON object with a "data" array is accepted; any other body ends in the catch
        // below with a toast.
        StringRequest request = new StringRequest(Request.Method.GET, StoreClass.baseUrl + "country", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    // A horizontal grid with 4 spans lays out 4 rows and scrolls sideways, filling
                    // each column top to bottom: with four countries, positions 0 to 3 make one
                    // column.
                    GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 4);
                    layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                    flagview.setLayoutManager(layoutManager);
                    flagview.setAdapter(new FlagAdapter(new JSONObject(response).getJSONArray("data")));
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Bypasses Volley's response cache, so each visit asks the server for the list again.
        request.setShouldCache(false);
        StoreClass.requestQueue.add(request);
    }

    void login(final JSONObject flag) {
        flag_Id = flag.optString("_id");
        // The device's ANDROID_ID identifies the player in the request and is also saved under
        // "deviceId" on success.
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject mainobj = new JSONObject();
        try {
            mainobj.put("deviceId", deviceId);
            mainobj.put("country", flag_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress.setVisibility(View.VISIBLE);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, StoreClass.baseUrl + "user", mainobj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                // Only a successful POST writes these keys: "verify" is what onCreate checks on
                // the next launch, and music starts as "no" for every new login.
                SharedPreferences.Editor editor = StoreClass.sharedpreferences.edit();
                editor.putString("verify", "true");
                editor.putString("deviceId", deviceId);
                editor.putString("flagurl", StoreClass.imgurl + flag.optString("flag"));
                editor.putString("flagname", flag.optString("country"));
                editor.putString("music", "no");
                editor.putString("referCode", response.optJSONObject("data").optString("referralCode"));
                editor.apply();
                finish();
                startActivity(new Intent(MainActivity.this, GameActivity.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Oops!! something went wrong.." + error, Toast.LENGTH_LONG).show();
            }
        });
        // Volley reads a zero timeout as no time limit, and with -1 retries a failed POST is not
        // resent but goes straight to the error listener.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        StoreClass.requestQueue.add(objectRequest);
    }

    class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.ViewHolder> {

        private final JSONArray flags;

        FlagAdapter(JSONArray flags) {
            this.flags = flags;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chenge_flag_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The click listener is set on every bind and captures this position's flag, so a
            // recycled holder never reports the flag it showed before.
            final JSONObject flag = flags.optJSONObject(position);
            Glide.with(MainActivity.this)
                    .load(StoreClass.imgurl + flag.optString("flag"))
                    .into(holder.setimg);
            holder.setimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login(flag);
                }
            });
        }

        @Override
        public int getItemCount() {
            return flags.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView setimg;

            ViewHolder(View itemView) {
                super(itemView);
                setimg = itemView.findViewById(R.id.setimg);
            }
        }
    }
}
