package in.gartatix.schoolpro.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.gartatix.schoolpro.ModelClass.NoticeBoardModelClass;
import in.gartatix.schoolpro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows notices with a title, a message and a posting date. Each notice's time is a string of
 * epoch milliseconds, which getDate formats as day-month-year in the device's default time zone.
 * setData appends one notice to the shared list and refreshes every row.
 */
public class AdapterNoticeBoard extends RecyclerView.Adapter<AdapterNoticeBoard.noticeBoardViewHolder> {

    private Context mContext;
    private ArrayList<NoticeBoardModelClass> mData;

    public AdapterNoticeBoard(Context mContext, ArrayList<NoticeBoardModelClass> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public noticeBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.notice_content_layout, parent, false);
        return new noticeBoardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull noticeBoardViewHolder holder, int position) {

        NoticeBoardModelClass nbmc = mData.get(position);

        holder.mTitle.setText(nbmc.getTitle());
        holder.mMessage.setText(nbmc.getNotice());
        // Long.parseLong throws NumberFormatException unless the time string is a plain integer;
        // an already formatted date string would make binding fail.
        holder.mTime.setText("Posted On - " + getDate(Long.parseLong(nbmc.getTime())));
    }

    private String getDate(long milliSeconds)
    {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);

        // The dd and MM fields are zero-padded to two digits and yyyy gives four, so every date
        // has the same width.
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(mData != null)
            return mData.size();
        return 0;
    }

    public void setData(NoticeBoardModelClass nbmc){
        mData.add(nbmc);
        notifyDataSetChanged();
    }

    class noticeBoardViewHolder extends RecyclerView.ViewHolder{

        TextView mTitle;
        TextView mMessage;
        TextView mTime;

        public noticeBoardViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitle      = itemView.findViewById(R.id.notice_title);
            mMessage    = itemView.findViewById(R.id.notice_msg);
            mTime       = itemView.findViewById(R.id.notice_time);
        }
    }

}
