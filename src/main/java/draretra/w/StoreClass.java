package draretra.w;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class StoreClass extends Application {

    public static SharedPreferences sharedpreferences;
    public static String baseUrl;
    public static String imgurl;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedpreferences = getSharedPreferences("spin_n_win", Context.MODE_PRIVATE);
        baseUrl = getString(R.string.server_url);
        imgurl = baseUrl + "img/";
    }
}
