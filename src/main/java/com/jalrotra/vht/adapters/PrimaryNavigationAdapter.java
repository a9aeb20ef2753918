/*
 * Binds a JSON array of primary navigation entries to a RecyclerView. Each row shows a title in
 * the language that Ui.GatLang reports, and the entry's nav_primary_id in a second TextView. The
 * language string selects one of three title keys, so records must carry nav_title_eng,
 * nav_title_urdu or nav_title_hindi to match.
 */
package com.jalrotra.vht.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotra.vht.R;
import com.jalrotra.vht.Ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryNavigationAdapter extends RecyclerView.Adapter<PrimaryNavigationAdapter.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    int row_index;

    public PrimaryNavigationAdapter(Activity mActivity, JSONArray jsonArray) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
    }

    /**
     * optJSONObject gives null for an index out of range or a non-object entry, and that null
     * skips the whole bind.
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.primary_navigation_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        // The language is looked up again for every bound row, so a change shows up as rows are
        // rebound.
        Ui ui = new Ui(mActivity);

        String lang_id = ui.GatLang(mActivity);

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
                try {

                    // equals is called on the result, so GatLang must not return null. Only the
                    // exact values English, Urdu and Hindi set a title; any other value leaves the
                    // text a recycled holder last showed.
                    if (lang_id.equals("English")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_eng"));
                    }
                    else if (lang_id.equals("Urdu")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_urdu"));
                    }
                    else if (lang_id.equals("Hindi")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_hindi"));
                    }

                    // getString throws on a missing key, so a missing title key also skips setting
                    // the id.
                    holder.txt_nav_id.setText(jsonObject.getString("nav_primary_id"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }

    class mViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_nav_title;
        public TextView txt_nav_id;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are found once per holder and reused on every bind.
            txt_nav_title = (TextView) itemView.findViewById(R.id.txt_nav_title);
            txt_nav_id = (TextView) itemView.findViewById(R.id.txt_nav_id);
        }
    }
}
