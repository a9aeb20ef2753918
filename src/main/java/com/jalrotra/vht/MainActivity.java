/*
 * Builds the app's home screen when a user row exists in the local database; otherwise it only
 * starts the login screen. onCreate reads the stored language from the last user row and checks
 * the matching radio button in the drawer header. GrandNavigationSet then relabels the six place
 * buttons and the tile captions in that language, and wires each button to open PrimaryNavigation
 * with a location id and name. Home tiles, drawer items and the place card each start other
 * screens. Picking a language writes it to the database and restarts the whole process, so every
 * label is rebuilt from the saved value.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.squareup.picasso.Picasso;
import com.jalrotra.vht.statics.About;
import com.jalrotra.vht.statics.Complain;
import com.jalrotra.vht.statics.Contact;
import com.jalrotra.vht.statics.Suggestion;

/**
 * Acts as its own drawer listener, so drawer item clicks reach onNavigationItemSelected once
 * onCreate registers this activity with the NavigationView.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView bedgeMessage, bedgeNotification;
    /**
     * Card holding the six place buttons. Its close icons, the back key and any place click hide
     * it; the navigation tile and drawer item show it. It stays null when no user exists, and
     * onBackPressed relies on that.
     */
    CardView grandNavigation;
    View header;
    ViewFlipper sliderLayout;
    ImageView imgNavClose;
    ImageView imgNavClose2;
    Button nav_makka,nav_jamrat,nav_mina,nav_muzdalifa,nav_arafat,nav_madina;
    TextView txt_virtual_hajj_tour, txt_navigation, txt_arabic_useful_words, txt_my_location, txt_duas,
            txt_tawaf_counter, txt_umrah_travels, txt_hajj_travels, txt_mark_my_location;
    /**
     * Language read from the last user row. GrandNavigationSet compares it by identity, which
     * matches only because it is only ever assigned from these same string literals.
     */
    String lang="English";
    /**
     * Labels sent as location_name for each place. They start in English and are replaced by
     * GrandNavigationSet with the Urdu or Hindi name, so a click sends whichever language was
     * applied.
     */
    String makka="Makka";
    String jamrat="Jamrat";
    String mina="Mina";
    String muzdalifa="Muzdalifa";
    String arafat="Arafat";
    String madina="Madina";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final because the language radio listeners below capture it and write through it after
        // onCreate returns.
        final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        Cursor getUser = db.getUserInfo();
        // With no user row, none of the fields below are bound and the place card stays null.
        if (getUser.getCount()>0){
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toggle ties the drawer to the toolbar's home icon; syncState makes the icon
            // match the drawer's current open or closed state.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            // The tile listeners read grandNavigation only when clicked, so binding that field a
            // few lines later is enough.
            ActiveButtons();
            nav_makka = (Button)findViewById(R.id.nav_makka);
            nav_jamrat = (Button)findViewById(R.id.nav_jamrat);
            nav_mina = (Button)findViewById(R.id.nav_mina);
            nav_muzdalifa = (Button)findViewById(R.id.nav_muzdalifa);
            nav_arafat = (Button)findViewById(R.id.nav_arafat);
            nav_madina = (Button)findViewById(R.id.nav_madina);
            grandNavigation = findViewById(R.id.grandNavigation);
            imgNavClose = (ImageView) findViewById(R.id.imgNavClose);
            imgNavClose2 = (ImageView) findViewById(R.id.imgNavClose2);
            txt_virtual_hajj_tour = (TextView) findViewById(R.id.txt_virtual_hajj_tour);
            txt_navigation = (TextView) findViewById(R.id.txt_navigation);
            txt_arabic_useful_words = (TextView) findViewById(R.id.txt_arabic_useful_words);
            txt_my_location = (TextView) findViewById(R.id.txt_my_location);
            txt_duas = (TextView) findViewById(R.id.txt_duas);
            txt_tawaf_counter = (TextView) findViewById(R.id.txt_tawaf_counter);
            txt_umrah_travels = (TextView) findViewById(R.id.txt_umrah_travels);
            txt_hajj_travels = (TextView) findViewById(R.id.txt_hajj_travels);
            txt_mark_my_location = (TextView) findViewById(R.id.txt_mark_my_location);
            // Both close icons do the same thing: they hide the place card without starting
            // anything.
            imgNavClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    grandNavigation.setVisibility(View.GONE);
                }
            });
            imgNavClose2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    grandNavigation.setVisibility(View.GONE);
                }
            });

            navigationView.setNavigationItemSelectedListener(this);


            // The language radios live in the drawer header view, not the activity layout, so they
            // must be looked up through the header.
            header = navigationView.getHeaderView(0);
            final RadioButton radioEnglish = (RadioButton) header.findViewById(R.id.radioEnglishG);
            final RadioButton radioUrdu = (RadioButton) header.findViewById(R.id.radioUrduG);
            final RadioButton radioHindi = (RadioButton) header.findViewById(R.id.radioHindiG);
            radioEnglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving and then restarting is how a choice takes effect, because labels are
                    // only set during onCreate.
                    db.setLang("English");
                    restartApp();
                }
            });
            radioUrdu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    db.setLang("Urdu");
                    restartApp();
                }
            });
            radioHindi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    db.setLang("Hindi");
                    restartApp();
                }
            });
            // An empty result marks a first run, and InitTbls fills the tables then.
            Cursor GTasbih = db.GatTasbih();
            if (getUser.getCount()>0){
                // Only the last user row decides the language. A value other than the three leaves
                // lang at English with no radio checked.
                getUser.moveToLast();
                if (getUser.getString(getUser.getColumnIndex("lang")).equals("English")){
                    lang="English";
                    radioEnglish.setChecked(true);
                    radioUrdu.setChecked(false);
                    radioHindi.setChecked(false);
                }
                if (getUser.getString(getUser.getColumnIndex("lang")).equals("Urdu")){
                    lang="Urdu";
                    radioEnglish.setChecked(false);
                    radioUrdu.setChecked(true);
                    radioHindi.setChecked(false);
                }
                if (getUser.getString(getUser.getColumnIndex("lang")).equals("Hindi")){
                    lang="Hindi";
                    radioEnglish.setChecked(false);
                    radioUrdu.setChecked(false);
                    radioHindi.setChecked(true);
                }
                if(GTasbih.getCount() == 0){
                    db.InitTbls();
                }
            }
            else{
                startActivity(new Intent(getApplicationContext(), Login.class));
            }
            GTasbih.close();
            // Must run after lang is set and after every view field is bound, since it writes to
            // each of them.
            GrandNavigationSet();
            String url[] = new String[]{
                    "http://media.example/admin/assets/ads/ads1.jpg",
                    "http://media.example/admin/assets/ads/ads2.jpg",
                    "http://media.example/admin/assets/ads/ads3.jpg",
            };
            sliderLayout = (ViewFlipper) findViewById(R.id.adSlider);
            // Each address becomes one flipper page, in array order, so three pages in all.
            for(String sliderImages : url){
                setSliderViews(sliderImages);
            }
        }
        else{
            // This screen is not finished here, so it stays beneath Login with its fields unbound.
            startActivity(new Intent(this, Login.class));
        }
        // Sits outside both branches, so the user cursor is closed whether or not a user was
        // found.
        getUser.close();
    }


    /**
     * Adds one page per call, with Picasso filling the ImageView. The flipper settings are
     * reapplied on every call with the same values, so three calls leave a three-page slider that
     * flips every 2000 ms.
     */
    private void setSliderViews(String sliderImages) {
        ImageView imageView = new ImageView(this);
        Picasso.with(this).load(sliderImages).into(imageView);
        sliderLayout.addView(imageView);
        sliderLayout.setFlipInterval(2000);
        sliderLayout.setAutoStart(true);
        sliderLayout.setInAnimation(this, android.R.anim.slide_in_left);
        sliderLayout.setOutAnimation(this, android.R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void restartApp() {
        // Relaunch the app in a fresh task, then kill the current process
        Intent intent = getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the relaunched task
        // holds only the launcher activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Ending the process discards all in-memory state, so every screen rereads the language
        // from the database on its next start.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * Urdu also shrinks every tile caption to 14sp, while Hindi keeps the layout's sizes. Any
     * other value leaves the layout's text and the English place names in place.
     */
    public void GrandNavigationSet() {
        if (lang == "Urdu"){
            nav_makka.setText("مکہ");
            makka="مکہ";
            nav_jamrat.setText("جمرات");
            jamrat="جمرات";
            nav_mina.setText("مینا");
            mina="مینا";
            nav_muzdalifa.setText("مزدلفه");
            muzdalifa="مزدلفه";
            nav_arafat.setText("عرفات");
            arafat="عرفات";
            nav_madina.setText("مدینہ");
            madina="مدینہ";
            txt_virtual_hajj_tour.setText("مجازی حج ٹور");
            txt_virtual_hajj_tour.setTextSize(14.0f);
            txt_navigation.setText("راستہ تلاش کریں");
            txt_navigation.setTextSize(14.0f);
            txt_arabic_useful_words.setText("عربی مفید الفاظ");
            txt_arabic_useful_words.setTextSize(14.0f);
            txt_my_location.setText("تلاش کریں");
            txt_my_location.setTextSize(14.0f);
            txt_duas.setText("دعا");
            txt_duas.setTextSize(14.0f);
            txt_tawaf_counter.setText("تواف کی گنتی");
            txt_tawaf_counter.setTextSize(14.0f);
            txt_umrah_travels.setText("عمرہ ٹریول");
            txt_umrah_travels.setTextSize(14.0f);
            txt_hajj_travels.setText("حج ٹریول");
            txt_hajj_travels.setTextSize(14.0f);
            txt_mark_my_location.setText("مقام کو نشان زد کریں");
            txt_mark_my_location.setTextSize(14.0f);
        }
        if (lang == "Hindi"){
            nav_makka.setText("मक्का");
            makka="मक्का";
            nav_jamrat.setText("जमरात");
            jamrat="जमरात";
            nav_mina.setText("मीना");
            mina="मीना";
            nav_muzdalifa.setText("मोज़दालिफा");
            muzdalifa="मोज़दालिफा";
            nav_arafat.setText("अराफ़ात");
            arafat="अराफ़ात";
            nav_madina.setText("मदीना");
            madina="मदीना";
            txt_virtual_hajj_tour.setText("आभासी हज यात्रा");
            txt_navigation.setText("रास्ता खोजें");
            txt_arabic_useful_words.setText("अरबी के उपयोगी शब्द");
            txt_my_location.setText("खोज करें");
            txt_duas.setText("प्रार्थना");
            txt_tawaf_counter.setText("तावाफ कि गिनति");
            txt_umrah_travels.setText("उमराह टरावेलस");
            txt_hajj_travels.setText("हज टरावेलस");
            txt_mark_my_location.setText("मेरा स्थान चिह्नित करें");
        }
        // Each listener reads its name field at click time, so it sends the label set above. Ids
        // run 1 to 6 for Makka, Jamrat, Mina, Muzdalifa, Arafat and Madina, and the card hides
        // after the launch.
        nav_makka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "1");
                intent.putExtra("location_name", makka);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });
        nav_jamrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "2");
                intent.putExtra("location_name", jamrat);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });
        nav_mina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "3");
                intent.putExtra("location_name", mina);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });
        nav_muzdalifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "4");
                intent.putExtra("location_name", muzdalifa);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });
        nav_arafat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "5");
                intent.putExtra("location_name", arafat);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });

        nav_madina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,PrimaryNavigation.class);
                intent.putExtra("location_id", "6");
                intent.putExtra("location_name", madina);
                startActivity(intent);
                grandNavigation.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds each home tile to its screen. The navigation tile is the exception: it shows the place
     * card on this screen instead of starting another.
     */
    private void ActiveButtons() {
        ConstraintLayout videos = (ConstraintLayout) findViewById(R.id.img_videos);
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Videos.class);
                startActivity(intent);
            }
        });
        ConstraintLayout navigation = (ConstraintLayout) findViewById(R.id.img_navigation);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grandNavigation.setVisibility(View.VISIBLE);
            }
        });
        ConstraintLayout wordsButton = (ConstraintLayout) findViewById(R.id.img_words);
        wordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UsefulWords.class);
                startActivity(intent);
            }
        });
        ConstraintLayout location = (ConstraintLayout) findViewById(R.id.img_location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyLocation.class);
                startActivity(intent);
            }
        });
        ConstraintLayout duas = (ConstraintLayout) findViewById(R.id.img_duas);
        duas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Duas.class);
                startActivity(intent);
            }
        });
        ConstraintLayout tasbih_counter = (ConstraintLayout) findViewById(R.id.img_tasbih_counter);
        tasbih_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TasbihCounter.class);
                startActivity(intent);
            }
        });
        ConstraintLayout hajj_travels = (ConstraintLayout) findViewById(R.id.img_hajj_travels);
        hajj_travels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HajjTravels.class);
                startActivity(intent);
            }
        });
        ConstraintLayout umrah_travels = (ConstraintLayout) findViewById(R.id.img_umrah_travels);
        umrah_travels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UmrahTravels.class);
                startActivity(intent);
            }
        });

        ConstraintLayout mark_my_location = (ConstraintLayout) findViewById(R.id.mark_my_location);
        mark_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MarkMyLocation.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back only hides the place card, and super is not called, so the back key never leaves
        // this screen once it is built. Without a user it was never built, and back leaves it.
        if (grandNavigation == null) {
            super.onBackPressed();
            return;
        }
        grandNavigation.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is handled here; every item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The id is checked against each menu id in turn. An id that matches none only closes the
        // drawer.
        if (id == R.id.nav_videos) {
            startActivity(new Intent(getApplicationContext(), Videos.class));
        } else if (id == R.id.nav_navigation) {
            grandNavigation.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_usefulwords) {
            startActivity(new Intent(getApplicationContext(), UsefulWords.class));
        } else if (id == R.id.nav_mylocation) {
            startActivity(new Intent(getApplicationContext(), MyLocation.class));
        } else if (id == R.id.nav_duas) {
            startActivity(new Intent(getApplicationContext(), Duas.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(getApplicationContext(), About.class));
        } else if (id == R.id.nav_suggestion) {
            startActivity(new Intent(getApplicationContext(), Suggestion.class));
        } else if (id == R.id.nav_complain) {
            startActivity(new Intent(getApplicationContext(), Complain.class));
        } else if (id == R.id.nav_contact) {
            startActivity(new Intent(getApplicationContext(), Contact.class));
        } else if (id == R.id.nav_logout) {
            // Logout goes through a fresh helper, and then finish closes this screen without
            // starting Login.
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            db.Logout();
            finish();
        }
        // Reached for every item, logout included, so the drawer closes whichever item was chosen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    public void GetUnreaded()
    {
    }
}
