/*
 * Builds one Retrofit instance for the app's API and caches it, rebuilding it whenever BASE_URL
 * stops matching the cached base, and hands every call's callback to the main thread.
 */
package com.lorrozo.app.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * The API server's address; the stand-in server listens here by default. Point it elsewhere
     * before the next getClient call.
     */
    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // BASE_URL must end in a slash or Retrofit's builder throws; a value whose parsed form
        // prints differently would rebuild on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            // Callbacks are posted to the main looper, so they run only when that looper is run.
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            handler.post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
