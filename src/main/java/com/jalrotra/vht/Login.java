/*
 * Runs the login screen. A tap on any of the three language radios relabels every label, hint and
 * the button in that language and records the language name. The button checks the mobile number
 * and password, then posts both to the server's Login address through PostResponseAsyncTask. A
 * reply of digits is taken as the customer id and saved as the local user row, with an empty name,
 * the password and the chosen language, before MainActivity opens in place of this screen.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.util.HashMap;

/**
 * Signup without the name: the saved user row comes from the server's customer id.
 */
public class Login extends AppCompatActivity {
    RadioButton radioEnglish,radioUrdu,radioHindi;
    TextView lbl_language,lbl_mobile_number,lbl_password;
    EditText txt_mobile_number,txt_password;
    Button btnLogin;
    /**
     * Stays "English" until a radio tap runs LanguageSet; it is the value saved with the user row.
     */
    String language="English";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        radioEnglish=findViewById(R.id.radioEnglish);
        radioUrdu=findViewById(R.id.radioUrdu);
        radioHindi=findViewById(R.id.radioHindi);
        lbl_language=findViewById(R.id.lbl_language);
        lbl_mobile_number=findViewById(R.id.lbl_mobile_number);
        lbl_password=findViewById(R.id.lbl_password);
        txt_mobile_number=findViewById(R.id.txt_mobile_number);
        txt_password=findViewById(R.id.txt_password);
        btnLogin=findViewById(R.id.btnLogin);

        // One listener serves all three radios; each tap rebuilds every text from whichever radio
        // is checked now.
        View.OnClickListener languageClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSet();
            }
        };
        radioEnglish.setOnClickListener(languageClick);
        radioUrdu.setOnClickListener(languageClick);
        radioHindi.setOnClickListener(languageClick);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validate();
            }
        });
    }

    /**
     * The text of the chosen language.
     */
    String Say(String english, String urdu, String hindi){
        // Urdu is tested before Hindi, and English is returned when neither is checked, as at
        // start.
        if(radioUrdu.isChecked()){
            return urdu;
        }
        if(radioHindi.isChecked()){
            return hindi;
        }
        return english;
    }

    public void LanguageSet(){
        // The English name of the language is kept here, not the translated label.
        language=Say("English","Urdu","Hindi");
        lbl_language.setText(Say("Language","زبان","भाषा"));
        lbl_mobile_number.setText(Say("Mobile Number","موبائل نمبر","मोबाइल नंबर"));
        txt_mobile_number.setHint(Say("Enter Mobile Number","موبائل نمبر درج کریں","मोबाइल नंबर दर्ज करें"));
        lbl_password.setText(Say("Password","پاس ورڈ","पास वर्ड"));
        txt_password.setHint(Say("Enter Password","پاس ورڈ درج کریں","पास वर्ड दर्ज करें"));
        btnLogin.setText(Say("Login","لاگ ان","लॉगिन"));
    }

    void Validate(){
        // The flag gathers every failure, so both fields can show their errors from one tap.
        int errorflag=0;
        if(txt_mobile_number.getText().toString().equals("")){
            txt_mobile_number.setError(Say("Enter Mobile Number","موبائل نمبر درج کریں","मोबाइल नंबर दर्ज करें"));
            errorflag=1;
        }
        else if(txt_mobile_number.getText().toString().length()!=10) {
            // Only the length is checked: "98765" has 5 characters and fails, while any 10
            // characters pass.
            txt_mobile_number.setError(Say("Enter 10 Digit Mobile Number","دس نمبر کا موبائل نمبر درج کریں","दस नंबर का मोबाइल नंबर दर्ज करें"));
            errorflag=1;
        }
        if(txt_password.getText().toString().equals("")){
            txt_password.setError(Say("Enter Password","پاس ورڈ درج کریں","पास वर्ड दर्ज करें"));
            errorflag=1;
        }
        if(errorflag==0){
            LoginNow(txt_mobile_number.getText().toString(),txt_password.getText().toString());
        }
    }

    void LoginNow(final String mobile_number, final String password){
        // Disabled so a second tap sends no second request while this one is pending; the reply
        // enables it again.
        btnLogin.setEnabled(false);
        Ui ui = new Ui(getApplicationContext());
        String add = ui.base_url()+"Login";

        HashMap<String, String> Mapdata = new HashMap<String, String>();
        Mapdata.put("mobile_number",mobile_number);
        Mapdata.put("password",password);

        PostResponseAsyncTask task = new PostResponseAsyncTask(Login.this, Mapdata, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                btnLogin.setEnabled(true);
                // "x0" is the refusal; any other reply that is not one or more digits, the empty
                // string included, gets "Try Again".
                if(s.equals("x0")){
                    Toast.makeText(getApplicationContext(),Say("Wrong Mobile Number or Password","غلط موبائل نمبر یا پاس ورڈ","गलत मोबाइल नंबर या पासवर्ड"),Toast.LENGTH_LONG).show();
                }
                else if(!s.matches("[0-9]+")){
                    Toast.makeText(getApplicationContext(),"Try Again",Toast.LENGTH_LONG).show();
                }
                else {
                    DatabaseHelper db = new DatabaseHelper(Login.this);
                    // The digit reply becomes the stored user id, with the name left empty.
                    db.Signup(s, "", mobile_number, password, language);
                    Intent intent= new Intent(Login.this,MainActivity.class);
                    startActivity(intent);
                    // Finished so that Back from MainActivity does not return to the login.
                    finish();
                }
            }
        });
        task.execute(add);
    }
}
