/*
 * Binds a JSON array of word records to a RecyclerView, showing each word in Arabic, Hindi, Urdu
 * and English. The user can tap an icon to hear the Arabic form. The ArabicTTS instance comes from
 * the caller and is shared by every row. Each bind gives the speakArabic icon a click listener
 * that passes that row's Arabic text to talk. The adapter never starts or stops the speech engine,
 * so managing its lifetime is left to the caller.
 */
package com.jalrotra.vht.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotra.vht.R;
import com.jalrotra.vht.statics.ArabicTTS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.mViewHolder>{
    private final JSONArray jsonArray;
    private final Activity mActivity;
    /**
     * Passed in by the caller and held by reference; every row's listener speaks through this one
     * instance.
     */
    ArabicTTS atts;
    int row_index;

    public WordsAdapter(Activity mActivity, JSONArray jsonArray, ArabicTTS atts) {
        this.mActivity=mActivity;
        this.jsonArray=jsonArray;
        this.atts=atts;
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.words_items, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull final mViewHolder holder, final int position){

        final JSONObject jsonObject = (JSONObject)getItem(position);
        if(jsonObject!=null){
            try {

                // The four texts are set in order inside one try, so a missing key stops the bind
                // at that field.
                holder.txt_arabic.setText(jsonObject.getString("w_arabic"));
                holder.txt_hindi.setText(jsonObject.getString("w_hindi"));
                holder.txt_urdu.setText(jsonObject.getString("w_urdu"));
                holder.txt_english.setText(jsonObject.getString("w_english"));

                // Kept in a final local so the listener speaks the text of the row bound at that
                // moment. On its next bind, a recycled holder gets a new listener that replaces
                // this one.
                final String words = jsonObject.getString("w_arabic");

                // If any key above is missing, the bind throws before this line, and the icon
                // keeps whatever listener the holder's earlier row set.
                holder.speakArabic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atts.talk(words);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each field is looked up once per inflated row and reused on every bind of that holder.
     */
    class mViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_arabic;
        public TextView txt_hindi;
        public TextView txt_urdu;
        public TextView txt_english;

        public ImageView speakArabic;
        public ImageView speakHindi;
        public ImageView speakUrdu;
        public ImageView speakEnglish;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_arabic = (TextView) itemView.findViewById(R.id.txt_arabic);
            txt_hindi = (TextView) itemView.findViewById(R.id.txt_hindi);
            txt_urdu = (TextView) itemView.findViewById(R.id.txt_urdu);
            txt_english = (TextView) itemView.findViewById(R.id.txt_english);
            speakArabic = (ImageView) itemView.findViewById(R.id.speakArabic);

        }
    }
}
