/*
 * Collects a name and a suggestion and sends them to the same remote mail script the complaint
 * screen uses. The send button calls ValidateMe, which flags every empty field and calls MailMe
 * only when both contain text. MailMe rereads the fields and posts them in a background task. The
 * up arrow simply triggers back navigation.
 */
package com.jalrotra.vht.statics;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;
import com.jalrotra.vht.R;
import com.jalrotra.vht.Ui;

import java.util.HashMap;

public class Suggestion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // The ToolBar in the Activity
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Suggestion");
        actionBar.setDisplayHomeAsUpEnabled(true);

        Button sendSuggestion = (Button)findViewById(R.id.btnSend);
        sendSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValidateMe();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    public void ValidateMe()
    {
        EditText etname = (EditText)findViewById(R.id.etName);
        EditText etmessage = (EditText)findViewById(R.id.etMessage);
        // i is set to 1 by either failed check; the second check still runs, so an empty name and
        // an empty message both get error marks on a single tap.
        int i=0;
        // Compares against the empty string only, so text made of spaces counts as filled in.
        if(etname.getText().toString().equals(""))
        { i=1; etname.setError("Enter Your Name");}

        if(etmessage.getText().toString().equals(""))
        { i=1; etmessage.setError("Enter Your Suggetion");}
        if(i==0)
        {
            MailMe();
        }
        else
        {
            Toast.makeText(this,"All fields are compulsory",Toast.LENGTH_SHORT).show();
        }

    }
    void MailMe()
    {
        Ui ui = new Ui(getApplicationContext());
        String url  = ui.ScriptURL() + "Mobile/MailMe";
        HashMap<String, String> postData = new HashMap<>();
        // Posts the same three keys as the complaint form; only the type value differs.
        postData.put("type","Suggestion" );
        postData.put("name", ((EditText)findViewById(R.id.etName)).getText().toString());
        postData.put("message", ((EditText)findViewById(R.id.etMessage)).getText().toString());
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // The response is logged but never checked, so the success toast appears for any
                // reply that reaches this callback.
                Log.d("SARR:",s);
                Toast.makeText(getApplicationContext(), "Your suggestion has been sent", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute(url);
    }
}
