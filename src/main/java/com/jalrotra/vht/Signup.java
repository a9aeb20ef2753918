/*
 * Collects a name, mobile number and password, and switches every label, hint and error message
 * among English, Urdu and Hindi through three radio buttons that are kept exclusive by hand.
 * Validate checks the fields and calls SignupNow only when all of them pass. SignupNow posts the
 * fields to the "Signup" endpoint and reads the plain-text reply. "x1" shows a
 * number-already-exists toast. An all-digit reply is stored with the entered fields and chosen
 * language through DatabaseHelper before moving to MainActivity. Anything else asks the user to
 * try again. A text link opens the Login screen.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.util.HashMap;

public class Signup extends AppCompatActivity {
    RadioButton radioEnglish,radioUrdu,radioHindi;
    TextView lbl_language,lbl_name,lbl_mobile_number,lbl_password,btnLogin;
    EditText txt_name,txt_mobile_number,txt_password;
    Button btnSignup;
    ProgressBar loadingBar;
    /**
     * Starts as English to match the default labels; only LanguageSet changes it, and its value is
     * saved locally on a successful signup.
     */
    String language="English";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        radioEnglish=findViewById(R.id.radioEnglish);
        radioUrdu=findViewById(R.id.radioUrdu);
        radioHindi=findViewById(R.id.radioHindi);
        lbl_language=findViewById(R.id.lbl_language);
        lbl_name=findViewById(R.id.lbl_name);
        lbl_mobile_number=findViewById(R.id.lbl_mobile_number);
        lbl_password=findViewById(R.id.lbl_password);

        txt_name=findViewById(R.id.txt_name);
        txt_mobile_number=findViewById(R.id.txt_mobile_number);
        txt_password=findViewById(R.id.txt_password);

        btnSignup=findViewById(R.id.btnSignup);
        btnLogin=findViewById(R.id.txtLogin);

        loadingBar=findViewById(R.id.loadingBar);

        // Each radio's click handler unchecks the other two itself, so exactly one stays checked,
        // and then refreshes the visible text.
        radioEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioUrdu.setChecked(false);
                radioHindi.setChecked(false);
                LanguageSet();

            }
        });
        radioUrdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                radioEnglish.setChecked(false);
                radioHindi.setChecked(false);
                LanguageSet();
            }
        });

        radioHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioEnglish.setChecked(false);
                radioUrdu.setChecked(false);
                LanguageSet();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity returns at once, so the link is enabled again almost immediately;
                // the disable only covers this handler's own run.
                btnLogin.setEnabled(false);
                Intent intent= new Intent(Signup.this,Login.class);
                startActivity(intent);
                btnLogin.setEnabled(true);

            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validate();
            }
        });
    }

    /**
     * Relabels every field, hint and both buttons for whichever radio is checked, and sets
     * language to match. If none is checked, nothing changes.
     */
    public void LanguageSet(){
        if(radioEnglish.isChecked()){
            language="English";
            lbl_language.setText("Language");
            lbl_name.setText("Your name");
            txt_name.setHint("Enter Your name");
            lbl_mobile_number.setText("Mobile Number");
            txt_mobile_number.setHint("Enter Mobile Number");
            lbl_password.setText("Password");
            txt_password.setHint("Enter Password");
            btnSignup.setText("Signup");
            btnLogin.setText("If you have already registered \nClick Here For Login");
        }
        if(radioUrdu.isChecked()){
            language="Urdu";
            lbl_language.setText("زبان");
            lbl_name.setText("اپکا نام");
            txt_name.setHint("اپنا نام درج کریں");
            lbl_mobile_number.setText("موبائل نمبر");
            txt_mobile_number.setHint("موبائل نمبر درج کریں");
            lbl_password.setText("پاس ورڈ");
            txt_password.setHint("پاس ورڈ درج کریں");
            btnSignup.setText("رجسٹریشن کیجیے");
            btnLogin.setText("اگر آپ پہلے ہی رجسٹرڈ ہیں\n لاگ ان کیلئے یہاں کلک کریں");
        }
        if(radioHindi.isChecked()){
            language="Hindi";

            lbl_language.setText("भाषा");
            lbl_name.setText("आपका नाम");
            txt_name.setHint("अपना नाम दर्ज करें");
            lbl_mobile_number.setText("मोबाइल नंबर");
            txt_mobile_number.setHint("मोबाइल नंबर दर्ज करें");
            lbl_password.setText("पास वर्ड");
            txt_password.setHint("पास वर्ड दर्ज करें");
            btnSignup.setText("पंजीकरण करें");
            btnLogin.setText("यदि आपने पहले ही पंजीकरण करा लिया है \nलॉगिन के लिए यहां क्लिक करें");


        }
    }
    /**
     * Marks every failing field with an error in the checked language instead of stopping at the
     * first failure. errorflag stays 0 only when all checks pass.
     */
    void Validate(){
        int errorflag=0;
        if(txt_name.getText().toString().equals("")){
            if(radioEnglish.isChecked()) {
                txt_name.setError("Enter Your name");
            }
            if(radioUrdu.isChecked()) {
                txt_name.setError("اپنا نام درج کریں");
            }
            if(radioHindi.isChecked()) {
                txt_name.setError("अपना नाम दर्ज करें");
            }
            errorflag=1;
        }
        if(txt_mobile_number.getText().toString().equals("")){
            if(radioEnglish.isChecked()) {
                txt_mobile_number.setError("Enter Mobile Number");
            }
            if(radioUrdu.isChecked()) {
                txt_mobile_number.setError("موبائل نمبر درج کریں");
            }
            if(radioHindi.isChecked()) {
                txt_mobile_number.setError("मोबाइल नंबर दर्ज करें");
            }
            errorflag=1;
        }
        else if(txt_mobile_number.getText().toString().length()!=10) {
            if(radioEnglish.isChecked()) {
                txt_mobile_number.setError("Enter 10 Digit Mobile Number");
            }
            if(radioUrdu.isChecked()) {
                txt_mobile_number.setError("دس نمبر کا موبائل نمبر درج کریں");
            }
            if(radioHindi.isChecked()) {
                txt_mobile_number.setError("दस नंबर का मोबाइल नंबर दर्ज करें");
            }
            errorflag=1;
        }
        if(txt_password.getText().toString().equals("")){
            if(radioEnglish.isChecked()) {
                txt_password.setError("Enter Password");
            }
            if(radioUrdu.isChecked()) {
                txt_password.setError("پاس ورڈ درج کریں");
            }
            if(radioHindi.isChecked()) {
                txt_password.setError("पास वर्ड दर्ज करें");
            }
            errorflag=1;
        }
        // The trimmed-free field text is sent as typed; surrounding spaces are not removed before
        // submission.
        if(errorflag==0){
            SignupNow(txt_name.getText().toString(),txt_mobile_number.getText().toString(),txt_password.getText().toString());
        }
    }



    void SignupNow(String name,String mobile_number,String password){
        // Disabled so a second tap can't send a duplicate request; processFinish enables it again
        // when a reply arrives.
        btnSignup.setEnabled(false);
        Ui ui = new Ui(getApplicationContext());
        String add = ui.base_url()+"Signup";

        HashMap<String, String> Mapdata = new HashMap<String, String>();
        Mapdata.put("name",name);
        Mapdata.put("mobile_number",mobile_number);
        Mapdata.put("password",password);

        // PostResponseAsyncTask posts Mapdata to the URL given to execute and passes the reply
        // text to processFinish.
        PostResponseAsyncTask task = new PostResponseAsyncTask(Signup.this, Mapdata, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                btnSignup.setEnabled(true);
                // The "x1" reply shows the number-exists message in the checked language and
                // leaves the form open for editing.
                if(s.equals("x1")){
                    if(radioEnglish.isChecked()){
                        Toast.makeText(getApplicationContext(),"Mobile Already Exist",Toast.LENGTH_LONG).show();
                    }
                    if(radioUrdu.isChecked()){
                        Toast.makeText(getApplicationContext(),"موبائل نمبر پہلے ہی موجود ہے",Toast.LENGTH_LONG).show();
                    }
                    if(radioHindi.isChecked()){
                        Toast.makeText(getApplicationContext(),"मोबाइल नंबर पहले से मौजूद है",Toast.LENGTH_LONG).show();
                    }
                }
                else if(!s.matches("[0-9]+")){
                    Toast.makeText(getApplicationContext(),"Try Again",Toast.LENGTH_LONG).show();
                }
                else {
                    DatabaseHelper db = new DatabaseHelper(Signup.this);
                    // The digit reply is stored as DatabaseHelper.Signup's first argument,
                    // together with the entered fields and the chosen language.
                    db.Signup(s, name, mobile_number, password, language);
                    // Kept disabled because the screen is about to close, so no further submission
                    // can start.
                    btnSignup.setEnabled(false);
                    Toast.makeText(getApplicationContext(),"Successfull signup please wait...",Toast.LENGTH_LONG).show();
                    Intent intent= new Intent(Signup.this,MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back in
                    // MainActivity doesn't return to signup.
                    finish();
                }
                Log.d("LOGIN SARR 1:",s);
            }
        });
        task.execute(add);

    }
}
