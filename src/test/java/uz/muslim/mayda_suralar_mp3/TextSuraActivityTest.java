/*
 * Drives TextSuraActivity under Robolectric, opening it each time with an intent whose
 * txtArabi_Kirilli_Tarjuma extra holds a three-digit sura id followed by the text from character 8
 * on. The tests check the title chosen from that id, the text size kept under key 0 and the
 * display mode under key 1 of the TextSuraActivity preferences file, the size panel and the size
 * dialog, the action bar toggle, closing, and the error dialog.
 */
package uz.muslim.mayda_suralar_mp3;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextSuraActivityTest {

    /**
     * Builds the intent with any given extra and runs the activity through setup, so tests can
     * pass short or unknown ids directly.
     */
    private static TextSuraActivity open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextSuraActivity.class)
                .putExtra("txtArabi_Kirilli_Tarjuma", extra);
        return Robolectric.buildActivity(TextSuraActivity.class, intent).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TextSuraActivity", MODE_PRIVATE);
    }

    private static TextView sura(TextSuraActivity a) {
        return a.findViewById(R.id.txtSura_arabi);
    }

    @Test
    public void opensWithTitleAndTextAtTheDefaultSize() {
        // "105 --- " is 8 characters, so the text is "матн"; id 105 picks the title, and with no
        // saved size the text is shown at 16.
        TextSuraActivity a = open("105 --- матн");
        assertEquals("ФИЛ СУРАСИ", a.getTitle().toString());
        assertEquals("матн", sura(a).getText().toString());
        assertEquals(16f, sura(a).getTextSize(), 0.01);
        assertEquals(View.VISIBLE, sura(a).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.txt_top_arabi).getHeight() > 0);
        assertTrue(sura(a).getHeight() > 0);
    }

    @Test
    public void extraParsingEdges() {
        // "091abc" is shorter than 8 characters, so the title still comes from 091 but the text is
        // empty; 090 matches no sura and the title stays the app's own.
        TextSuraActivity shortExtra = open("091abc");
        assertEquals("ФОТИҲА СУРАСИ", shortExtra.getTitle().toString());
        assertEquals("", sura(shortExtra).getText().toString());

        TextSuraActivity outside = open("090 --- матн");
        assertEquals("Майда суралар", outside.getTitle().toString());
    }

    @Test
    public void storedSizeThatIsNoNumberFallsBackTo14() {
        // A saved size that does not parse as a number falls back to 14, not to the default of 16.
        prefs().edit().putString("0", "abc").commit();
        assertEquals(14f, sura(open("091 --- матн")).getTextSize(), 0.01);
    }

    @Test
    public void sizePanelSetsSizeWithinLimitsSavesAndCloses() {
        TextSuraActivity a = open("091 --- матн");
        View panel = a.findViewById(R.id.LL_size_text);
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(a).clickMenuItem(R.id.act_text_size_minus);
        assertEquals(View.VISIBLE, panel.getVisibility());

        SeekBar seekBar = a.findViewById(R.id.seekbr_txt_size);
        // The text size is the progress plus 10, and the maximum progress gives 80; 0 gives 10,
        // and 14 gives 24, which is saved as text under key 0.
        seekBar.setProgress(1000);
        assertEquals(80f, sura(a).getTextSize(), 0.01);
        seekBar.setProgress(0);
        assertEquals(10f, sura(a).getTextSize(), 0.01);
        seekBar.setProgress(14);
        assertEquals("24", prefs().getString("0", null));

        // The close control and btn_razmer_texta both hide the panel.
        a.findViewById(R.id.close_LL_size_text).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(a).clickMenuItem(R.id.act_text_size_minus);
        a.findViewById(R.id.btn_razmer_texta).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // A new activity reads the saved 24 and sets the panel's seek bar back to 14 to match it.
        TextSuraActivity again = open("091 --- матн");
        assertEquals(24f, sura(again).getTextSize(), 0.01);
        assertEquals(14, ((SeekBar) again.findViewById(R.id.seekbr_txt_size)).getProgress());
    }

    @Test
    public void tappingTheTextHidesAndShowsTheActionBar() {
        TextSuraActivity a = open("091 --- матн");
        // Each tap on the text toggles the action bar.
        sura(a).performClick();
        assertFalse(a.getSupportActionBar().isShowing());
        sura(a).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bar slides back in
        assertTrue(a.getSupportActionBar().isShowing());
    }

    @Test
    public void topLabelShowsTheTextAndSavesMode1() {
        // Mode 2 under key 1 starts with the text hidden; tapping the top label shows it and
        // stores mode 1.
        prefs().edit().putString("1", "2").commit();
        TextSuraActivity a = open("091 --- матн");
        assertEquals(View.GONE, sura(a).getVisibility());
        a.findViewById(R.id.txt_top_arabi).performClick();
        assertEquals(View.VISIBLE, sura(a).getVisibility());
        assertEquals("1", prefs().getString("1", null));
    }

    @Test
    public void backAndTheBackItemCloseTheScreen() {
        TextSuraActivity a = open("091 --- матн");
        // Both back and the action_back menu item finish the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        TextSuraActivity b = open("091 --- матн");
        shadowOf(b).clickMenuItem(R.id.action_back);
        assertTrue(b.isFinishing());
    }

    @Test
    public void sizeDialogPreviewsAndResizesTheText() {
        TextSuraActivity a = open("091 --- матн");
        // The dialog previews the current text at the current size; its seek bar uses the same
        // plus-10 mapping and at once resizes the preview and the screen text and saves the size.
        a.alert_dialo_txt_size();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView preview = dialog.findViewById(R.id.dialog_tv);
        assertEquals("матн", preview.getText().toString());
        assertEquals(16f, preview.getTextSize(), 0.01);

        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(20);
        assertEquals(30f, preview.getTextSize(), 0.01);
        assertEquals(30f, sura(a).getTextSize(), 0.01);
        assertEquals("30", prefs().getString("0", null));
        // The negative button only dismisses the dialog.
        dialog.findViewById(R.id.dialog_negative_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorDialogShowsAndStays() {
        TextSuraActivity a = open("091 --- матн");
        // Here the positive button only closes the dialog and the activity stays open, unlike in
        // MainActivity.
        a.oshibka_v_reklamu();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Бубахшед, каме мушкилӣ ба вуҷуд омад!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
    }
}
