/*
 * Binds the video list from the Videos screen to a RecyclerView. Each row shows video_title, holds
 * video_code in its own TextView and loads a thumbnail with Picasso, showing the vhtlogo drawable
 * until it arrives. Videos reads a tapped row's videoCode text to start playback, so that view
 * must always hold the row's code.
 */
package com.jalrotra.vht.adapters;

import android.app.Activity;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrotra.vht.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    int row_index;

    public VideoAdapter(Activity mActivity, JSONArray jsonArray) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
    }

    /**
     * optJSONObject returns null for an index out of range or a non-object entry, so the bind
     * checks for null before reading fields.
     */
    public Object getItem(int position) {
        if(jsonArray==null) {
            return null;
        }else {
            return jsonArray.optJSONObject(position);
        }
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.videos_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        // Cleared so that a recycled holder does not show the previous video's thumbnail before
        // the placeholder applies.
        holder.videoImg.setImageBitmap(null);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
            try {

                holder.videoTitle.setText(jsonObject.getString("video_title"));
                // This text is what Videos passes to PlayVideo on tap. If video_code is missing,
                // getString throws here, and the row keeps its old code text under the new title.
                holder.videoCode.setText(jsonObject.getString("video_code"));

                // The code is inserted into the image host's path; for example, a code of abc
                // requests vi/abc/0.jpg.
                Picasso.with(mActivity).load("https://img.youtube.com/vi/"+jsonObject.getString("video_code")+ "/0.jpg")
                        .placeholder(R.drawable.vhtlogo)
                        .into(holder.videoImg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class mViewHolder extends RecyclerView.ViewHolder{
        public ImageView videoImg;
        public ImageView videoPlay;
        public TextView videoTitle;
        public TextView videoCode;
        public ConstraintLayout mLay;
        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            videoImg = (ImageView)itemView.findViewById(R.id.videoImg);
            videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
            videoTitle = (TextView) itemView.findViewById(R.id.videoTitle);
            videoCode = (TextView) itemView.findViewById(R.id.videoCode);

        }
    }
}
