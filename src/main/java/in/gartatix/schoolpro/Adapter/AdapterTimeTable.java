/*
 * Shows one row per day, and each row lists that day's periods as inflated sub-views. A position
 * indexes into mDays, and the day name found there is the key into mData for its periods. Every
 * entry in mDays must therefore have a list in mData, or binding fails.
 */
package in.gartatix.schoolpro.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.gartatix.schoolpro.ModelClass.TimeTableModelClass;
import in.gartatix.schoolpro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTimeTable extends RecyclerView.Adapter<AdapterTimeTable.TimeTableViewHolder> {

    private Context mContext;
    private HashMap<String, ArrayList<TimeTableModelClass>> mData;
    private ArrayList<String> mDays;

    public AdapterTimeTable(Context mContext, HashMap<String, ArrayList<TimeTableModelClass>> mData, ArrayList<String> mDays) {
        this.mContext   = mContext;
        this.mData      = mData;
        this.mDays      = mDays;
    }

    @NonNull
    @Override
    public TimeTableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.time_table_content, parent, false);
        return new TimeTableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeTableViewHolder holder, int position) {

        holder.mWeekDay.setText(mDays.get(position));

        // get returns null when the day has no entry in mData, and the loop below would then
        // throw.
        ArrayList<TimeTableModelClass> list = mData.get(mDays.get(position));

        // A recycled row still holds the periods of the day it showed before.
        holder.mLayout.removeAllViews();

        for (TimeTableModelClass temp: list) {

            Log.e("Subject : ", " -=> " + temp.getSubject());

            // With a null parent, the layout parameters on the sub-view's root in XML are not
            // applied; addView then gives the sub-view the LinearLayout's default ones.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_custom_layout, null);

            // Despite its id, tt_day shows the end time.
            TextView endTime    = view.findViewById(R.id.tt_day);
            TextView subject    = view.findViewById(R.id.tt_sub);
            TextView startTime  = view.findViewById(R.id.tt_time);

            startTime.setText(temp.getStartTime());
            subject.setText(temp.getSubject());
            endTime.setText(temp.getEndTime());

            holder.mLayout.addView(view);

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows mDays, not the size of mData.
        return mDays.size();
    }

    class TimeTableViewHolder extends RecyclerView.ViewHolder{

        TextView mWeekDay;
        LinearLayout mLayout;

        public TimeTableViewHolder(@NonNull View itemView) {
            super(itemView);

            mWeekDay    = itemView.findViewById(R.id.tt_week_day);
            mLayout     = itemView.findViewById(R.id.tt_c_layout);
        }
    }
}
