package in.gartatix.schoolpro.Interfaces;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of a request sent through AllWebServices.
 */
public interface IVolleyHandler {

    void onVolleySuccessListener(String response);

    void onVolleyErrorListener(VolleyError error);

    void onVolleyNoInternet(boolean isOffline);
}
