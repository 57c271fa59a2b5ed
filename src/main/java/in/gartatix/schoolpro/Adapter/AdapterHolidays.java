/*
 * Binds a list of EventsModelClass items to holiday rows. Each row shows the event's day and month
 * on two lines, with its title beside them. The adapter keeps the list it is given by reference,
 * and swapData replaces it outright and redraws every row.
 */
package in.gartatix.schoolpro.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.gartatix.schoolpro.ModelClass.EventsModelClass;
import in.gartatix.schoolpro.R;

import java.util.ArrayList;

public class AdapterHolidays extends RecyclerView.Adapter<AdapterHolidays.holidayViewHolder> {

    private Context mContext;
    private ArrayList<EventsModelClass> mData;

    public AdapterHolidays(Context mContext, ArrayList<EventsModelClass> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public holidayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.holidays_content_layout, parent, false);
        return new holidayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull holidayViewHolder holder, int position) {
        EventsModelClass emc = mData.get(position);

        // The newline stacks day over month; for example, day "15" and month "Aug" render as "15"
        // on one line and "Aug" below it.
        holder.mDate.setText(emc.getDay() + "\n" + emc.getMonth());
        holder.mName.setText(emc.getTitle());
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; a null given to the constructor or to swapData throws here.
        return mData.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because nothing records which items changed.
     */
    public void swapData(ArrayList<EventsModelClass> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    class holidayViewHolder extends RecyclerView.ViewHolder{

        TextView mDate;
        TextView mName;

        public holidayViewHolder(@NonNull View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.holiday_date);
            mName = itemView.findViewById(R.id.holiday_name);
        }
    }
}
