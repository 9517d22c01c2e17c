/*
 * Sets up, in Application.onCreate, the static state the activities share: the private
 * "spin_n_win" preferences, the server URL from server_url, the image URL below it ("img/"
 * appended) and the one Volley request queue.
 */
package draretra.w;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class StoreClass extends Application {

    public static SharedPreferences sharedpreferences;
    public static String baseUrl;
    public static String imgurl;
    // One queue for the whole app: its worker threads serve every request.
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedpreferences = getSharedPreferences("spin_n_win", Context.MODE_PRIVATE);
        baseUrl = getString(R.string.server_url);
        imgurl = baseUrl + "img/";
        requestQueue = Volley.newRequestQueue(this);
    }
}
