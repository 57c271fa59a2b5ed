/*
 * Fetches the logged-in user's timetable from a web service and shows it as a vertical list with
 * one row per day. getData builds the request URL from the academic year, class and section held
 * by SharedPrefManager, then parses a JSON object whose keys are day names, each mapping to an
 * array of periods. Each day's periods become a list stored in mData under that day, while mDays
 * records the days in the order the key iterator returned them. Both collections go to
 * AdapterTimeTable only after the whole response parses. A parse failure shows a toast, and the
 * error and offline callbacks take no action.
 */
package in.gartatix.schoolpro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.VolleyError;

import in.gartatix.schoolpro.Adapter.AdapterTimeTable;
import in.gartatix.schoolpro.Interfaces.IVolleyHandler;
import in.gartatix.schoolpro.ModelClass.TimeTableModelClass;
import in.gartatix.schoolpro.R;
import in.gartatix.schoolpro.SharedPrefManager;
import in.gartatix.schoolpro.User;
import in.gartatix.schoolpro.Volley.AllWebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private AdapterTimeTable mAdapter;
    // Day - Data.
    private HashMap<String, ArrayList<TimeTableModelClass>> mData;

    /**
     * Holds the periods of the day being parsed; a new list is created for each day, so each map
     * entry keeps its own list rather than sharing one.
     */
    private ArrayList<TimeTableModelClass> mTempData;

    /**
     * Day keys in the order keys() yielded them; the adapter maps positions through this list
     * because a HashMap has no order of its own.
     */
    private ArrayList<String> mDays;

    /**
     * Every key after the first carries its own "&" separator, so key_ac_year must come first in
     * the URL. For example, the URL ends "timetable.php?year=A&class_id=C&section_id=S".
     */
    private String timeTableAPI = "http://portal.vendor.example/app/timetable.php?";
    private String key_ac_year = "year";
    private String key_class = "&class_id";
    private String key_section = "&section_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Time Table");

        mRecyclerView = findViewById(R.id.time_table_rv);

        getData();
    }

    /**
     * Both collections are replaced with new ones first, so a repeated call starts from empty
     * instead of appending days to an earlier result.
     */
    private void getData(){
        mDays = new ArrayList<String>();
        mData = new HashMap<String, ArrayList<TimeTableModelClass>>();


        User user = SharedPrefManager.getInstance(TimeTable.this).getUser();

        Log.e("Params : ", " -=> " + user.getAcYear() + " , " + user.getClassId() + " , " + user.getSectionId());

        String url = timeTableAPI + key_ac_year + "=" + user.getAcYear() + key_class + "=" + user.getClassId() + key_section + "=" + user.getSectionId();
        new AllWebServices(TimeTable.this, true).StringGetRequest(url, new IVolleyHandler() {
            @Override
            public void onVolleySuccessListener(String response) {

                Log.e("Response :", " -=> " + response);

                try {
                    JSONObject object = new JSONObject(response);
                    // mDays follows whatever order this iterator yields, which sets the order of
                    // rows on screen.
                    Iterator<String> keys = object.keys();

                    while (keys.hasNext()) {

                        String day = keys.next();

                        // getJSONArray throws JSONException if a day's value is not an array, and
                        // so does getString below for a missing field; either aborts the whole
                        // parse, so no adapter is set and only the toast appears.
                        JSONArray subjectsArray = object.getJSONArray(day);

                        mTempData = new ArrayList<TimeTableModelClass>();
                        for (int i = 0; i < subjectsArray.length(); i++) {
                            JSONObject period = subjectsArray.getJSONObject(i);

                            String subject      = period.getString("subject");
                            String startTime    = period.getString("start_time");
                            String endTime      = period.getString("end_time");
                            // The period's own day field is read separately from the enclosing day
                            // key.
                            String dayName      = period.getString("day");

                            mTempData.add(new TimeTableModelClass(subject, startTime, endTime, dayName));
                        }

                        for(TimeTableModelClass temp: mTempData){
                            Log.e("Data : ", " -=> "  + day + " -> " + temp.getSubject());
                        }

                        // Adding to both collections at the same point keeps every entry in mDays
                        // a valid key into mData, which the adapter relies on when binding.
                        mDays.add(day);
                        mData.put(day, mTempData);

                    }
                    // Setting RV Adapter.
                    mAdapter = new AdapterTimeTable(TimeTable.this, mData, mDays);
                    // A vertical, non-reversed layout puts the first day in mDays at the top.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(TimeTable.this, LinearLayoutManager.VERTICAL, false);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TimeTable.this, "Time table could not be read", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onVolleyErrorListener(VolleyError error) {

            }

            @Override
            public void onVolleyNoInternet(boolean isOffline) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar finishes the activity, which returns to the screen below
        // it.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
