/*
 * Runs one GET at a time through Volley, checking connectivity first, and reports back through one
 * of the three IVolleyHandler callbacks. Each request gets its own RequestQueue, which done()
 * stops once the answer or error arrives. done() also closes the progress dialog, when there is
 * one, before the handler runs, so the handler never sees it still open. The progress flag is
 * fixed per instance, while mDialog holds the dialog of the latest request.
 */
package in.gartatix.schoolpro.Volley;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.gartatix.schoolpro.Interfaces.IVolleyHandler;

/**
 * Sends the app's requests through Volley and hands their outcome to an IVolleyHandler, on the
 * main thread. With showProgress, a progress dialog shows until the answer arrives.
 */
public class AllWebServices {

    private Context mContext;
    private boolean mShowProgress;
    private ProgressDialog mDialog;

    public AllWebServices(Context mContext, boolean showProgress) {
        this.mContext = mContext;
        this.mShowProgress = showProgress;
    }

    /**
     * GETs url; with no active network it calls onVolleyNoInternet(true) and sends nothing.
     */
    public void StringGetRequest(String url, final IVolleyHandler handler) {
        // The check comes before the dialog is shown, so an offline call never opens a dialog that
        // nothing would dismiss.
        if (!isOnline()) {
            handler.onVolleyNoInternet(true);
            return;
        }
        if (mShowProgress)
            mDialog = ProgressDialog.show(mContext, null, "Loading...", true);

        // A fresh queue per call; stopping it in done() keeps its worker threads from outliving
        // the single request.
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        queue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // done() runs first, so the dialog is already gone when the handler reacts,
                // whether it succeeded or failed.
                done(queue);
                handler.onVolleySuccessListener(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                done(queue);
                handler.onVolleyErrorListener(error);
            }
        }));
    }

    private void done(RequestQueue queue) {
        queue.stop();
        // mDialog stays null when showProgress is false, so the null test is what lets done() run
        // without a dialog.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline, as does a
        // network that isn't connected.
        return info != null && info.isConnected();
    }
}
