/*
 * Stores itself in a static field in onCreate, so any code can reach it through getInstance. It
 * builds the Volley queue lazily on the first request, so the queue is not created before anything
 * is sent.
 */
package ayaz.inside.dream11prime.Volley_package;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: it holds the one Volley request queue that the screens send through.
 */
public class AppController extends Application {

    /**
     * Null until Application.onCreate has run.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue outlives any one screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The tag lets Volley's cancelAll(tag) later drop every request sent under it.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
