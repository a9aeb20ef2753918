/*
 * Binds a JSON array of dua records to a RecyclerView, with one zoomable PhotoView per row.
 * Picasso loads each image from the Ui media base URL plus "Duas/" and the record's dua_path,
 * showing the vhtlogo drawable until the download finishes. Rows are read through getItem, and a
 * row whose entry is null keeps a cleared image.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.jalrotra.vht.R;
import com.jalrotra.vht.Ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuasAdapter extends RecyclerView.Adapter<DuasAdapter.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    int row_index;

    public DuasAdapter(Activity mActivity, JSONArray jsonArray) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
    }

    /**
     * optJSONObject returns null rather than throwing for an index out of range or a non-object
     * entry, so callers must check for null.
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.duas_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        // Holders are recycled, so the image is cleared first; a row that gets no load then shows
        // nothing rather than an earlier row's dua.
        holder.txt_dua_img.setImageBitmap(null);
        Ui ui = new Ui(mActivity);
        String imgpath = ui.base_url_media();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
            try {

                // For example, a dua_path of x.jpg is requested as the media base followed by
                // Duas/x.jpg. If dua_path is missing, getString throws and the row keeps the
                // cleared image.
                Picasso.with(mActivity).load(imgpath + "Duas/"+jsonObject.getString("dua_path"))
                        .placeholder(R.drawable.vhtlogo)
                        .into(holder.txt_dua_img);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    class mViewHolder extends RecyclerView.ViewHolder{
        public PhotoView txt_dua_img;
        public ConstraintLayout mLay;



        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires duas_items to declare txt_dua_img as a PhotoView; otherwise
            // creating a holder fails.
            txt_dua_img = (PhotoView) itemView.findViewById(R.id.txt_dua_img);


        }
    }
}
