package in.gartatix.schoolpro.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.gartatix.schoolpro.Interfaces.IMySchoolListener;
import in.gartatix.schoolpro.ModelClass.MySchoolModelClass;
import in.gartatix.schoolpro.R;

import java.util.ArrayList;

/**
 * Shows school posts, each with a title, details, posting date and up to six images whose file
 * names arrive as one comma-separated string. Each name is appended to a fixed gallery base URL
 * and loaded with Glide. The first image fills the large header view, center-cropped, and also
 * appears as the first thumbnail; the rest fill thumbnails two to six. Tapping a thumbnail passes
 * that image's file name, not the full URL, to the IMySchoolListener. setData appends one post to
 * the list and refreshes all rows.
 */
public class AdapterMySchool extends RecyclerView.Adapter<AdapterMySchool.mySchoolViewHolder> {

    /**
     * Each image file name is appended to this base, so "a.jpg" loads from this path followed by
     * "a.jpg".
     */
    private static final String gMySchoolImgpath = "http://portal.vendor.example/images/gallery/";

    private Context mContext;
    private ArrayList<MySchoolModelClass> mData;
    /**
     * May be null; every tap handler checks it before calling it.
     */
    private IMySchoolListener mInterface;

    public AdapterMySchool(Context mContext, ArrayList<MySchoolModelClass> mData, IMySchoolListener listener) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInterface = listener;
    }

    @NonNull
    @Override
    public mySchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_school_content, parent, false);
        return new mySchoolViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull mySchoolViewHolder holder, int position) {

        final MySchoolModelClass msmc = mData.get(position);

        holder.mTitle.setText(msmc.getTitle());
        holder.mDesc.setText(msmc.getDetails());
        holder.mDate.setText("Posted On - " + msmc.getDate());
        // For "a.jpg,b.jpg" this gives two names. An empty string gives one empty name, so the
        // base URL itself is requested for the first image.
        String[] images = splitImages(msmc.getImg());

        // A recycled row still holds the thumbnails and taps of the post it showed before.
        for (ImageView thumb : new ImageView[]{holder.mImg1, holder.mImg2, holder.mImg3, holder.mImg4, holder.mImg5, holder.mImg6}) {
            // Clearing cancels any pending load for the view, so a late image from the post this
            // row showed before cannot land in it.
            Glide.with(mContext).clear(thumb);
            thumb.setOnClickListener(null);
        }

        // Only indexes 0 to 5 have a branch, so names past the sixth are not shown; with fewer
        // names, the unused thumbnails stay cleared with no tap handler.
        for(int i=0;i< images.length; i++) {

            // A final local copy lets each click handler capture its own file name.
            final String img = images[i];

            if(i == 0){
                // Only the first image also goes into the large view, cropped to fill it;
                // thumbnails use fitCenter so the whole image stays visible.
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().centerCrop()).into(holder.mImageView);
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg1);
                holder.mImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }else if(i == 1){
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg2);
                holder.mImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }else if(i == 2){
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg3);
                holder.mImg3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }else if(i == 3){
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg4);
                holder.mImg4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }else if(i == 4){
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg5);
                holder.mImg5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }else if(i == 5){
                Glide.with(mContext).load(gMySchoolImgpath + img).apply(new RequestOptions().fitCenter()).into(holder.mImg6);
                holder.mImg6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mInterface != null)
                            mInterface.OnSelectedImageListener(img);
                    }
                });
            }
        }

    }

    /**
     * String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two names, but a leading
     * comma gives an empty first name.
     */
    private String[] splitImages(String imageNames){
        return imageNames.split(",");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(mData != null)
            return mData.size();
        return 0;
    }

    /**
     * Appends to the same list passed to the constructor, so the caller sees the new post too; a
     * full refresh then redraws every row.
     */
    public void setData(MySchoolModelClass msmc){
        mData.add(msmc);
        notifyDataSetChanged();
    }

    class mySchoolViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;
        TextView mTitle;
        TextView mDesc;
        TextView mDate;

        ImageView mImg1;
        ImageView mImg2;
        ImageView mImg3;
        ImageView mImg4;
        ImageView mImg5;
        ImageView mImg6;

        public mySchoolViewHolder(@NonNull View itemView) {
            super(itemView);

            mImageView  = itemView.findViewById(R.id.my_school_img);
            mTitle      = itemView.findViewById(R.id.my_school_title);
            mDesc       = itemView.findViewById(R.id.my_school_details);
            mDate       = itemView.findViewById(R.id.my_school_date);

            mImg1       = itemView.findViewById(R.id.my_school_img_1);
            mImg2       = itemView.findViewById(R.id.my_school_img_2);
            mImg3       = itemView.findViewById(R.id.my_school_img_3);
            mImg4       = itemView.findViewById(R.id.my_school_img_4);
            mImg5       = itemView.findViewById(R.id.my_school_img_5);
            mImg6       = itemView.findViewById(R.id.my_school_img_6);
        }
    }

}
