/*
 * Drives MainActivity under Robolectric and checks the player line, the sura list, the playback
 * controls, the rating prompt, the sleep timer, sharing, the exit dialog and what is saved in
 * preferences. Before each test every raw track is registered through Phone as a 30 second
 * recording, so MediaPlayer can load it. Each test builds a fresh activity with start(), acts
 * through clicks on views found from the window or from a row or dialog, and advances the main
 * looper's clock with idle() so that ticks, track ends and countdowns fire. State that outlives
 * one activity is read back from SharedPreferences files by name.
 */
package uz.muslim.mayda_suralar_mp3;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sura numbers in list order: 1, then 78 and 86, then 94 through 114 with no gap, which makes
     * 24 entries and matches the adapter count checked below.
     */
    private static final int[] SURAS = {1, 78, 86, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104,
            105, 106, 107, 108, 109, 110, 111, 112, 113, 114};

    /**
     * Runs before each test, so every track is 30 s long; the 00:00:30 total, the 29.5 s idle and
     * the 35 s idles below all rest on that length.
     */
    @Before
    public void registerTracks() throws Exception {
        Phone.registerTracks(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * the first track is prepared before a test acts.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by the given time and runs every task that falls due;
     * idle(0) runs only what is already due, such as layout and posted work.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The Activity overloads search the whole window from its decor view; the View overloads
     * search a list row or a dialog's window instead.
     */
    private static String text(Activity a, int id) {
        return text(root(a), id);
    }

    private static int image(Activity a, int id) {
        return image(root(a), id);
    }

    private static void click(Activity a, int id) {
        click(root(a), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource id their drawable was created from rather than by their
     * pixels.
     */
    private static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Only slot 0 of mPlayer is read; the tests treat it as the current player, and the result is
     * the raw resource that player was created from.
     */
    private static int track(MainActivity a) {
        return shadowOf(a.mPlayer[0]).getSourceResId();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, MODE_PRIVATE);
    }

    @Test
    public void startShowsTitleListAndFirstSura() {
        MainActivity a = start();
        assertEquals("Майда суралар", a.getTitle().toString());
        assertEquals("1. ФОТИҲА СУРАСИ", text(a, R.id.text_nomi_sura));
        // At start the first sura's track is loaded and prepared, but it is not yet playing.
        assertEquals(R.raw.sura1, track(a));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(a.mPlayer[0]).getState());

        ListView list = a.findViewById(R.id.countriesList);
        assertEquals(24, list.getAdapter().getCount());
        // Each row is built fresh with no recycled view, and its title must begin with the
        // matching SURAS number and a period.
        for (int i = 0; i < 24; i++) {
            assertTrue(text(list.getAdapter().getView(i, null, list), R.id.txt_nomi_sura).startsWith(SURAS[i] + ". "));
        }
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("78. НАБАЬ СУРАСИ", text(row, R.id.txt_nomi_sura));
        assertEquals("النبأ", text(row, R.id.txt_nomi_sura_arabi));
        assertEquals("40 оят | Макка | 00:04:52", text(row, R.id.txt_oyat_makka_vaqt));
        assertEquals(R.drawable.sura78, image(row, R.id.img_sura));
        assertEquals(R.drawable.play1__, image(row, R.id.img_play));

        // Starting the activity alone sets the maydasuralar flag in the auth file.
        assertTrue(prefs("auth").getBoolean("maydasuralar", false));

        // laid out, the empty banner leaves room for the player line, the controls and the list
        idle(0);
        assertTrue(a.findViewById(R.id.text_nomi_sura).getHeight() > 0);
        assertTrue(a.findViewById(R.id.Pause_Play).getHeight() > 0);
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
    }

    @Test
    public void playPauseTicksTimeAndSeekBar() {
        MainActivity a = start();
        click(a, R.id.Pause_Play);
        assertTrue(a.mPlayer[0].isPlaying());
        assertEquals(R.drawable.button_pause_style, image(a, R.id.Pause_Play));
        // With a 30 s track, 5 s of looper time move the position to 5000 ms; the time line shows
        // position and duration as hh:mm:ss, and the seek bar's max is the duration in ms.
        idle(5000);
        assertEquals("00:00:05 / 00:00:30", text(a, R.id.text_vremya));
        SeekBar seekBar = a.findViewById(R.id.seekbr);
        assertEquals(30000, seekBar.getMax());
        // The 100 ms delta lets the seek bar progress differ slightly from the exact 5000 ms
        // position.
        assertEquals(5000, seekBar.getProgress(), 100);

        click(a, R.id.Pause_Play);
        assertFalse(a.mPlayer[0].isPlaying());
        assertEquals(R.drawable.button_play_style, image(a, R.id.Pause_Play));
    }

    @Test
    public void tappingARowPlaysThatSura() {
        MainActivity a = start();
        // Playing and then pausing means the old player is paused, not playing, when the row is
        // tapped.
        click(a, R.id.Pause_Play);
        click(a, R.id.Pause_Play);
        MediaPlayer paused = a.mPlayer[0];
        ListView list = a.findViewById(R.id.countriesList);
        // Position 1 and id 1 select the second row, sura 78.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("78. НАБАЬ СУРАСИ", text(a, R.id.text_nomi_sura));
        assertEquals(R.raw.sura78, track(a));
        assertTrue(a.mPlayer[0].isPlaying());
        // The paused player must reach END, that is be released, once the new track starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        MainActivity a = start();
        MediaPlayer first = a.mPlayer[0];
        // Previous from the first entry wraps to the last, sura 114, and starts it playing.
        click(a, R.id.img_prew_sura);
        idle(100); // the tick brings the player line up to date
        assertEquals("114. НОС СУРАСИ", text(a, R.id.text_nomi_sura));
        assertEquals(R.raw.sura114, track(a));
        assertTrue(a.mPlayer[0].isPlaying());
        // a player that is not playing is released too when the track changes
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        click(a, R.id.Pause_Play);
        MediaPlayer paused = a.mPlayer[0];
        // Next from the paused last entry releases that player and wraps to sura 1.
        click(a, R.id.img_next_sura);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        idle(100);
        assertEquals("1. ФОТИҲА СУРАСИ", text(a, R.id.text_nomi_sura));
        assertEquals(R.raw.sura1, track(a));
        click(a, R.id.img_next_sura);
        idle(100);
        assertEquals("78. НАБАЬ СУРАСИ", text(a, R.id.text_nomi_sura));
        // only the two forward moves count toward the rating prompt, from the default of 1
        assertEquals("3", prefs("MainActivity").getString("1", null));
    }

    @Test
    public void ratingDialogOpensAtThreeHundredForwardMoves() {
        // The forward-move counter is stored as text under key 1 of the MainActivity file; from
        // 298 the first move gives 299 and no dialog, and the second gives 300 and opens it.
        prefs("MainActivity").edit().putString("1", "298").commit();
        MainActivity a = start();
        click(a, R.id.img_next_sura);
        assertNull(ShadowDialog.getLatestDialog());
        click(a, R.id.img_next_sura);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        View stars = dialog.getWindow().getDecorView();
        // Tapping star 3 fills stars 1 and 3 with osenka_1 and leaves star 4 as osenka_0.
        click(stars, R.id.img_osenka3);
        assertEquals(R.drawable.osenka_1, image(stars, R.id.img_osenka1));
        assertEquals(R.drawable.osenka_1, image(stars, R.id.img_osenka3));
        assertEquals(R.drawable.osenka_0, image(stars, R.id.img_osenka4));

        // This button closes the dialog and starts an ACTION_VIEW intent for the app's store
        // details page.
        click(stars, R.id.btn_hozir);
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void ratingLaterResetsTheCounter() {
        // From 299, a single forward move reaches 300 and opens the dialog.
        prefs("MainActivity").edit().putString("1", "299").commit();
        MainActivity a = start();
        click(a, R.id.img_next_sura);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After btn_badtar closes the dialog, one more move leaves the stored counter at 1, so the
        // count starts over instead of going on past 300.
        dialog.findViewById(R.id.btn_badtar).performClick();
        assertFalse(dialog.isShowing());
        click(a, R.id.img_next_sura);
        assertEquals("1", prefs("MainActivity").getString("1", null));
    }

    @Test
    public void shufflePicksRandomTracks() {
        MainActivity a = start();
        // The random button's icon turns to the _nav1 style while shuffle is on and back to the
        // plain style when it is off.
        click(a, R.id.img_random_sura);
        assertEquals(R.drawable.button_random_sura1_nav_style, image(a, R.id.img_random_sura));
        // in order, 20 moves would all be steps of +1; random draws leave that pattern
        boolean outOfOrder = false;
        for (int i = 0; i < 20; i++) {
            // btnNomerSuraVList shows the current list position from 0 to 23; moving in order
            // would make the next value (before + 1) mod 24.
            int before = Integer.parseInt(text(a, R.id.btnNomerSuraVList));
            click(a, R.id.img_next_sura);
            outOfOrder |= (before + 1) % 24 != Integer.parseInt(text(a, R.id.btnNomerSuraVList));
        }
        assertTrue(outOfOrder);
        click(a, R.id.img_random_sura);
        assertEquals(R.drawable.button_random_sura_nav_style, image(a, R.id.img_random_sura));
    }

    @Test
    public void repeatLoopsIsSavedAndRestored() {
        MainActivity a = start();
        // The repeat toggle stores "2" under Name in the Account file when it is turned on and "1"
        // when it is turned off.
        click(a, R.id.repeat);
        assertEquals("2", prefs("Account").getString("Name", null));
        assertEquals(R.drawable.button_repeat1_style, image(a, R.id.repeat));
        click(a, R.id.Pause_Play);
        // 35 s goes past the 30 s end of the track; with looping on, the player stays on sura 1
        // instead of moving on.
        idle(35000);
        assertEquals("1. ФОТИҲА СУРАСИ", text(a, R.id.text_nomi_sura));
        assertTrue(a.mPlayer[0].isLooping());

        // A second activity reads the saved mode back: the loop checkbox is checked, the repeat
        // icon is restored, and the track keeps playing past its end.
        MainActivity again = start();
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_loop)).isChecked());
        assertEquals(R.drawable.button_repeat1_style, image(again, R.id.repeat));
        click(again, R.id.Pause_Play);
        idle(35000);
        assertTrue(again.mPlayer[0].isPlaying());
        assertEquals(R.raw.sura1, track(again));
        click(again, R.id.repeat);
        assertEquals("1", prefs("Account").getString("Name", null));
        assertEquals(R.drawable.button_repeat_style, image(again, R.id.repeat));
    }

    @Test
    public void withoutRepeatTheEndOfATrackMovesOn() {
        MainActivity a = start();
        click(a, R.id.Pause_Play);
        // Without repeat, 29.5 s after play the player line already shows the next entry, sura 78,
        // and its track is loaded.
        idle(29500);
        assertEquals("78. НАБАЬ СУРАСИ", text(a, R.id.text_nomi_sura));
        assertEquals(R.raw.sura78, track(a));
    }

    @Test
    public void seekBarDragSeeksAndRestartJumpsToHalfASecond() {
        MainActivity a = start();
        click(a, R.id.Pause_Play);
        SeekBar seekBar = a.findViewById(R.id.seekbr);
        // The listener is called as a user drag would call it (fromUser true), so the player seeks
        // to 12000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 12000, true);
        idle(0);
        assertEquals(12000, a.mPlayer[0].getCurrentPosition());
        // AzAvval moves playback to 500 ms, not to 0.
        click(a, R.id.AzAvval);
        idle(0);
        assertEquals(500, a.mPlayer[0].getCurrentPosition());
    }

    /**
     * Opens the sleep-timer dialog through the options menu and returns it as the latest dialog
     * shown.
     */
    private static Dialog openTimer(MainActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_timer);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sleepTimerConfirmBackAndCancel() {
        MainActivity a = start();
        Dialog d = openTimer(a);
        // With no timer set the cancel option is marked radio_1; choosing 15 marks that option and
        // unmarks cancel.
        assertEquals(R.drawable.radio_1, image(d.getWindow().getDecorView(), R.id.img_cancel));
        click(d.getWindow().getDecorView(), R.id.btn15);
        assertEquals(R.drawable.radio_1, image(d.getWindow().getDecorView(), R.id.img_btn15));
        assertEquals(R.drawable.radio_0, image(d.getWindow().getDecorView(), R.id.img_cancel));
        // Confirming closes the dialog, shows a toast and makes hpb visible; after 61 s the
        // remaining time reads 14 minutes.
        click(d.getWindow().getDecorView(), R.id.ok);
        assertFalse(d.isShowing());
        assertEquals("Через 15 мин. будет закрыт.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hpb).getVisibility());
        idle(61000);
        assertEquals("Оставшееся время: 14 минут", text(a, R.id.timer_msg));

        // back restores the confirmed 15 over a newly marked 30
        d = openTimer(a);
        click(d.getWindow().getDecorView(), R.id.btn30);
        click(d.getWindow().getDecorView(), R.id.back);
        d = openTimer(a);
        assertEquals(R.drawable.radio_1, image(d.getWindow().getDecorView(), R.id.img_btn15));
        assertEquals(R.drawable.radio_0, image(d.getWindow().getDecorView(), R.id.img_btn30));

        // Marking cancel and confirming hides hpb and sets countDownTimer to null, and the
        // activity is still open 15 minutes later.
        click(d.getWindow().getDecorView(), R.id.cancel);
        click(d.getWindow().getDecorView(), R.id.ok);
        assertEquals(View.GONE, a.findViewById(R.id.hpb).getVisibility());
        assertNull(a.countDownTimer);
        idle(15 * 60000);
        assertFalse(a.isFinishing());
    }

    @Test
    public void sleepTimerRunningOutStopsAndCloses() {
        MainActivity a = start();
        click(a, R.id.Pause_Play);
        Dialog d = openTimer(a);
        click(d.getWindow().getDecorView(), R.id.btn20);
        click(d.getWindow().getDecorView(), R.id.ok);
        // After 19 of the 20 minutes the activity is still open; the last minute finishes it and
        // releases the track that was playing.
        idle(19 * 60000);
        assertFalse(a.isFinishing());
        idle(60000);
        assertTrue(a.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mPlayer[0]).getState());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        MainActivity a = start();
        // The share item starts a chooser around a send intent whose text begins with the store
        // details link.
        shadowOf(a).clickMenuItem(R.id.action_davati_duston);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity a = start();
        // A playing track and a 15 minute timer are set first, so the exit can be checked to stop
        // both.
        click(a, R.id.Pause_Play);
        Dialog timer = openTimer(a);
        click(timer.getWindow().getDecorView(), R.id.btn15);
        click(timer.getWindow().getDecorView(), R.id.ok);
        // The negative and neutral buttons each close the exit dialog and leave the activity open.
        for (int button : new int[]{R.id.dialog_negative_btn, R.id.dialog_neutral_btn}) {
            a.onBackPressed();
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(a.isFinishing());
        }
        a.onBackPressed();
        // Only the positive button finishes the activity and releases the player.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mPlayer[0]).getState());
        // the tick and the sleep timer stop with the app
        idle(1000);
        // A zero next task time means no task is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void rowPictureOpensTheSuraText() {
        MainActivity a = start();
        ListView list = a.findViewById(R.id.countriesList);
        // Tapping the picture of row 1 (sura 78) sends an extra whose first three characters are
        // 092, the row plus 91.
        click(list.getAdapter().getView(1, null, list), R.id.img_sura);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(TextSuraActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("txtArabi_Kirilli_Tarjuma").startsWith("092"));

        // Passing that same intent to TextSuraActivity yields the sura's title and its Arabic text
        // string.
        TextSuraActivity text = Robolectric.buildActivity(TextSuraActivity.class, intent).setup().get();
        assertEquals("НАБАЬ СУРАСИ", text.getTitle().toString());
        assertEquals(a.getString(R.string.str_ar78), text(text, R.id.txtSura_arabi));
    }

    @Test
    public void listPositionIsSavedAndReselected() {
        MainActivity a = start();
        ((TextView) a.findViewById(R.id.textPos_Scroll_Listview)).setText("10");
        a.saveData_scroll_countriList();
        ((TextView) a.findViewById(R.id.textPos_Scroll_Listview)).setText("0");
        a.loadData_scroll_countriList();
        assertEquals("10", text(a, R.id.textPos_Scroll_Listview));
        idle(0);
        // Once laid out, a saved position of 10 leaves row 7 as the first visible row.
        assertEquals(7, ((ListView) a.findViewById(R.id.countriesList)).getFirstVisiblePosition());
    }

    @Test
    public void errorDialogClosesTheApp() {
        MainActivity a = start();
        // oshibka_v_reklamu shows an alert dialog, and its positive button closes the app once the
        // looper runs.
        a.oshibka_v_reklamu();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Бубахшед, каме мушкилӣ ба вуҷуд омад!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }
}
