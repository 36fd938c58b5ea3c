/*
 * Plays 24 bundled short-sura recordings on one portrait screen. It offers a selectable list,
 * play/pause, stop, restart, next, previous, shuffle, repeat and a sleep timer, plus banner and
 * interstitial ads and a rating prompt. The current track is the position held as text in the
 * hidden btnNomerSuraVList button: list taps, next, previous and random write it, and nomi_sura
 * reads it to set the title. The one MediaPlayer sits in mPlayer[0] and is stopped, released and
 * recreated on each track change, while the UpdateSongTime runnable polls it every 100 ms to
 * refresh the time text, seek bar and play icon and to advance at the end of a track. The repeat
 * choice is kept as "1" or "2" in preferences and mirrored in nameView, which that runnable reads.
 * The sleep timer dialog arms a CountDownTimer that releases the player and finishes the activity,
 * alongside a one-second handler that fills a progress bar.
 */
package uz.muslim.mayda_suralar_mp3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Preference file and key that hold the repeat choice as "2" (on) or "1" (off). The
     * checkbox_loop1 listener writes it on each change, and onCreate reads it back to restore
     * repeat at launch.
     */
    private static final String PREFS_FILE = "Account";
    private static final String PREF_NAME = "Name";
    private static final String KEY_HolatiFonaric="FLASHLIGHT OFF";
    /**
     * This is the key, not a value: the play counter is stored under the key "1" in this
     * activity's getPreferences store, as decimal text. The "1" default in
     * loadData_OsenkaPrilojenii is separate and applies when nothing is stored yet.
     */
    private static final String KEY_OsenkaPrilojenii="1";
    /**
     * Key under which saveData_scroll_countriList keeps the list row number as text, in the same
     * getPreferences store as the play counter.
     */
    private static final String KEY_scroll_countriList="0";

    static final private int CAMERA_REQUEST = 123;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static flag that gates the interstitial in the play/pause handler. With a connection and
     * this flag true, a loaded ad is shown instead of toggling playback. While it is false, that
     * button just toggles playback.
     */
    static Boolean prover = false;
    /**
     * Static, so it outlives one activity instance within the process. It limits the
     * seekBar.setMax calls in the start paths to the first start. UpdateSongTime resets the
     * maximum on every tick, so later tracks still get their own range.
     */
    public static int oneTimeOnly = 0;
    SharedPreferences settings, sharedPreferences_HolatiFonaric,sharedPreferences_OsenkaPrilojenii,sharedPreferences_scroll_countriList;
    boolean hasCameraFlash = false;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    TextView timer, timer_msg, url_kom_fardi_Test,text_vremya,text_nomi_sura,nameView,textPos_Scroll_Listview;
    Button btnFlashLight,btnNomerSuraVList;
    ImageView AzAvvalText, repeat, pauseText, stopText, infoText,img_random_sura, img_next_sura, img_prew_sura;
    CheckBox checkbox_loop, checkbox_loop1;
    ProgressBar pb, hpb;
    SeekBar seekBar;
    LinearLayout ll_seekb;
    CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;           // reklama reklama
    /**
     * Arabic titles, one per list row, passed to State in setInitialData in the same order as
     * sadoisura.
     */
    String nomi_sura_arabi1 = "الفاتحة";
    String nomi_sura_arabi78 = "النبأ";
    String nomi_sura_arabi86 = "الطارق";
    String nomi_sura_arabi94 = "الشرح";
    String nomi_sura_arabi95 = "التين";
    String nomi_sura_arabi96 = "العلق";
    String nomi_sura_arabi97 = "القدر";
    String nomi_sura_arabi98 = "البينة";
    String nomi_sura_arabi99 = "الزلزلة";
    String nomi_sura_arabi100 = "العاديات";
    String nomi_sura_arabi101 = "القارعة";
    String nomi_sura_arabi102 = "التكاثر";
    String nomi_sura_arabi103 = "العصر";
    String nomi_sura_arabi104 = "الهمزة";
    String nomi_sura_arabi105 = "الفيل";
    String nomi_sura_arabi106 = "قريش";
    String nomi_sura_arabi107 = "الماعون";
    String nomi_sura_arabi108 = "الكوثر";
    String nomi_sura_arabi109 = "الكافرون";
    String nomi_sura_arabi110 = "النصر";
    String nomi_sura_arabi111 = "المسد";
    String nomi_sura_arabi112 = "الإخلاص";
    String nomi_sura_arabi113 = "الفلق";
    String nomi_sura_arabi114 = "الناس";
    /**
     * The number suffix is the list position plus 91, not the sura number. nomi_sura adds 91 to
     * the position and picks the matching pair, so tojiki92 is the title shown at position 1,
     * which is sura 78.
     */
    String nomi_sura_tojiki91 = "ФОТИҲА СУРАСИ";
    String nomi_sura_tojiki92 = "НАБАЬ СУРАСИ";
    String nomi_sura_tojiki93 = "ТОРИҚ СУРАСИ";
    String nomi_sura_tojiki94 = "ИНШИРОҲ СУРАСИ";
    String nomi_sura_tojiki95 = "ТИН СУРАСИ";
    String nomi_sura_tojiki96 = "ЪАЛАҚ СУРАСИ";
    String nomi_sura_tojiki97 = "ҚАДР СУРАСИ";
    String nomi_sura_tojiki98 = "БАЙЙИНАҲ СУРАСИ";
    String nomi_sura_tojiki99 = "ЗАЛЗАЛА СУРАСИ";
    String nomi_sura_tojiki100 = "ЪОДИЁТ СУРАСИ";
    String nomi_sura_tojiki101 = "ҚОРИЪАҲ СУРАСИ";
    String nomi_sura_tojiki102 = "ТАКОСУР СУРАСИ";
    String nomi_sura_tojiki103 = "ЪАСР СУРАСИ";
    String nomi_sura_tojiki104 = "ҲУМАЗАҲ СУРАСИ";
    String nomi_sura_tojiki105 = "ФИЛ СУРАСИ";
    String nomi_sura_tojiki106 = "ҚУРАЙШ СУРАСИ";
    String nomi_sura_tojiki107 = "МОЪУН СУРАСИ";
    String nomi_sura_tojiki108 = "КАВСАР СУРАСИ";
    String nomi_sura_tojiki109 = "КАФИРУН СУРАСИ";
    String nomi_sura_tojiki110 = "НАСР СУРАСИ";
    String nomi_sura_tojiki111 = "МАСАД СУРАСИ";
    String nomi_sura_tojiki112 = "ИХЛОС СУРАСИ";
    String nomi_sura_tojiki113 = "ФАЛАҚ СУРАСИ";
    String nomi_sura_tojiki114 = "НОС СУРАСИ";
    /**
     * Number prefixes that use the same position-plus-91 suffix. Each holds the sura's own number
     * followed by ". ", which nomi_sura puts before the title, for example "78. " at position 1.
     */
    String raq_sura91 = "1. ";
    String raq_sura92 = "78. ";
    String raq_sura93 = "86. ";
    String raq_sura94 = "94. ";
    String raq_sura95 = "95. ";
    String raq_sura96 = "96. ";
    String raq_sura97 = "97. ";
    String raq_sura98 = "98. ";
    String raq_sura99 = "99. ";
    String raq_sura100 = "100. ";
    String raq_sura101 = "101. ";
    String raq_sura102 = "102. ";
    String raq_sura103 = "103. ";
    String raq_sura104 = "104. ";
    String raq_sura105 = "105. ";
    String raq_sura106 = "106. ";
    String raq_sura107 = "107. ";
    String raq_sura108 = "108. ";
    String raq_sura109 = "109. ";
    String raq_sura110 = "110. ";
    String raq_sura111 = "111. ";
    String raq_sura112 = "112. ";
    String raq_sura113 = "113. ";
    String raq_sura114 = "114. ";
    /**
     * Subtitle text for each list row, passed to State. The time part is fixed text and is not
     * read from the audio; the length actually shown while playing comes from
     * MediaPlayer.getDuration in UpdateSongTime.
     */
    String oyat_makka_vaqt1="7 оят | Макка | 00:00:29",
            oyat_makka_vaqt78="40 оят | Макка | 00:04:52",
            oyat_makka_vaqt86="17 оят | Макка | 00:01:40",
            oyat_makka_vaqt94="8 оят | Макка | 00:00:43",
            oyat_makka_vaqt95="8 оят | Макка | 00:01:05",
            oyat_makka_vaqt96="19 оят | Макка | 00:01:34",
            oyat_makka_vaqt97="5 оят | Макка | 00:00:45",
            oyat_makka_vaqt98="8 оят | Мадина | 00:02:06",
            oyat_makka_vaqt99="8 оят | Мадина | 00:00:59",
            oyat_makka_vaqt100="11 оят | Макка | 00:01:10",
            oyat_makka_vaqt101="11 оят | Макка | 00:01:02",
            oyat_makka_vaqt102="8 оят | Макка | 00:01:02",
            oyat_makka_vaqt103="3 оят | Макка | 00:00:26",
            oyat_makka_vaqt104="9 оят | Макка | 00:00:58",
            oyat_makka_vaqt105="5 оят | Макка | 00:00:48 ",
            oyat_makka_vaqt106="4 оят | Макка | 00:00:42",
            oyat_makka_vaqt107="7 оят | Макка | 00:00:57",
            oyat_makka_vaqt108="3 оят | Макка | 00:00:24",
            oyat_makka_vaqt109="6 оят | Макка | 00:00:53",
            oyat_makka_vaqt110="3 оят | Мадина | 00:00:33",
            oyat_makka_vaqt111="5 оят | Макка | 00:00:40",
            oyat_makka_vaqt112="4 оят | Макка | 00:00:21",
            oyat_makka_vaqt113="5 оят | Макка | 00:00:33 ",
            oyat_makka_vaqt114="6 оят | Макка | 00:00:49";
    /**
     * Holds whichever custom dialog was built last. setDialog and set_dialog_osenka_pr both assign
     * it, and their buttons close the dialog through this field.
     */
    Dialog dialog, dialog_osenka_pr;
    /**
     * Count of next-track starts, loaded from and saved to preferences; reaching 300 opens the
     * rating dialog. It starts at 0 and stays 0 if the stored text fails to parse in onCreate.
     */
    int OsenkaPrilojenii=0;
    /**
     * Playback position and duration in milliseconds, kept as doubles and cast to int for the seek
     * bar.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created with the activity on the main thread, so UpdateSongTime runs there and may update
     * views directly.
     */
    private Handler myHandler = new Handler();
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Rows behind the list adapter, filled once by setInitialData before the adapter is built; row
     * i plays sadoisura[i].
     */
    private List<State> states = new ArrayList<>();
    ListView countriesList;
    SharedPreferences sPref;
    String s;
    /**
     * Index i in this array, row i added in setInitialData, and title i+91 in nomi_sura must all
     * name the same track. Index 0 is sura 1 and index 1 is sura 78. Reordering or inserting an
     * entry means changing all three together.
     */
    int[] sadoisura={R.raw.sura1,  R.raw.sura78,  R.raw.sura86,  R.raw.sura94,    R.raw.sura95,
            R.raw.sura96,  R.raw.sura97,  R.raw.sura98,  R.raw.sura99,  R.raw.sura100,
            R.raw.sura101,R.raw.sura102,R.raw.sura103,R.raw.sura104,R.raw.sura105,
            R.raw.sura106,R.raw.sura107,R.raw.sura108,R.raw.sura109,R.raw.sura110,
            R.raw.sura111,R.raw.sura112,R.raw.sura113,R.raw.sura114};

    /**
     * The single active player lives in slot 0. Track changes stop and release the old player
     * before storing a new one here, and every control and the tick read the player through this
     * slot.
     */
    final MediaPlayer[] mPlayer = new MediaPlayer[1];
    /**
     * next is the position being moved to, and random_sura is 1 while shuffle is on. on_off is 1
     * once a timer length has been picked, k_radio is the length in minutes picked in the open
     * timer dialog (0 for none), and k_radio_knopka_baqafo is the last length confirmed with OK.
     */
    int obsh_vremya,t_timer,vremya,myid= 1,next = 0,random_sura = 0,on_off = 0,k_radio=0,k_radio_knopka_baqafo=0;
    /**
     * s_timer is the toast text for the pending timer pick, or null when none is picked.
     */
    String s_sura,s_timer = null;
    int osenka = 0;
    private static final int NOTIFY_ID = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu and hides six of its items. The share and sleep timer entries
        // handled below are not hidden here.
        getMenuInflater().inflate(R.menu.menu_main_act_1, menu);
        menu.findItem(R.id.action_back).setVisible(false);
        menu.findItem(R.id.act_text_size_minus).setVisible(false);
        menu.findItem(R.id.action_copy).setVisible(false);
        menu.findItem(R.id.action_fonaric).setVisible(false);
        menu.findItem(R.id.action_size_text).setVisible(false);
        menu.findItem(R.id.action_digar_barnomaho).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Hidden items still have cases: the text size and copy entries are consumed without any
        // action.
        switch (item.getItemId()) {
            case R.id.act_text_size_minus:
                return true;
            case R.id.action_back:
                // Goes through onBackPressed, so the menu back item shows the same exit dialog as
                // the hardware key. If that throws, the error dialog offers only closing the
                // activity.
                try {
                    onBackPressed();
                } catch (Exception e) {
                    oshibka_v_reklamu();
                }
                return true;
            case R.id.action_copy:
                return true;
            case R.id.action_davati_duston:
                try {
                    // Offers the store link as plain text through the system chooser; returning
                    // true here ends the item handling.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String shareBody = "https://play.google.com/store/apps/details?id=com.quron.quron";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Даъвати дустон ба барнома"));
                    return true;
                }catch (Exception e){}
                // if sharing fails, the developer page is opened instead
            case R.id.action_digar_barnomaho:
                // Opens the developer's store page with ACTION_VIEW. If no activity can handle it,
                // the exception is caught and the item goes to the superclass.
                try {     Intent webFardiTestApp=new  Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/dev?id=0000000000000000000"));
                    startActivity(webFardiTestApp);return true;}catch (Exception e){}
                return super.onOptionsItemSelected(item);
            case R.id.action_timer:
               // Opens the sleep timer picker.
               setDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it opens the confirm dialog built in back().
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        final SharedPreferences sharedPreferences = getSharedPreferences("auth", MODE_PRIVATE);
        // Subscribes to the push topic once per install. The flag in the "auth" preferences is
        // written only after the subscription succeeds, so a failed attempt is retried on the next
        // launch.
        if(!sharedPreferences.getBoolean("maydasuralar",false)){
            FirebaseMessaging.getInstance().subscribeToTopic("maydasuralar")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if(task.isSuccessful()){
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("maydasuralar",true);
                                editor.apply();
                            }
                        }
                    });
        }
        // Starts the ads SDK. The completion callback is empty, and the banner and interstitial
        // requests below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The banner from the layout is loaded once per activity creation.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The first interstitial request carries no extras, unlike the reloads in onAdClosed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //     Loads the next ad after this ad closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                Bundle extras = new Bundle();
                // Each reload after an ad closes sets the "npa" extra to "1", which asks AdMob for
                // non-personalized ads. This lets a new ad become ready for the next play/pause or
                // exit press.
                extras.putString("npa", "1");
                AdRequest adRequest2 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                        mInterstitialAd.loadAd(adRequest2);
            }
        });

        // Restores the play counter before any track can start. A parse failure is caught and
        // leaves the counter at 0.
        try {
            loadData_OsenkaPrilojenii();
        }catch (Exception e){}


        img_next_sura = findViewById(R.id.img_next_sura);img_prew_sura = findViewById(R.id.img_prew_sura);
        img_random_sura = findViewById(R.id.img_random_sura);timer = findViewById(R.id.timer);
        timer.setVisibility(View.GONE); timer_msg = findViewById(R.id.timer_msg); timer_msg.setVisibility(View.GONE);
        // This hidden button stores the current list position as text. The start paths parse it
        // back with Integer.parseInt, so its text must stay a plain integer.
        btnNomerSuraVList = findViewById(R.id.btnNomerSuraVList);btnNomerSuraVList.setVisibility(View.GONE);
        // Shuffle toggle: random_sura flips between 0 and 1 and the icon follows. While it is 1,
        // next and previous first pick a random position.
        img_random_sura.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            if (random_sura == 0) { img_random_sura.setImageResource(R.drawable.button_random_sura1_nav_style);random_sura = 1;} else
            {img_random_sura.setImageResource(R.drawable.button_random_sura_nav_style);random_sura = 0;}}});

        try{
            setTitle(R.string.app_name);
            // Portrait orientation is locked here in code.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            pauseText = findViewById(R.id.Pause_Play); stopText = findViewById(R.id.Stop); stopText.setVisibility(View.GONE);
            AzAvvalText = findViewById(R.id.AzAvval); infoText = findViewById(R.id.Info);
            repeat = findViewById(R.id.repeat);repeat.callOnClick();repeat.callOnClick();
            text_vremya=findViewById(R.id.text_vremya);text_nomi_sura=findViewById(R.id.text_nomi_sura);
            textPos_Scroll_Listview=findViewById(R.id.textPos_Scroll_Listview);textPos_Scroll_Listview.setVisibility(View.GONE);
                // Matches the sura 1 player created further down, so the title is right before
                // anything is tapped.
                text_nomi_sura.setText(raq_sura91+nomi_sura_tojiki91);
                seekBar = findViewById(R.id.seekbr);hpb=findViewById(R.id.hpb);hpb.setVisibility(View.GONE);
                settings = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
                checkbox_loop1 = findViewById(R.id.checkbox_loop1);nameView = findViewById(R.id.nameView);
                btnFlashLight =findViewById(R.id.btnFlashLightToggle);btnFlashLight.setVisibility(View.GONE);
                // Persists repeat as text, "2" when checked and "1" when not. The value is
                // mirrored in nameView because UpdateSongTime compares nameView's text rather than
                // the checkbox.
                checkbox_loop1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    s=checkbox_loop1.isChecked() ? "2" : "1";
                    nameView.setText(s);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(PREF_NAME, s);
                    editor.apply();
                   }
                });
                // Before the first save the default text is shown. It is not "2", so repeat starts
                // off.
                String name = settings.getString(PREF_NAME, "муайян карда нашуд");
                nameView.setText(name);

                // setChecked(true) fires the listener above and saves "2" again. setChecked(false)
                // on a box that is already unchecked fires nothing, so nameView keeps whatever was
                // read. UpdateSongTime treats any text other than "2" the same as "1".
                if (nameView.getText().equals("2")){checkbox_loop1.setChecked(true); }
                else {checkbox_loop1.setChecked(false);}

                // Tints the timer bar red and tints the seek bar and its thumb with the primary
                // color.
                int red= ContextCompat.getColor(getApplicationContext(), R.color.colorRed);
                hpb.getProgressDrawable().setColorFilter(red, PorterDuff.Mode.SRC_ATOP);
                int blue= ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
                seekBar.getProgressDrawable().setColorFilter(blue,PorterDuff.Mode.SRC_ATOP);
                seekBar.getThumb().setColorFilter(blue,PorterDuff.Mode.SRC_ATOP);

             checkbox_loop = findViewById(R.id.checkbox_loop);
                // Applies looping to the current player only. It checks for null because the
                // repeat restore below runs before the first player is created. UpdateSongTime
                // reapplies looping on each tick while the box is checked, which covers players
                // created later.
                checkbox_loop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (null != mPlayer[0]){
                        mPlayer[0].setLooping(isChecked);}}});

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user seek. The tick's own setProgress calls arrive
                        // with fromUser false and must not seek, or playback would jump on every
                        // update.
                        if (fromUser) {mPlayer[0].seekTo(progress);}
                    }   @Override public void onStartTrackingTouch(SeekBar seekBar) {    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {  }
                });

                infoText.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                          }});

                // Restart jumps to 500 ms rather than 0 and leaves the play state as it was.
                AzAvvalText.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {mPlayer[0].seekTo(500);}});

                // Stop is a pause at 500 ms. The player stays prepared, so play resumes from there
                // without recreating it.
                stopText.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {mPlayer[0].seekTo(500); mPlayer[0].pause();
                        pauseText.setImageResource(R.drawable.button_play_style);}});

                pauseText.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                      try {
                          // A new ConnectionDetector is made on each press. With a connection and
                          // prover set, a loaded interstitial is shown and playback is not toggled
                          // on that press. If no ad is loaded, or either condition fails, the
                          // press pauses a playing track or calls hondan to start it. Exceptions
                          // are caught here.
                          cd = new ConnectionDetector(getApplicationContext());isInternetPresent = cd.ConnectingToInternet(); if (isInternetPresent == true && prover == true) {
                              if (mInterstitialAd.isLoaded()) {
                                  mInterstitialAd.show();
                              }   else {if (mPlayer[0].isPlaying()) {mPlayer[0].pause(); pauseText.setImageResource(R.drawable.button_play_style);} else { hondan();
                                  }}   }   else {if (mPlayer[0].isPlaying()) {mPlayer[0].pause(); pauseText.setImageResource(R.drawable.button_play_style);} else { hondan();
                                  }}   }   catch   (Exception e) {}}});

                // Flips both loop boxes together with the icon. checkbox_loop drives MediaPlayer
                // looping, and checkbox_loop1 drives the saved "1"/"2" and nameView.
                repeat.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                        if (checkbox_loop.isChecked()) {repeat.setImageResource(R.drawable.button_repeat_style);checkbox_loop.setChecked(false);checkbox_loop1.setChecked(false);
                        } else {checkbox_loop.setChecked(true);checkbox_loop1.setChecked(true);repeat.setImageResource(R.drawable.button_repeat1_style);}}});
                // A restored "2" turns repeat on again: the loop box and the icon follow checkbox_loop1.
                if (checkbox_loop1.isChecked()) {repeat.callOnClick();}
                // The first player is created for sura 1 but not started. The first play press
                // reaches hondan, which starts it and begins the ticks.
                myid=R.raw.sura1;mPlayer[0] = MediaPlayer.create(this, myid);

                img_next_sura.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With shuffle on, random() first writes a random position and the step
                        // below then adds one to it. The track played is therefore one after the
                        // random pick: a pick of 5 plays position 6.
                        if (random_sura==1)random();

                        next=Integer.parseInt(btnNomerSuraVList.getText().toString());next = next + 1;
                        // Wraps past the last entry. From 23, next becomes 24, which is above
                        // sadoisura.length - 1 = 23, so it becomes 0.
                        if (next >sadoisura.length-1) { next = 0;} int myid1=sadoisura[next];
                        try {
                            // The old player is stopped if it is playing and then released before
                            // the replacement is created, so only one player holds audio
                            // resources.
                            if (mPlayer[0].isPlaying()){mPlayer[0].stop();}mPlayer[0].release();
                            mPlayer[0] = MediaPlayer.create(MainActivity.this, myid1);
                            // Starts at once and schedules a tick 100 ms later. nomi_sura reads
                            // btnNomerSuraVList, which still holds the old position here and is
                            // updated at the end of this handler, so the title catches up on the
                            // next tick.
                            mPlayer[0].start(); finalTime = mPlayer[0].getDuration();startTime = mPlayer[0].getCurrentPosition();
                            if (oneTimeOnly == 0) {seekBar.setMax((int) finalTime);oneTimeOnly = 1;}
                            seekBar.setProgress((int) startTime);myHandler.postDelayed(UpdateSongTime,100); nomi_sura();
                            // Each next-track start counts toward the rating prompt and is saved
                            // at once; previous and list taps do not count. At exactly 300 the
                            // rating dialog opens. At 10000 the in-memory value drops to 1000, and
                            // the following start saves 1001.
                            OsenkaPrilojenii=OsenkaPrilojenii+1;saveData_OsenkaPrilojenii();
                            if (OsenkaPrilojenii==300){set_dialog_osenka_pr();}
                            if (OsenkaPrilojenii==10000){OsenkaPrilojenii=1000;}
                        }
                        catch (Exception e3) {}
                        // Written after the try, so the position moves on even if creating or
                        // starting the new player threw.
                        btnNomerSuraVList.setText(Integer.toString(next));
                    }
                });

                img_prew_sura.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same shuffle rule as next, but stepping back: a random pick of 5 plays
                        // position 4.
                        if (random_sura==1)random();

                        next=Integer.parseInt(btnNomerSuraVList.getText().toString());
                        next = next - 1;
                        // Wraps below the first entry. From 0, next becomes -1 and is set to 23.
                        if (next <0) { next = sadoisura.length-1; }
                        int myid1=sadoisura[next];
                        try {
                            if (mPlayer[0].isPlaying()){mPlayer[0].stop();}mPlayer[0].release();
                            mPlayer[0] = MediaPlayer.create(MainActivity.this, myid1);
                            mPlayer[0].start(); finalTime = mPlayer[0].getDuration();startTime = mPlayer[0].getCurrentPosition();
                            if (oneTimeOnly == 0) {seekBar.setMax((int) finalTime);oneTimeOnly = 1;}
                            seekBar.setProgress((int) startTime);myHandler.postDelayed(UpdateSongTime,100); nomi_sura();
                            
                        }
                        catch (Exception e3) {}
                        btnNomerSuraVList.setText(Integer.toString(next));
                    }
                });

                setInitialData();
                // The adapter gets the states list built just above, so row positions equal
                // sadoisura indices.
                countriesList = findViewById(R.id.countriesList);
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                countriesList.setAdapter(stateAdapter);
                // обработчик нажатия на элемент списка
                countriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position is stored first because nomi_sura reads it from
                        // btnNomerSuraVList to set the title.
                        btnNomerSuraVList.setText(Integer.toString(position));
                        nomi_sura(); myid=sadoisura[position];

                        // Shows the pause icon before the new player exists; UpdateSongTime later
                        // sets the icon from isPlaying.
                        pauseText.setImageResource(R.drawable.button_pause_style);
                        try {if (mPlayer[0].isPlaying()){mPlayer[0].stop();}mPlayer[0].release();
                            mPlayer[0] =MediaPlayer.create(MainActivity.this, myid);
                            mPlayer[0].start();
                            finalTime = mPlayer[0].getDuration();
                            startTime = mPlayer[0].getCurrentPosition();
                            if (oneTimeOnly == 0) {
                                seekBar.setMax((int) finalTime);
                                oneTimeOnly = 1;
                            }
                            seekBar.setProgress((int) startTime);
                            myHandler.postDelayed(UpdateSongTime,100);
                        }
                        catch (Exception e) {return;}
                    }
                });

            countriesList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

                }     catch (Exception e) {        }
            }

    private void setInitialData() {
        // Each row bundles the Arabic name, the subtitle and the drawable and string resources for
        // one list item. The rows are added in the order that list positions and sadoisura indices
        // rely on.
        states.add(new State(R.string.mulk_91,nomi_sura_arabi1,R.drawable.sura1,oyat_makka_vaqt1,R.drawable.play1__,R.string.str_ar1,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_92,nomi_sura_arabi78,R.drawable.sura78,oyat_makka_vaqt78,R.drawable.play1__,R.string.str_ar78,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_93,nomi_sura_arabi86,R.drawable.sura86,oyat_makka_vaqt86,R.drawable.play1__,R.string.str_ar86,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_94,nomi_sura_arabi94,R.drawable.sura94,oyat_makka_vaqt94,R.drawable.play1__,R.string.str_ar94,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_95,nomi_sura_arabi95,R.drawable.sura95,oyat_makka_vaqt95,R.drawable.play1__,R.string.str_ar95,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_96,nomi_sura_arabi96,R.drawable.sura96,oyat_makka_vaqt96,R.drawable.play1__,R.string.str_ar96,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_97,nomi_sura_arabi97,R.drawable.sura97,oyat_makka_vaqt97,R.drawable.play1__,R.string.str_ar97,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_98,nomi_sura_arabi98,R.drawable.sura98,oyat_makka_vaqt98,R.drawable.play1__,R.string.str_ar98,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_99,nomi_sura_arabi99,R.drawable.sura99,oyat_makka_vaqt99,R.drawable.play1__,R.string.str_ar99,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_100, nomi_sura_arabi100,R.drawable.sura100,oyat_makka_vaqt100,R.drawable.play1__,R.string.str_ar100,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_101, nomi_sura_arabi101,R.drawable.sura101,oyat_makka_vaqt101,R.drawable.play1__,R.string.str_ar101,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_102, nomi_sura_arabi102,R.drawable.sura102,oyat_makka_vaqt102,R.drawable.play1__,R.string.str_ar102,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_103, nomi_sura_arabi103,R.drawable.sura103,oyat_makka_vaqt103,R.drawable.play1__,R.string.str_ar103,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_104, nomi_sura_arabi104,R.drawable.sura104,oyat_makka_vaqt104,R.drawable.play1__,R.string.str_ar104,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_105, nomi_sura_arabi105,R.drawable.sura105,oyat_makka_vaqt105,R.drawable.play1__,R.string.str_ar105,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_106, nomi_sura_arabi106,R.drawable.sura106,oyat_makka_vaqt106,R.drawable.play1__,R.string.str_ar106,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_107, nomi_sura_arabi107,R.drawable.sura107,oyat_makka_vaqt107,R.drawable.play1__,R.string.str_ar107,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_108, nomi_sura_arabi108,R.drawable.sura108,oyat_makka_vaqt108,R.drawable.play1__,R.string.str_ar108,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_109, nomi_sura_arabi109,R.drawable.sura109,oyat_makka_vaqt109,R.drawable.play1__,R.string.str_ar109,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_110, nomi_sura_arabi110,R.drawable.sura110,oyat_makka_vaqt110,R.drawable.play1__,R.string.str_ar110,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_111, nomi_sura_arabi111,R.drawable.sura111,oyat_makka_vaqt111,R.drawable.play1__,R.string.str_ar111,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_112, nomi_sura_arabi112,R.drawable.sura112,oyat_makka_vaqt112,R.drawable.play1__,R.string.str_ar112,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_113, nomi_sura_arabi113,R.drawable.sura113,oyat_makka_vaqt113,R.drawable.play1__,R.string.str_ar113,R.string.str_kir1,R.string.str_tarj1));
        states.add(new State(R.string.mulk_114, nomi_sura_arabi114,R.drawable.sura114,oyat_makka_vaqt114,R.drawable.play1__,R.string.str_ar114,R.string.str_kir1,R.string.str_tarj1));
       }

    /**
     * The positive button shows a loaded interstitial without finishing the activity. Only when no
     * ad is loaded does it stop and release the player, stop the tick and the sleep timer, and
     * finish. The other two buttons just close the dialog.
     */
    public void back(){
        // Builds a new dialog from a custom layout on every back press. Its three buttons are
        // wired by hand rather than through the builder's button methods.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.alertdialog_custom_view, null);
        builder.setView(view1);
        final Button dialog_positive_btn = view1.findViewById(R.id.dialog_positive_btn);
        final Button dialog_negative_btn = view1.findViewById(R.id.dialog_negative_btn);
        final Button dialog_neutral_btn = view1.findViewById(R.id.dialog_neutral_btn);
        final AlertDialog dialog = builder.create();
        dialog_positive_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Exit order matters. The player is stopped and released first. The position tick,
                // the sleep countdown and its progress steps are then removed, so none of them
                // later reaches the released player. Only after that is the activity finished.
                // When an ad is shown instead, the dialog stays open and the activity keeps
                // running.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else{ mPlayer[0].stop(); mPlayer[0].release(); myHandler.removeCallbacks(UpdateSongTime); CancelCountDownTimer(); stop_prog(); finish();}
            }
        });
        dialog_negative_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.cancel();
            }
        });
        dialog_neutral_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void hondan(){
        // Starts or resumes the current player from its present position, then syncs the seek bar
        // and posts a tick 100 ms later. Errors, such as calling it on a released player, are
        // caught and leave the icon unchanged.
        try {
            mPlayer[0].start();finalTime = mPlayer[0].getDuration();startTime = mPlayer[0].getCurrentPosition();
            if (oneTimeOnly == 0) {seekBar.setMax((int) finalTime);oneTimeOnly = 1;}
            seekBar.setProgress((int) startTime);myHandler.postDelayed(UpdateSongTime,100);
            pauseText.setImageResource(R.drawable.button_pause_style);}
        catch (Exception e) {}
    }

    /**
     * Runs about every 100 ms while scheduled. It rebuilds the "elapsed / total" text, handles the
     * end of a track, sets the play icon, the seek bar range and position, refreshes the title and
     * then reposts itself. Anything that throws before the repost, such as a released or null
     * player, ends the chain until a start path posts it again.
     */
    private Runnable UpdateSongTime = new Runnable() { public void run() {try{startTime = mPlayer[0].getCurrentPosition();
        int duration = mPlayer[0].getDuration();
        // Worked example: a duration of 292000 ms gives 292 s, so minutes = 4, seconds = 52 and
        // hours = 0, shown as 00:04:52. A position of 65000 ms shows as 00:01:05.
        int minutes = duration / 1000 / 60;int seconds = duration / 1000 % 60;int hours = minutes / 60;if (minutes > 24) { minutes = minutes - 60;}
        String mm = (minutes < 10) ? "0" + minutes : minutes + ""; String ss = (seconds < 10) ? "0" + seconds : seconds + "";int position = mPlayer[0].getCurrentPosition();
        int minutes1 = position / 1000 / 60;int seconds1 = position / 1000 % 60;int hours1 = minutes1 / 60;
        if(minutes1 > 24) { minutes1 = minutes1 - 60;}
        String mm1 =  (minutes1 < 10) ? "0" + minutes1 : minutes1 + "";
        String ss1 = (seconds1 < 10) ? "0" + seconds1 : seconds1 + "";
        // Hours get a leading "0" added as text, and the whole string reads, for example,
        // "00:01:05 / 00:04:52".
        String time = "0"+ hours1 + ":" + mm1 + ":" + ss1 + " / " + "0"+ hours + ":" + mm + ":" + ss;
        text_vremya.setText(time);
        // This check fires within the last second of a track. With repeat saved as "2", only the
        // icon changes and the looping player continues. With any other text, the handler presses
        // next, which honors shuffle and counts toward the rating prompt. Because next builds a
        // new player at position 0, the check does not fire again on the following tick.
        if(nameView.getText().equals("2")) {if (mPlayer[0].getCurrentPosition() + 1000 >= mPlayer[0].getDuration())
        {pauseText.setImageResource(R.drawable.play1__);                     }}
        else{if(mPlayer[0].getCurrentPosition()+1000>=mPlayer[0].getDuration()){pauseText.setImageResource(R.drawable.play1__); img_next_sura.callOnClick();} }

        // The icon follows isPlaying on each tick, so a state change made elsewhere shows within
        // 100 ms. Looping is reapplied while the loop box is checked, so a newly created player
        // also repeats.
        if (mPlayer[0].isPlaying()) {pauseText.setImageResource(R.drawable.button_pause_style);
        } else {pauseText.setImageResource(R.drawable.button_play_style);}if (checkbox_loop.isChecked()) { mPlayer[0].setLooping(checkbox_loop.isChecked());}
        // The range is reset from getDuration on every tick because the start paths set it only
        // once through oneTimeOnly.
        seekBar.setMax(mPlayer[0].getDuration());seekBar.setProgress((int) startTime);myHandler.postDelayed(this,100);nomi_sura();
    }catch (Exception e) {}
    }
    };

    public void saveData_scroll_countriList() {
        // Saves the row number text from the hidden textPos_Scroll_Listview under its key; commit
        // writes synchronously.
        sharedPreferences_scroll_countriList = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_scroll_countriList.edit();
        editor.putString(KEY_scroll_countriList, textPos_Scroll_Listview.getText().toString());
        editor.commit();
    }
    public void loadData_scroll_countriList() {
        sharedPreferences_scroll_countriList = getPreferences(MODE_PRIVATE);
        textPos_Scroll_Listview.setText(sharedPreferences_scroll_countriList.getString(KEY_scroll_countriList, "0"));
        // Restores the list a few rows above the saved one: a stored "10" selects row 7, so the
        // saved row sits lower on screen. The stored text must parse as an integer.
        int a=Integer.parseInt(textPos_Scroll_Listview.getText().toString()); int b=a-3;
        countriesList.setSelection(b);
    }

    public void oshibka_v_reklamu(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Modal notice that can't be dismissed with back or by touching outside; its single button
        // finishes the activity.
        builder.setTitle("Бубахшед, каме мушкилӣ ба вуҷуд омад!")
                .setMessage("Интернетро хомӯш карда, тугмачаи қафо-ро як бори дигар пахш кунед.")
                .setCancelable(false)
                .setPositiveButton("Майлаш, хуб шудааст", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // мназил исми сура гузорондан
    public void nomi_sura() {
        // Maps the stored position to a name pair by adding 91. Position 1 gives 92, which selects
        // "78. " and the matching title. A position outside 0 to 23 matches no branch and leaves
        // the title as it was. Text that isn't a number throws NumberFormatException.
        int id = Integer.parseInt(btnNomerSuraVList.getText().toString());id=id+91;
        if(id==91){ text_nomi_sura.setText(raq_sura91+nomi_sura_tojiki91); }
        if(id==92){ text_nomi_sura.setText(raq_sura92+nomi_sura_tojiki92); }
        if(id==93){ text_nomi_sura.setText(raq_sura93+nomi_sura_tojiki93); }
        if(id==94){ text_nomi_sura.setText(raq_sura94+nomi_sura_tojiki94); }
        if(id==95){ text_nomi_sura.setText(raq_sura95+nomi_sura_tojiki95); }
        if(id==96){ text_nomi_sura.setText(raq_sura96+nomi_sura_tojiki96); }
        if(id==97){ text_nomi_sura.setText(raq_sura97+nomi_sura_tojiki97); }
        if(id==98){ text_nomi_sura.setText(raq_sura98+nomi_sura_tojiki98); }
        if(id==99){ text_nomi_sura.setText(raq_sura99+nomi_sura_tojiki99); }
        if(id==100){ text_nomi_sura.setText(raq_sura100+nomi_sura_tojiki100); }
        if(id==101){ text_nomi_sura.setText(raq_sura101+nomi_sura_tojiki101); }
        if(id==102){ text_nomi_sura.setText(raq_sura102+nomi_sura_tojiki102); }
        if(id==103){ text_nomi_sura.setText(raq_sura103+nomi_sura_tojiki103); }
        if(id==104){ text_nomi_sura.setText(raq_sura104+nomi_sura_tojiki104); }
        if(id==105){ text_nomi_sura.setText(raq_sura105+nomi_sura_tojiki105); }
        if(id==106){ text_nomi_sura.setText(raq_sura106+nomi_sura_tojiki106); }
        if(id==107){ text_nomi_sura.setText(raq_sura107+nomi_sura_tojiki107); }
        if(id==108){ text_nomi_sura.setText(raq_sura108+nomi_sura_tojiki108); }
        if(id==109){ text_nomi_sura.setText(raq_sura109+nomi_sura_tojiki109); }
        if(id==110){ text_nomi_sura.setText(raq_sura110+nomi_sura_tojiki110); }
        if(id==111){ text_nomi_sura.setText(raq_sura111+nomi_sura_tojiki111); }
        if(id==112){ text_nomi_sura.setText(raq_sura112+nomi_sura_tojiki112); }
        if(id==113){ text_nomi_sura.setText(raq_sura113+nomi_sura_tojiki113); }
        if(id==114){ text_nomi_sura.setText(raq_sura114+nomi_sura_tojiki114); }
    }

    public void random(){
        // Math.random() is below 1, so x is 0 to sadoisura.length - 1. This only changes the
        // stored index and does not start playback.
        int x = (int)(Math.random()*sadoisura.length);
        btnNomerSuraVList.setText(Integer.toString(x));
    }

    public void setDialog(){
        // Builds a new, non-cancelable timer dialog on every open, with the radio icons drawn from
        // k_radio so a pending pick shows again. Row taps only change pending state: OK applies
        // it, and back rolls k_radio back to the last confirmed length.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_count_down_timer);
        dialog.setCancelable(false);
        TableRow row15 = dialog.findViewById(R.id.btn15);
        TableRow row20 = dialog.findViewById(R.id.btn20);
        TableRow row30 = dialog.findViewById(R.id.btn30);
        TableRow row50 = dialog.findViewById(R.id.btn50);
        TableRow row60 = dialog.findViewById(R.id.btn60);
        TableRow row90 = dialog.findViewById(R.id.btn90);
        TableRow row120 = dialog.findViewById(R.id.btn120);
        final ImageView img_btn15 = dialog.findViewById(R.id.img_btn15);
        final ImageView img_btn20 = dialog.findViewById(R.id.img_btn20);
        final ImageView img_btn30 = dialog.findViewById(R.id.img_btn30);
        final ImageView img_btn50 = dialog.findViewById(R.id.img_btn50);
        final ImageView img_btn60 = dialog.findViewById(R.id.img_btn60);
        final ImageView img_btn90 = dialog.findViewById(R.id.img_btn90);
        final ImageView img_btn120 = dialog.findViewById(R.id.img_btn120);
        final ImageView img_cancel = dialog.findViewById(R.id.img_cancel);
        Button button_ok = dialog.findViewById(R.id.ok);
        TableRow row_cancel = dialog.findViewById(R.id.cancel);
        Button button_back = dialog.findViewById(R.id.back);

         // Each branch marks exactly one icon with radio_1, the one for the current k_radio, and
         // sets all others to radio_0. A k_radio outside the listed values leaves the layout's own
         // icons.
         if(k_radio==0){img_cancel.setImageResource(R.drawable.radio_1);
            img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
            img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==15){img_btn15.setImageResource(R.drawable.radio_1);
                   img_cancel.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
              img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==20){img_btn20.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
              img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==30){img_btn30.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
              img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==50){img_btn50.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
              img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==60){img_btn60.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
              img_btn50.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==90){img_btn90.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
              img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
          if(k_radio==120){img_btn120.setImageResource(R.drawable.radio_1);
              img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
              img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);}

        // The cancel row clears the pending pick and the toast text and sets on_off to 0, so OK
        // then stops any running timer.
        row_cancel.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            //  Cancel radio
            on_off=0;k_radio=0;      img_cancel.setImageResource(R.drawable.radio_1); img_btn15.setImageResource(R.drawable.radio_0);
            img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
            img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
            s_timer=null;}});

        // Only k_radio and the icons revert to the confirmed value. The dialog then closes without
        // touching a running timer.
        button_back.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            //  BACK: restore the last confirmed choice

            if (k_radio_knopka_baqafo==0){k_radio = 0;
                img_cancel.setImageResource(R.drawable.radio_1);img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);
                img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==15){k_radio = 15;
                img_btn15.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);
                img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==20){k_radio = 20;
                img_btn20.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==30){k_radio = 30;
                img_btn30.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn20.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==50){k_radio = 50;
                img_btn50.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==60){k_radio = 60;
                img_btn60.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
                img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==90){k_radio = 90;
                img_btn90.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
                img_btn60.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);}
            if (k_radio_knopka_baqafo==120){k_radio = 120;
                img_btn120.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);img_btn15.setImageResource(R.drawable.radio_0);
                img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
                img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);}

            dialog.cancel();}});
        // OK first cancels any running countdown in both branches, so at most one sleep timer is
        // armed through this dialog.
        button_ok.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            //  OK: start or cancel the timer and remember the choice

            if (on_off == 0){hpb.setVisibility(View.GONE);CancelCountDownTimer();stop_prog();
            } else{hpb.setVisibility(View.VISIBLE);CancelCountDownTimer();CountDownTimer();stop_prog();start_prog();vaqtho();}
            // The toast repeats the text chosen by the last row tap. After the cancel row it is
            // null and nothing is shown.
            if (s_timer!=null){Toast mToast = Toast.makeText(getApplicationContext(), s_timer,Toast.LENGTH_SHORT);mToast.show();}
            // Records the pick as confirmed, for the back button to restore next time; the eight
            // checks amount to copying k_radio for the listed values.
            if (k_radio==0){k_radio_knopka_baqafo=0;}
            if (k_radio==15){k_radio_knopka_baqafo=15;}
            if (k_radio==20){k_radio_knopka_baqafo=20;}
            if (k_radio==30){k_radio_knopka_baqafo=30;}
            if (k_radio==50){k_radio_knopka_baqafo=50;}
            if (k_radio==60){k_radio_knopka_baqafo=60;}
            if (k_radio==90){k_radio_knopka_baqafo=90;}
            if (k_radio==120){k_radio_knopka_baqafo=120;}
            dialog.cancel();}});

        // Each row writes its minutes into the hidden timer view, which CountDownTimer and vaqtho
        // parse later. It also sets on_off and the pending k_radio and picks the toast text.
        row15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  15 мин
                // Worked example: 15 here becomes a 900000 ms countdown and a 900-step progress
                // bar once OK is pressed.
                timer.setText("15");on_off = 1;k_radio=15;img_btn15.setImageResource(R.drawable.radio_1);
                img_cancel.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
                img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);
                img_btn120.setImageResource(R.drawable.radio_0);s_timer="Через 15 мин. будет закрыт.";
            }});
        row20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  20 мин
                timer.setText("20");on_off = 1;k_radio=20;img_btn20.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
                img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
                s_timer="Через 20 мин. будет закрыт.";
            }});
        row30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  30 мин
                timer.setText("30");on_off = 1;k_radio=30;img_btn30.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn50.setImageResource(R.drawable.radio_0);
                img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
                s_timer="Через 30 мин. будет закрыт.";
            }});
        row50.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  50 мин
                timer.setText("50");on_off = 1;k_radio=50;img_btn50.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
                img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
                s_timer="Через 50 мин. будет закрыт.";
            }});
        row60.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  60 мин
                timer.setText("60");on_off = 1;k_radio=60;img_btn60.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
                img_btn50.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
                s_timer="Программа будет закрыта через 1 час.";
            }});
        row90.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       //  90 мин
                timer.setText("90");on_off = 1;k_radio=90;img_btn90.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
                img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);img_btn120.setImageResource(R.drawable.radio_0);
                s_timer="Программа будет закрыта через 1,5 час.";
            }});
        row120.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {          // 120 мин
                timer.setText("120"); on_off = 1;k_radio=120;img_btn120.setImageResource(R.drawable.radio_1);img_cancel.setImageResource(R.drawable.radio_0);
                img_btn15.setImageResource(R.drawable.radio_0);img_btn20.setImageResource(R.drawable.radio_0);img_btn30.setImageResource(R.drawable.radio_0);
                img_btn50.setImageResource(R.drawable.radio_0);img_btn60.setImageResource(R.drawable.radio_0);img_btn90.setImageResource(R.drawable.radio_0);
                s_timer="Программа будет закрыта через 2 час."; } });
        dialog.show();
    }

    // app rating dialog
    public void set_dialog_osenka_pr(){
        // Rating prompt: the stars only repaint, and no score is stored or sent. It can be closed
        // only with its two buttons.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_osenka_prilojenii);
        dialog.setCancelable(false);
        Button btn_badtar=dialog.findViewById(R.id.btn_badtar);
        Button btn_hozir=dialog.findViewById(R.id.btn_hozir);

         final ImageView img_osenka1 = dialog.findViewById(R.id.img_osenka1);
         final ImageView img_osenka2 = dialog.findViewById(R.id.img_osenka2);
         final ImageView img_osenka3 = dialog.findViewById(R.id.img_osenka3);
         final ImageView img_osenka4 = dialog.findViewById(R.id.img_osenka4);
         final ImageView img_osenka5 = dialog.findViewById(R.id.img_osenka5);

        // Each star fills itself and those to its left and empties those to its right, so tapping
        // star 3 shows three filled.
        img_osenka1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            img_osenka1.setImageResource(R.drawable.osenka_1);
            img_osenka2.setImageResource(R.drawable.osenka_0);
            img_osenka3.setImageResource(R.drawable.osenka_0);
            img_osenka4.setImageResource(R.drawable.osenka_0);
            img_osenka5.setImageResource(R.drawable.osenka_0);}});

        img_osenka2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            img_osenka1.setImageResource(R.drawable.osenka_1);
            img_osenka2.setImageResource(R.drawable.osenka_1);
            img_osenka3.setImageResource(R.drawable.osenka_0);
            img_osenka4.setImageResource(R.drawable.osenka_0);
            img_osenka5.setImageResource(R.drawable.osenka_0);}});

        img_osenka3.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            img_osenka1.setImageResource(R.drawable.osenka_1);
            img_osenka2.setImageResource(R.drawable.osenka_1);
            img_osenka3.setImageResource(R.drawable.osenka_1);
            img_osenka4.setImageResource(R.drawable.osenka_0);
            img_osenka5.setImageResource(R.drawable.osenka_0);}});

        img_osenka4.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            img_osenka1.setImageResource(R.drawable.osenka_1);
            img_osenka2.setImageResource(R.drawable.osenka_1);
            img_osenka3.setImageResource(R.drawable.osenka_1);
            img_osenka4.setImageResource(R.drawable.osenka_1);
            img_osenka5.setImageResource(R.drawable.osenka_0);}});

        img_osenka5.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            img_osenka1.setImageResource(R.drawable.osenka_1);
            img_osenka2.setImageResource(R.drawable.osenka_1);
            img_osenka3.setImageResource(R.drawable.osenka_1);
            img_osenka4.setImageResource(R.drawable.osenka_1);
            img_osenka5.setImageResource(R.drawable.osenka_1);}});

        btn_badtar.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                   // The later button sets the counter to 0 in memory only, so the prompt returns
                   // after another 300 next-track starts. If the app closes before the next save,
                   // the saved 300 is loaded and counting continues from 301.
                   OsenkaPrilojenii=0;
                    dialog.cancel();}});

        btn_hozir.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    // The now button opens the store listing and closes the dialog. The counter
                    // keeps running past 300, and because the wrap at 10000 goes back only to
                    // 1000, this path does not reach 300 again.
                    Intent web=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quron.quron"));
                    startActivity(web);dialog.cancel();

        }});
        dialog.show();
    }

    // sleep timer: closes the app when it runs out
    public void CountDownTimer() {t_timer=Integer.parseInt(timer.getText().toString())*60000;
        // The length comes from the minutes in the hidden timer view: "30" gives t_timer = 1800000
        // ms, with a tick once a second.
        countDownTimer = new CountDownTimer(t_timer, 1000) {
            public void onTick(long millisUntilFinished) {
                // Remaining minutes round up: 1799500 ms left shows 29 + 1 = 30, and 59000 ms left
                // shows 0 + 1 = 1.
                timer_msg.setText("Оставшееся время: " + (millisUntilFinished / 60000 + 1) + " минут");
            }
            public void onFinish() {
                // At zero the countdown stops and releases the player and finishes the activity.
                mPlayer[0].stop();mPlayer[0].release();MainActivity.super.finish();
            }
        }.start();
    }
    /**
     * Cancels and clears the countdown if one exists; calling it with none running does nothing.
     */
    public void CancelCountDownTimer() {if (countDownTimer != null) {countDownTimer.cancel();countDownTimer = null;}
    }

    // таймер диалог
    public void start_prog() {
        // The first progress step comes one second after this call.
        timerHandler.postDelayed(UpdateTimerProgress, 1000);
    }
    /**
     * Clears the bar and removes any pending step. It is called before start_prog so the bar
     * restarts at 0 with a single pending step.
     */
    public void stop_prog() {progress = 0;hpb.setProgress(0);timerHandler.removeCallbacks(UpdateTimerProgress);}
    /**
     * Sets the bar maximum to the timer length in seconds, one step per second: 90 minutes gives
     * 5400.
     */
    public void vaqtho() {vremya=Integer.parseInt(timer.getText().toString());obsh_vremya = vremya * 60;hpb.setMax(obsh_vremya);}
    int progress = 0; private Handler timerHandler = new Handler();
    /**
     * Adds one step per second. The next step is posted before the bounds check, so when progress
     * reaches obsh_vremya, the removeCallbacks below cancels that pending step and resets the bar,
     * which ends the chain.
     */
    private Runnable UpdateTimerProgress = new Runnable() {public void run() {progress++;timerHandler.postDelayed(this, 1000);hpb.setProgress(progress);
            if (progress == obsh_vremya){progress=0;hpb.setProgress(0);timerHandler.removeCallbacks(UpdateTimerProgress);}
        }
    };

    public void saveData_OsenkaPrilojenii() {
        // Writes the counter as text with commit, which returns only after the write; it is called
        // on every next-track start.
        sharedPreferences_OsenkaPrilojenii = getPreferences(MODE_PRIVATE);SharedPreferences.Editor editor = sharedPreferences_OsenkaPrilojenii.edit();
        editor.putString(KEY_OsenkaPrilojenii, Integer.toString(OsenkaPrilojenii));editor.commit();
    }
    public void loadData_OsenkaPrilojenii() {
      sharedPreferences_OsenkaPrilojenii = getPreferences(MODE_PRIVATE);
        // With nothing stored, the counter starts at 1. Stored text that isn't a number throws,
        // and onCreate catches it.
        OsenkaPrilojenii = Integer.parseInt(sharedPreferences_OsenkaPrilojenii.getString(KEY_OsenkaPrilojenii, "1"));
    }
}
