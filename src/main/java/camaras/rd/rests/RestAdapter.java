package camaras.rd.rests;

import android.os.Handler;
import android.os.Looper;

import camaras.rd.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /** Callbacks run on the main thread, so that they may touch the views. */
    public static ApiInterface createAPI() {
        // Config.SERVER_URL is read on each call, so a new value takes effect for later calls.
        // Retrofit rejects a base URL without a trailing "/".
        return new Retrofit.Builder()
                .baseUrl(Config.SERVER_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
