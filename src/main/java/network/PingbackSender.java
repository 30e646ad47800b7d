package network;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a pingback URL with an HTTP GET on the calling thread. Failures are logged, never thrown.
 */
public abstract class PingbackSender {
    private static final String TAG = "PingbackSender";
    private static final OkHttpClient client = new OkHttpClient();

    public static void send(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w(TAG, "pingback answered " + response.code() + ": " + url);
                }
            }
        } catch (Exception e) {
            // No server, a bad URL or a broken connection: the pingback is dropped.
            Log.w(TAG, "pingback failed: " + url + " (" + e + ")");
        }
    }
}
