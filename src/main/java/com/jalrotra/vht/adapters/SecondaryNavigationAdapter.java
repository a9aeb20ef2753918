/*
 * Binds a JSON array of secondary navigation entries to a RecyclerView. Each row gets a title in
 * the language that Ui.GatLang reports, plus the entry's nav_lat and nav_lng in two TextViews. The
 * language choice works the same way as in the primary adapter, but this adapter inflates
 * secondary_navigation_items and shows coordinates instead of an id.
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

public class SecondaryNavigationAdapter extends RecyclerView.Adapter<SecondaryNavigationAdapter.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    int row_index;

    public SecondaryNavigationAdapter(Activity mActivity, JSONArray jsonArray) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
    }

    /**
     * optJSONObject returns null for an index out of range or a non-object entry, so the bind
     * checks for null.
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.secondary_navigation_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        Ui ui = new Ui(mActivity);

        // Read on every bind and compared with equals, so the returned value must not be null.
        String lang_id = ui.GatLang(mActivity);

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
                try {

                    // The language selects the key; for example, Urdu reads nav_title_urdu. A
                    // value other than the three listed sets no title at all.
                    if (lang_id.equals("English")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_eng"));
                    }
                    else if (lang_id.equals("Urdu")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_urdu"));
                    }
                    else if (lang_id.equals("Hindi")){
                        holder.txt_nav_title.setText(jsonObject.getString("nav_title_hindi"));
                    }

                    // getString turns a numeric JSON value into its text form, so 24.5 is shown as
                    // 24.5. If nav_lat is missing it throws, and nav_lng is then not set either.
                    holder.txt_lat.setText(jsonObject.getString("nav_lat"));
                    holder.txt_lng.setText(jsonObject.getString("nav_lng"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }

    class mViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_nav_title;
        public TextView txt_lat;
        public TextView txt_lng;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title id in this layout is txt_nav_s_title, not the txt_nav_title used by the
            // primary layout.
            txt_nav_title = (TextView) itemView.findViewById(R.id.txt_nav_s_title);
            txt_lat = (TextView) itemView.findViewById(R.id.txt_lat);
            txt_lng = (TextView) itemView.findViewById(R.id.txt_lng);
        }
    }
}
