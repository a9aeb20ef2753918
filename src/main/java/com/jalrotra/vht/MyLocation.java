/*
 * Shows a location screen in the user's stored language. From it the user can upload the device's
 * latest fix to a server, share that fix as a map link, or look up another person's stored
 * position by mobile number. onCreate reads the last stored user row for an id and a language,
 * relabels the widgets, asks for location and contacts permissions, and wires the buttons.
 * Fused-provider updates keep overwriting the location field, which the update and share handlers
 * read later; both refuse to act while it is still null. Network calls run asynchronously through
 * OkHttp and post their results back to the main thread.
 */
package com.jalrotra.vht;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyLocation extends AppCompatActivity {
    Button btnUpdateLocation,btnSearch;
    ImageButton btnShareLocation;
    TextView txtResponse,txt_share_location,txt_title_search,txt_note_location,txt_search_msg,step_1,step_2,step_3;
    EditText txt_mobile_number;
    LocationRequest mLocationRequest;
    /**
     * Default update interval in milliseconds; ReturnLocation later replaces it on the request
     * with 3000 ms.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    /**
     * Lower bound in milliseconds on how often the fused provider may deliver fixes to this
     * request, even when other clients receive updates faster.
     */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    ImageView imgPhoneBook;
    int locationStatus=0;
    Double myLatitude=0.0;
    Double myLongitude=0.0;
    /**
     * Customer id from the last stored user row; it stays empty when no row exists and is then
     * sent to the server as is.
     */
    String user_id="";
    /**
     * Language from the stored user row; it picks which label set and toast texts are used and
     * stays English when no row exists.
     */
    String lang="English";
    /**
     * Most recent fix delivered by the location callback; null until the first update arrives, so
     * the update and share handlers check it before use.
     */
    Location location=null;
    /**
     * Kept so onDestroy can unregister the same callback instance that ReturnLocation registered.
     */
    LocationCallback locationCallback=null;
    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private final int REQUEST_CODE = 99;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("My Location");
        actionBar.setDisplayHomeAsUpEnabled(true);
        btnUpdateLocation=findViewById(R.id.btnUpdateLocation);
        btnShareLocation=findViewById(R.id.btnShareLocation);
        txt_share_location=findViewById(R.id.txt_share_location);
        txtResponse=findViewById(R.id.txtResponse);
        txt_mobile_number=findViewById(R.id.txt_mobile_number);
        btnSearch=findViewById(R.id.btnSearch);
        txt_title_search=findViewById(R.id.txt_title_search);
        txt_search_msg=findViewById(R.id.txt_search_msg);
        txt_note_location=findViewById(R.id.txt_note_location);
        step_1=findViewById(R.id.step_1);
        step_2=findViewById(R.id.step_2);
        step_3=findViewById(R.id.step_3);
        imgPhoneBook=findViewById(R.id.imgPhoneBook);
        DatabaseHelper db=new DatabaseHelper(MyLocation.this);
        // Only the last row of the user info is read, through moveToLast, so any earlier rows are
        // ignored.
        Cursor res=db.getUserInfo();
        if(res.getCount()>0) {
            res.moveToLast();
            user_id = res.getString(res.getColumnIndex("customer_id"));
            lang=res.getString(res.getColumnIndex("lang"));
            // Each language is tested on its own; if the stored value matches none of English,
            // Urdu or Hindi, every widget keeps its layout text. Html.fromHtml turns the b tags
            // into bold spans.
            if(res.getString(res.getColumnIndex("lang")).equals("English")) {

                String myString="<b>Update My Location</b> , Update your current position and any one who have your number can track your position which you updated";
                Spanned strSpan= Html.fromHtml(myString);
                step_1.setText(strSpan);

                String myString2="With <b>Share location</b> option ,you can send your current position via Whatsapp,SMS etc";

                Spanned strSpan2= Html.fromHtml(myString2);
                step_2.setText(strSpan2);


                String myString3="With <b>Search Option</b> you can track other one current position which he/she updated";
                Spanned strSpan3= Html.fromHtml(myString3);
                step_3.setText(strSpan3);

                btnUpdateLocation.setText("Update My Location");
                txt_share_location.setText("Share My Location");
                btnSearch.setText("Search");
                txt_title_search.setText("Track  Missing Person's Location");
                txt_search_msg.setText("Enter Missing Person's Mobile Number");


                txt_note_location.setText("Note: Before Update Location & Share Location , You Must On GPS");
            }

            // Sets the same widgets as the English branch, using Urdu strings; the step texts
            // carry no tags here but still pass through Html.fromHtml.
            if(res.getString(res.getColumnIndex("lang")).equals("Urdu")) {

                String myString="میرا مقام اپ ڈیٹ کریں- اسکی مدد سے آپ کی موجودہ حیثیت کو اپ ڈیٹ کریں  اور جیسی کسی کی پاس اپکا نمبر ہونگا وہ آپ کو تلاش کرسکتا ہے";
                Spanned strSpan= Html.fromHtml(myString);
                step_1.setText(strSpan);

                String myString2=" اپنا مقام بھیجیں-  اسکی مدد سے آپ اپنی موجودہ پوزیشن بھیج سکتے ہیں وهاتساپ، ایس ایم ایس وغیرہ کے ذریعہ ";

                Spanned strSpan2= Html.fromHtml(myString2);
                step_2.setText(strSpan2);


                String myString3="ڈهونڈے- اسکی مدد سے آپ کسی کو  تلاش کرسکتے ہیں جس نے اپنا مقام کو اپ ڈیٹ کیا ہو";
                Spanned strSpan3= Html.fromHtml(myString3);
                step_3.setText(strSpan3);


                btnUpdateLocation.setText("میرا مقام اپ ڈیٹ کریں");
                txt_share_location.setText("اپنا مقام بھیجیں");
                btnSearch.setText("ڈهونڈے");
                txt_title_search.setText("لاپتہ افراد کا مقام تلاش کریں");
                txt_search_msg.setText("لاپتہ فرد کی موبائل نمبر درج کریں");


                txt_note_location.setText("نوٹ: میرا مقام اپ ڈیٹ کریں اور میرا مقام بھیجیں اس کا استعمال کرنے کے لئے اپنا GPS کھولیں");
            }
            // Hindi branch, filling the same widgets as the two branches above.
            if(res.getString(res.getColumnIndex("lang")).equals("Hindi")) {

                String myString="मेरा स्थान अपडेट करें - इसके साथ अपनी वर्तमान स्थिति को अपडेट करें और जिस किसी के पास भी आपका नंबर है वह आपको ढूंढ सकता है";
                Spanned strSpan= Html.fromHtml(myString);
                step_1.setText(strSpan);

                String myString2=" अपना स्थान भेजें - इसके साथ आप अपना वर्तमान स्थान एसएमएस, वहातसाप आदि के माध्यम से भेज सकते हैं। ";

                Spanned strSpan2= Html.fromHtml(myString2);
                step_2.setText(strSpan2);


                String myString3="खोजें- इसके साथ आप किसी ऐसे व्यक्ति को ढूंढ सकते हैं, जिसने अपना स्थान अपडेट किया हो";
                Spanned strSpan3= Html.fromHtml(myString3);
                step_3.setText(strSpan3);


                btnUpdateLocation.setText("मेरा स्थान अपडेट करें");
                txt_share_location.setText("अपना स्थान भेजें");
                btnSearch.setText("खोजें");
                txt_title_search.setText("गुम व्यक्ति के स्थान का पता लगाएं");
                txt_search_msg.setText("गुम व्यक्ति का मोबाइल नंबर दर्ज करें");

                txt_note_location.setText("नोट: मेरे स्थान को अपडेट करें और मेरा स्थान भेजें इसका उपयोग करने के लिए अपना जीपीएस खोलें");
            }

        }
        // Closed only after every language check, since each branch reads from this cursor.
        res.close();

        // Asks for both location permissions; ReturnLocation runs whatever the outcome, because it
        // checks the grants itself and returns early when neither is held.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION

                ).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                ReturnLocation();

            }
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
        }).check();
        btnUpdateLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location stays null until the first callback delivers a fix, for example while
                // GPS is off or when permission was refused, so the user sees a toast instead of a
                // request being sent.
                if(location !=null){
                    UpdateMyLocation();
                }else{
                    Toast.makeText(getApplicationContext(),"GPS Not Ready/Check GPS",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnShareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchLocation();
            }
        });


            // The phone book icon gets its click listener only when READ_CONTACTS is granted; if
            // it is not, tapping the icon does nothing.
            Dexter.withActivity(MyLocation.this).withPermissions(Manifest.permission.READ_CONTACTS)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted() ) {
                                imgPhoneBook.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent PickContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                        // The chosen contact comes back to onActivityResult under
                                        // REQUEST_CODE.
                                        startActivityForResult(PickContacts, REQUEST_CODE);
                                    }
                                });
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
                    }).check();

    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the picker's request code is handled; any other code falls through with no action.
        switch (reqCode) {
            case (REQUEST_CODE):
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNo = null ;
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // An empty result cursor skips the lookup and leaves the number field as it
                    // was.
                    if (cursor.moveToFirst()) {
                        String id =cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // The provider returns HAS_PHONE_NUMBER as text, so it is parsed to an
                        // int; only the value 1 leads to the phone query.
                        int hasPhone =Integer.valueOf(
                                cursor.getString(
                                        cursor.getColumnIndex(
                                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                                        )
                                )
                        );
                        if(hasPhone ==1) {
                            // Selects every phone row that belongs to the picked contact, matched
                            // by its contact id.
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                    null,
                                    null
                            );
                            // Every number of the contact is visited, and each one with at least
                            // 10 characters overwrites the field, so the last such number is the
                            // one left showing.
                            while (phones.moveToNext()) {
                                phoneNo = phones.getString(
                                        phones.getColumnIndex(
                                                ContactsContract.CommonDataKinds
                                                        .Phone.NUMBER
                                        )
                                );

                                // keep only the last 10 digits of the number
                                phoneNo = phoneNo.replace(" ", "");
                                // Example: "+91 98765 43210" becomes "+919876543210", which has 13
                                // characters, so substring(3) leaves "9876543210". Only spaces are
                                // removed, and a number shorter than 10 characters is skipped.
                                if (phoneNo.length() >= 10) {
                                    phoneNo = phoneNo.substring(phoneNo.length() - 10);
                                    txt_mobile_number.setText(phoneNo);
                                }
                            }
                            phones.close();
                        }
                    }
                    cursor.close();
                }
                break;
        }
    }
    @Override
    public boolean onSupportNavigateUp(){
        // Up navigation closes this screen and returns to whatever started it.
        finish();
        return  true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is null when ReturnLocation returned before registering, and then nothing
        // needs removing; otherwise updates stop so the callback no longer writes into this
        // activity.
        if(locationCallback!=null){
            LocationServices.getFusedLocationProviderClient(MyLocation.this).removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds a high-accuracy request and registers a callback that stores each new fix in
     * location.
     */
    public void ReturnLocation(){
        mLocationRequest=new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        // This later call replaces the 10-second interval set above, so updates are requested
        // every 3000 ms and never faster than every 2000 ms.
        mLocationRequest.setInterval(3 * 1000); // 3 seconds, in milliseconds
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);


        // Registration goes ahead if either fine or coarse location is granted; with neither, the
        // method returns and location stays null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        LocationServices.getFusedLocationProviderClient(MyLocation.this)
                .requestLocationUpdates(mLocationRequest, locationCallback=new LocationCallback(){

                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // getLastLocation gives the newest fix in the batch, and each result
                        // replaces the one stored before.
                        location=  locationResult.getLastLocation();


                    }
                }, null);
    }

    /**
     * Shares the current fix as a plain-text maps link through an ACTION_SEND intent, so any app
     * that accepts text/plain can receive it.
     */
    public void sendLocation(){
        if(location ==null){
            Toast.makeText(getApplicationContext(),"GPS Not Ready/Check GPS",Toast.LENGTH_SHORT).show();
            return;
        }
        String uri = "http://maps.google.com/maps?saddr="+location.getLatitude()+","+location.getLongitude();
            Intent sendLocation = new Intent();
            sendLocation.setAction(Intent.ACTION_SEND);
            sendLocation.putExtra(Intent.EXTRA_TEXT, uri);
            sendLocation.setType("text/plain");
            startActivity(sendLocation);
    }
    /**
     * Posts user_id, lat and lng as form fields and reports the outcome with a toast in the stored
     * language. It is reached only when location is not null.
     */
    public void UpdateMyLocation(){
        Toast.makeText(getApplicationContext(),user_id,Toast.LENGTH_SHORT).show();
        final ProgressDialog progressDoalog = new ProgressDialog(MyLocation.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait");
        progressDoalog.setTitle("We are updating your location");
        progressDoalog.show();
        // Ui supplies base_url, and the method name is appended directly, so the endpoint is that
        // base followed by UpdateMyLocation.
        Ui ui=new Ui(MyLocation.this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String method_name="UpdateMyLocation";
        final String Url=ui.base_url()+method_name;

        final OkHttpClient client = new OkHttpClient();
        // The button stays disabled while the request is in flight, and the failure, reply and
        // enqueue-error paths each enable it again, so a second tap cannot send a duplicate
        // request.
        btnUpdateLocation.setEnabled(false);
        RequestBody formBody = new FormBody.Builder()
                .add("user_id", user_id)
                .add("lat", String.valueOf(location.getLatitude()))
                .add("lng", String.valueOf(location.getLongitude())).build();

        final Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .build();
        try {
            client.newCall(request).enqueue(new Callback() {
                // OkHttp calls these callbacks on a background thread, so every UI change is
                // posted to the main looper through this handler.
                Handler mainHandler = new Handler(getApplicationContext().getMainLooper());
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDoalog.dismiss();
                            Toast.makeText(getApplicationContext(),"Failed Location Updated", Toast.LENGTH_LONG).show();
                            btnUpdateLocation.setEnabled(true);
                            e.printStackTrace();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread before posting, so only the finished
                    // string is handed to the main thread.
                    final String responseText = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDoalog.dismiss();
                                Log.d("UPDATELOCAION:", responseText);
                                // The reply "x1" means the update failed, and any other text,
                                // including an empty body, counts as success. A language outside
                                // the three known values shows no toast.
                                if(responseText.equals("x1")) {
                                    if(lang.equals("English")) {
                                        Toast.makeText(getApplicationContext(), "Update Location Failed, Try Again", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Urdu")) {
                                        Toast.makeText(getApplicationContext(), "رجسٹر مقام ناکام ہوگیا", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Hindi")) {
                                        Toast.makeText(getApplicationContext(), "पंजीकृत स्थान विफल", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    if(lang.equals("English")) {
                                        Toast.makeText(getApplicationContext(), "Your Location Updated", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Urdu")) {
                                        Toast.makeText(getApplicationContext(), "جگہ کی اپ ڈیٹ ہوگئی", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Hindi")) {
                                        Toast.makeText(getApplicationContext(), "स्थान रजिस्टर किया गया", Toast.LENGTH_LONG).show();
                                    }
                                }
                                btnUpdateLocation.setEnabled(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        } catch (Exception e) {
            // Catches exceptions thrown while the call is being enqueued; network errors reach
            // onFailure instead.
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(),"Failed Location Updated", Toast.LENGTH_LONG).show();
            btnUpdateLocation.setEnabled(true);
            e.printStackTrace();
        }

    }
    /**
     * Posts the entered mobile number. Depending on the reply, it either explains why no position
     * is available or opens the returned position in a map viewer.
     */
    public void SearchLocation(){
        final ProgressDialog progressDoalog = new ProgressDialog(MyLocation.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait");
        progressDoalog.setTitle("We are finding...");
        progressDoalog.show();
        Ui ui=new Ui(MyLocation.this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String method_name="GetLocation";
        final String Url=ui.base_url()+method_name;
        final OkHttpClient client = new OkHttpClient();
        btnSearch.setEnabled(false);
        // The number is sent exactly as typed, with no trimming or length check.
        RequestBody formBody = new FormBody.Builder()
                .add("user_id", "1")
                .add("mobile_number", txt_mobile_number.getText().toString()).build();
        final Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .build();
        try {
            client.newCall(request).enqueue(new Callback() {
                // As in UpdateMyLocation, the handler moves the UI work from OkHttp's background
                // thread onto the main looper.
                Handler mainHandler = new Handler(getApplicationContext().getMainLooper());
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDoalog.dismiss();
                            Toast.makeText(getApplicationContext(),"Failed Location Updated", Toast.LENGTH_LONG).show();
                            btnSearch.setEnabled(true);
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDoalog.dismiss();
                                Log.d("MyLocation:", responseText);
                                // Reply protocol: "x0" means the number is not registered, "x1"
                                // means that user has no stored location, and any other text is
                                // taken as the destination for the map link.
                                if(responseText.equals("x0")) {
                                    if(lang.equals("English")) {
                                        Toast.makeText(getApplicationContext(), "This user not registered with us", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Urdu")) {
                                        Toast.makeText(getApplicationContext(), "یہ صارف ہمارے ساتھ رجسٹر نہیں ہے", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Hindi")) {
                                        Toast.makeText(getApplicationContext(), "यह उपयोगकर्ता हमारे साथ पंजीकृत नहीं है", Toast.LENGTH_LONG).show();
                                    }

                                }else if(responseText.equals("x1")) {
                                    if(lang.equals("English")) {
                                        Toast.makeText(getApplicationContext(), "User Did'nt update his/her location please ask to update", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Urdu")) {
                                        Toast.makeText(getApplicationContext(), "براہ کرم اسے اپ ڈیٹ کرنے کے لئے بتائیں", Toast.LENGTH_LONG).show();
                                    }
                                    if(lang.equals("Hindi")) {
                                        Toast.makeText(getApplicationContext(), "उपयोगकर्ता ने अपना स्थान अपडेट नहीं किया है कृपया अद्यतन करने के लिए कहें", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse( "http://maps.google.com/maps?daddr="+responseText));
                                    startActivity(intent);
                                }
                                // Enabled again after every reply, including the one that launches
                                // the map.
                                btnSearch.setEnabled(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        } catch (Exception e) {
            // Covers exceptions thrown while enqueuing the search call; it dismisses the dialog
            // and enables the button again, as onFailure does.
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(),"Failed Location Updated", Toast.LENGTH_LONG).show();
            btnSearch.setEnabled(true);
            e.printStackTrace();
        }

    }
}
