/*
 * Binds a JSON array of travel records to a RecyclerView. Each row shows the travel name, city,
 * starter and id as text, and Picasso loads the record's logo into an ImageView. The logo URL is
 * the Ui media base followed by /travels/ and the travel_logo value. All fields are set inside one
 * try, so a missing key stops the bind partway and leaves the later fields as the recycled holder
 * last had them.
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
import com.jalrotra.vht.Ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmrahAdapters extends RecyclerView.Adapter<UmrahAdapters.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    int row_index;

    public UmrahAdapters(Activity mActivity, JSONArray jsonArray) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
    }

    /**
     * optJSONObject yields null instead of throwing for an index out of range or a non-object
     * entry, and that null skips the bind.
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.umrah_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        // The logo is cleared because holders are recycled. No placeholder is given below, so the
        // logo stays empty until its download completes.
        holder.travel_logo.setImageBitmap(null);
        Ui ui = new Ui(mActivity);
        String imgpath = ui.base_url_media();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
            try {

                // The order matters: a missing travel_name throws here, and then none of the four
                // texts or the logo are updated.
                holder.txt_travel_name.setText(jsonObject.getString("travel_name"));
                holder.travel_city.setText(jsonObject.getString("city_name"));
                holder.travel_starter.setText(jsonObject.getString("travel_starter"));
                holder.travel_id.setText(jsonObject.getString("travel_id"));

                // The path is built by plain concatenation, so a travel_logo of logo.png is
                // requested as the media base followed by /travels/logo.png.
                Picasso.with(mActivity).load(imgpath + "/travels/"+jsonObject.getString("travel_logo"))
                        .into(holder.travel_logo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class mViewHolder extends RecyclerView.ViewHolder{
        public ImageView travel_logo;
        public TextView txt_travel_name;
        public TextView travel_city;
        public TextView travel_starter;
        public TextView travel_id;
        public ConstraintLayout mLay;

        /**
         * The views are found once when the holder is created and reused on every bind of that
         * holder.
         */
        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            travel_logo = (ImageView)itemView.findViewById(R.id.travel_logo);
            txt_travel_name = (TextView) itemView.findViewById(R.id.txt_travel_name);
            travel_city = (TextView) itemView.findViewById(R.id.travel_city);
            travel_starter = (TextView) itemView.findViewById(R.id.travel_starter);
            travel_id = (TextView) itemView.findViewById(R.id.travel_id);
        }
    }
}
