/*
 * Shows the text of one short sura passed in through an Intent extra, sets the screen title from a
 * three-digit number at the start of that extra, and lets the user change the text size with a
 * seek bar. The size and a display setting are kept as the text of two TextViews, and the
 * save/load methods copy that text to and from the activity's private preferences. onCreate reads
 * both values back before it applies the visibility, background and size, so the load calls must
 * come first. Leaving through the back key or the back menu item shows an interstitial ad if one
 * has loaded, and the ad's close listener then finishes the activity; otherwise the activity
 * finishes at once.
 */
package uz.muslim.mayda_suralar_mp3;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TextSuraActivity extends AppCompatActivity {
    static Boolean prover = false;
    TextView txtSura_arabi,
            txt_top_arabi,txt_top_kirilli,txt_top_tarjuma,btn_razmer_texta,txt_setting_3btns_top;
    SeekBar seekbr_txt_size;ActionBar actionBar;
    RelativeLayout RL_maket;
    LinearLayout LL_size_text;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Titles for sura numbers 91 to 114; onCreate picks one by comparing the parsed number prefix
     * of the extra against each value in turn.
     */
    String nomi_sura_tojiki91 = "ФОТИҲА СУРАСИ",
            nomi_sura_tojiki92 = "НАБАЬ СУРАСИ",
            nomi_sura_tojiki93 ="ТОРИҚ СУРАСИ",
            nomi_sura_tojiki94 ="ИНШИРОҲ СУРАСИ",
            nomi_sura_tojiki95 ="ТИН СУРАСИ",
            nomi_sura_tojiki96 ="ЪАЛАҚ СУРАСИ",
            nomi_sura_tojiki97 ="ҚАДР СУРАСИ",
            nomi_sura_tojiki98 ="БАЙЙИНАҲ СУРАСИ",
            nomi_sura_tojiki99 ="ЗАЛЗАЛА СУРАСИ",
            nomi_sura_tojiki100 ="ЪОДИЁТ СУРАСИ",
            nomi_sura_tojiki101 ="ҚОРИЪАҲ СУРАСИ",
            nomi_sura_tojiki102 ="ТАКОСУР СУРАСИ",
            nomi_sura_tojiki103 ="ЪАСР СУРАСИ",
            nomi_sura_tojiki104 ="ҲУМАЗАҲ СУРАСИ",
            nomi_sura_tojiki105 ="ФИЛ СУРАСИ",
            nomi_sura_tojiki106 ="ҚУРАЙШ СУРАСИ",
            nomi_sura_tojiki107 ="МОЪУН СУРАСИ",
            nomi_sura_tojiki108 ="КАВСАР СУРАСИ",
            nomi_sura_tojiki109 ="КАФИРУН СУРАСИ",
            nomi_sura_tojiki110 ="НАСР СУРАСИ",
            nomi_sura_tojiki111 ="МАСАД СУРАСИ",
            nomi_sura_tojiki112 ="ИХЛОС СУРАСИ",
            nomi_sura_tojiki113 ="ФАЛАҚ СУРАСИ",
            nomi_sura_tojiki114 ="НОС СУРАСИ";
    String name1;
    /**
     * Both keys live in the same getPreferences file, so they must differ or the size and the
     * display setting would overwrite each other.
     */
    private static final String KEY_btn_razmer_texta = "0";
    SharedPreferences sharedPreferences_btn_razmer_texta;
    private static final String KEY_txt_setting_3btns_top = "1";
    SharedPreferences sharedPreferences_txt_setting_3btns_top;
    String sett;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is shared with other screens, so the items that don't apply here are
        // hidden; any item not hidden stays visible.
        getMenuInflater().inflate(R.menu.menu_main_act_1, menu);
        menu.findItem(R.id.action_davati_duston).setVisible(false);
        menu.findItem(R.id.action_timer).setVisible(false);
        menu.findItem(R.id.action_digar_barnomaho).setVisible(false);
        menu.findItem(R.id.action_fonaric).setVisible(false);
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_copy).setVisible(false);
        menu.findItem(R.id.action_size_text).setVisible(false);
        return true;
    }

    int k_size = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_size_text: {
                return true;
            }
            // Opens the size panel, which stays open until hide_LL_size_text or hide_LL_size_txt
            // sets it back to GONE.
            case R.id.act_text_size_minus:
                LL_size_text.setVisibility(View.VISIBLE);
                return true;
            // Any exception from the copy is dropped and the item still counts as handled.
            case R.id.action_copy: {
                try {
                    copyFromClip();
                } catch (Exception e) {
                }
                return true;
            }
            case R.id.action_back: {
                // isLoaded is false until the load started in onCreate has finished, so a quick
                // tap just finishes; when the ad does show, onAdClosed does the finish instead.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
                return true;
            }
            case R.id.action_davati_duston: {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    String packageName = getPackageName();
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Коран");
                    i.putExtra(android.content.Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + packageName);
                    startActivity(Intent.createChooser(i, "Share via"));
                    return true;
                } catch (Exception e) {
                    // if sharing fails, the store page is opened instead
                    break;
                }
            }

            // Reaches the store-page code below the switch through break, as the share case does
            // when it throws.
            case R.id.action_digar_barnomaho:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only by break, from the two cases above. The market: scheme is tried first; if
        // no app handles it, ActivityNotFoundException falls back to the https store page, and any
        // other failure is ignored.
        String packageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent1 = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent1);
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back menu item: the ad, if shown, finishes the activity when closed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sura);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The completion callback is empty; the banner request below is sent at once without
        // waiting for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is fixed here and must be set before loadAd.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // onAdClosed is the only path from a shown interstitial to finish(), so without this
        // listener the activity would stay open after the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        txt_top_arabi = findViewById(R.id.txt_top_arabi);

        btn_razmer_texta = findViewById(R.id.btn_razmer_texta);
        txt_setting_3btns_top = findViewById(R.id.txt_setting_3btns_top);
        // Never shown; this view only holds the display setting as text for the save and load
        // methods.
        txt_setting_3btns_top.setVisibility(View.GONE);
        LL_size_text = findViewById(R.id.LL_size_text);
        // The size panel starts hidden and is opened from the menu.
        LL_size_text.setVisibility(View.GONE);
        RL_maket = findViewById(R.id.RL_maket);
        actionBar = this.getSupportActionBar();


        txtSura_arabi = findViewById(R.id.txtSura_arabi);
        txtSura_arabi.setVisibility(View.VISIBLE);

        txt_top_arabi.setBackgroundResource(R.drawable.style_txt_sura_vibrani);


        // A failed load is ignored, so sett below is then whatever text the layout gave this view.
        try {
            loadData_txt_setting_3btns_top();
        } catch (Exception e) {
        }
        sett = txt_setting_3btns_top.getText().toString();

        // "1" shows the sura text with the selected background; "2" and "3" hide it and use the
        // plain background. Any other value keeps the defaults set above: text visible, selected
        // background.
        if ("1".equals(sett)) {
            txtSura_arabi.setVisibility(View.VISIBLE);
            txt_top_arabi.setBackgroundResource(R.drawable.style_txt_sura_vibrani);
        }

        if ("2".equals(sett)) {
            txtSura_arabi.setVisibility(View.GONE);
            txt_top_arabi.setBackgroundResource(R.drawable.style_txt_sura);
        }

        if ("3".equals(sett)) {
            txtSura_arabi.setVisibility(View.GONE);
            txt_top_arabi.setBackgroundResource(R.drawable.style_txt_sura);
        }


        // Tapping the top label restores setting "1". The text is set before
        // saveData_txt_setting_3btns_top because that method saves the view's current text.
        txt_top_arabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSura_arabi.setVisibility(View.VISIBLE);
                sett = "1";
                txt_setting_3btns_top.setText(sett);
                saveData_txt_setting_3btns_top();
                txt_top_arabi.setBackgroundResource(R.drawable.style_txt_sura_vibrani);
            }
        });

        // the extra starts with the sura number (first 3 chars); the text follows from index 8
        Intent i = getIntent();
        name1 = i.getStringExtra("txtArabi_Kirilli_Tarjuma");
        // sb_nomer keeps only indexes 0 to 2, and sb_text drops indexes 0 to 7, so the characters
        // at 3 to 7 end up in neither part. A null extra or one shorter than three characters
        // throws here.
        StringBuffer sb_nomer = new StringBuffer(name1);
        sb_nomer.delete(3, name1.length());
        StringBuffer sb_text = new StringBuffer(name1);
        sb_text.delete(0, 8);
        txtSura_arabi.setText(sb_text);
        // Leading zeros parse normally, so "091" gives 91; a prefix that is not a number throws
        // NumberFormatException and onCreate fails.
        int bufer_nomer_sura = Integer.parseInt(sb_nomer.toString());

        // A number outside 91 to 114 matches none of these checks and the title stays at its
        // default.
        if (bufer_nomer_sura == 91) {
            setTitle(nomi_sura_tojiki91);
        }
        if (bufer_nomer_sura == 92) {
            setTitle(nomi_sura_tojiki92);
        }
        if (bufer_nomer_sura == 93) {
            setTitle(nomi_sura_tojiki93);
        }
        if (bufer_nomer_sura == 94) {
            setTitle(nomi_sura_tojiki94);
        }
        if (bufer_nomer_sura == 95) {
            setTitle(nomi_sura_tojiki95);
        }
        if (bufer_nomer_sura == 96) {
            setTitle(nomi_sura_tojiki96);
        }
        if (bufer_nomer_sura == 97) {
            setTitle(nomi_sura_tojiki97);
        }
        if (bufer_nomer_sura == 98) {
            setTitle(nomi_sura_tojiki98);
        }
        if (bufer_nomer_sura == 99) {
            setTitle(nomi_sura_tojiki99);
        }
        if (bufer_nomer_sura == 100) {
            setTitle(nomi_sura_tojiki100);
        }
        if (bufer_nomer_sura == 101) {
            setTitle(nomi_sura_tojiki101);
        }
        if (bufer_nomer_sura == 102) {
            setTitle(nomi_sura_tojiki102);
        }
        if (bufer_nomer_sura == 103) {
            setTitle(nomi_sura_tojiki103);
        }
        if (bufer_nomer_sura == 104) {
            setTitle(nomi_sura_tojiki104);
        }
        if (bufer_nomer_sura == 105) {
            setTitle(nomi_sura_tojiki105);
        }
        if (bufer_nomer_sura == 106) {
            setTitle(nomi_sura_tojiki106);
        }
        if (bufer_nomer_sura == 107) {
            setTitle(nomi_sura_tojiki107);
        }
        if (bufer_nomer_sura == 108) {
            setTitle(nomi_sura_tojiki108);
        }
        if (bufer_nomer_sura == 109) {
            setTitle(nomi_sura_tojiki109);
        }
        if (bufer_nomer_sura == 110) {
            setTitle(nomi_sura_tojiki110);
        }
        if (bufer_nomer_sura == 111) {
            setTitle(nomi_sura_tojiki111);
        }
        if (bufer_nomer_sura == 112) {
            setTitle(nomi_sura_tojiki112);
        }
        if (bufer_nomer_sura == 113) {
            setTitle(nomi_sura_tojiki113);
        }
        if (bufer_nomer_sura == 114) {
            setTitle(nomi_sura_tojiki114);
        }


        // Kept in a field for the copy action.
        clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // The load supplies "16" when no size is stored, so "14" is used only when the load
            // throws, for example on a stored value that does not parse.
            loadData_btn_razmer_texta();
        } catch (Exception e) {
            btn_razmer_texta.setText("14");
        }
        int razmer_texta = Integer.parseInt(btn_razmer_texta.getText().toString());

        txtSura_arabi.setTextSize(razmer_texta);

        seekbr_txt_size = findViewById(R.id.seekbr_txt_size);

        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorStrokList);

        seekbr_txt_size.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekbr_txt_size.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // text size = progress + 10
        seekbr_txt_size.setMax(70);
        // Progress is the size minus 10, so a stored 16 gives progress 6. This runs before the
        // listener is set below, so setting the start position does not trigger a save.
        seekbr_txt_size.setProgress(Integer.parseInt(btn_razmer_texta.getText().toString()) - 10);

        seekbr_txt_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                       @Override
                                                       public void onStopTrackingTouch(SeekBar seekBar) {
                                                       }

                                                       @Override
                                                       public void onStartTrackingTouch(SeekBar seekBar) {
                                                       }

                                                       @Override
                                                       public void onProgressChanged(SeekBar seekBar, int progress,
                                                                                     boolean fromUser) {
                                                           // Progress 0 to 70 maps to sizes 10 to 80; for
                                                           // example, progress 8 gives size 18.
                                                           int shrift_progress = progress + 10;
                                                           btn_razmer_texta.setText(String.valueOf(shrift_progress));
                                                           txtSura_arabi.setTextSize(shrift_progress);
                                                           // Saves on every step of the drag, not only when the
                                                           // touch ends.
                                                           saveData_btn_razmer_texta();
                                                       }
                                                   }
        );

    }

    /**
     * Builds a size dialog that mirrors the main seek bar. It starts from the current size,
     * previews the sura text at that size, and any change updates the preview, the main text and
     * the stored size together. Only the negative button closes the dialog from code, because the
     * positive button is hidden and the neutral label has an empty click handler.
     */
    public void alert_dialo_txt_size() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TextSuraActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.alertdialog_custom_view_text_size, null);
        dialogBuilder.setView(dialogView);
        final Button dialog_positive_btn = dialogView.findViewById(R.id.dialog_positive_btn);
        final Button negative_btn = dialogView.findViewById(R.id.dialog_negative_btn);
        final TextView neutral_btn = dialogView.findViewById(R.id.dialog_neutral_btn);
        final TextView dialog_textView = dialogView.findViewById(R.id.dialog_tv);

        dialog_positive_btn.setVisibility(View.GONE);
        final SeekBar seekBar = dialogView.findViewById(R.id.seekBar);
        final AlertDialog alertDialog = dialogBuilder.create();
        seekBar.setMax(70);
        neutral_btn.setText(btn_razmer_texta.getText().toString());
        // Same mapping as the main seek bar: a size of 24 gives progress 14.
        seekBar.setProgress(Integer.parseInt(neutral_btn.getText().toString()) - 10);
        dialog_textView.setTextSize(Integer.parseInt(neutral_btn.getText().toString()));
        dialog_textView.setText(txtSura_arabi.getText().toString());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                               @Override
                                               public void onStopTrackingTouch(SeekBar seekBar) {
                                               }

                                               @Override
                                               public void onStartTrackingTouch(SeekBar seekBar) {
                                               }

                                               @Override
                                               public void onProgressChanged(SeekBar seekBar, int progress,
                                                                             boolean fromUser) {
                                                   int shrift_progress = progress + 10;
                                                   dialog_textView.setTextSize(shrift_progress);
                                                   neutral_btn.setText(String.valueOf(shrift_progress));
                                                   // Setting btn_razmer_texta before the save matters,
                                                   // because saveData_btn_razmer_texta stores that
                                                   // view's text.
                                                   btn_razmer_texta.setText(String.valueOf(shrift_progress));
                                                   txtSura_arabi.setTextSize(shrift_progress);
                                                   saveData_btn_razmer_texta();
                                               }
                                           }
        );

        dialog_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        neutral_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }


    /**
     * Stores whatever text btn_razmer_texta holds, so callers update that view first. commit
     * writes synchronously, and it runs on every seek bar step.
     */
    public void saveData_btn_razmer_texta() {
        sharedPreferences_btn_razmer_texta = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_btn_razmer_texta.edit();
        editor.putString(KEY_btn_razmer_texta, btn_razmer_texta.getText().toString());
        editor.commit();
    }

    public void loadData_btn_razmer_texta() {
        sharedPreferences_btn_razmer_texta = getPreferences(MODE_PRIVATE);
        // Defaults to "16" when the key is missing.
        btn_razmer_texta.setText(sharedPreferences_btn_razmer_texta.getString(KEY_btn_razmer_texta, "16"));
        // The parse and reprint normalise the stored text, for example "016" to "16". Text that
        // does not parse throws NumberFormatException, which onCreate catches and replaces with
        // "14".
        int razmer_texta_btn_load = Integer.parseInt(btn_razmer_texta.getText().toString());
        btn_razmer_texta.setText(Integer.toString(razmer_texta_btn_load));
    }

    /**
     * Persists the display setting from the hidden view's text.
     */
    public void saveData_txt_setting_3btns_top() {
        sharedPreferences_txt_setting_3btns_top = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_txt_setting_3btns_top.edit();
        editor.putString(KEY_txt_setting_3btns_top, txt_setting_3btns_top.getText().toString());
        editor.commit();
    }

    public void loadData_txt_setting_3btns_top() {
        sharedPreferences_txt_setting_3btns_top = getPreferences(MODE_PRIVATE);
        // Defaults to "1", the visible-text setting, when nothing is stored.
        txt_setting_3btns_top.setText(sharedPreferences_txt_setting_3btns_top.getString(KEY_txt_setting_3btns_top, "1"));
    }


    ClipData clip;
    ClipboardManager clipBoard;
    int acBar_shown = 1;

    /**
     * Here acBar_shown is 1 while the action bar is visible. The field starts at 1, which assumes
     * the bar is shown when the activity opens.
     */
    public void hide_show_AcBar(View view) {
        // Only one state change per call; other code that hides or shows the action bar without
        // updating acBar_shown would put the two out of step.
        if (acBar_shown == 1) {
            actionBar.hide();
            acBar_shown = 0;
        } else {
            actionBar.show();
            acBar_shown = 1;
        }
    }

    /**
     * Public with a single View parameter, which matches the signature that android:onClick
     * handlers need; hide_LL_size_txt does the same thing.
     */
    public void hide_LL_size_text(View view) {
        LL_size_text.setVisibility(View.GONE);
    }

    public void oshibka_v_reklamu() {
        // The dialog cannot be dismissed by back or outside taps; the positive button's handler is
        // empty, so pressing it only closes the dialog.
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(TextSuraActivity.this);
        dialog.setTitle("Бубахшед, каме мушкилӣ ба вуҷуд омад!")
                .setMessage("Интернетро хомӯш карда, тугмачаи қафо-ро як бори дигар пахш кунед.")
                .setCancelable(false)
                .setPositiveButton("Майлаш, хуб шудааст",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        android.app.AlertDialog alert = dialog.create();
        alert.show();
    }

    public void hide_LL_size_txt(View view) {
        LL_size_text.setVisibility(View.GONE);
    }

    public void copyFromClip() {
    }


}
