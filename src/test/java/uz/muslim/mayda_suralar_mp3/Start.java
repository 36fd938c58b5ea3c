/*
 * Registers every raw track, builds MainActivity under Robolectric and prints the title, the sura
 * and time lines of the player, and each list row's name, Arabic name and oyat line to standard
 * output. It asserts nothing and only shows what the main screen holds.
 */
package uz.muslim.mayda_suralar_mp3;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: launches the manifest's launcher activity under Robolectric, the phone's
 * stand-in, and prints what the main screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // This must happen before the activity is built, because setup prepares the first track.
        Phone.registerTracks(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        System.out.println(((TextView) activity.findViewById(R.id.text_nomi_sura)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.text_vremya)).getText());
        ListView list = activity.findViewById(R.id.countriesList);
        ListAdapter adapter = list.getAdapter();
        // One row is built per adapter entry, with no recycled view, so each printed line reflects
        // only that entry's data.
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.txt_nomi_sura)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.txt_nomi_sura_arabi)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.txt_oyat_makka_vaqt)).getText());
        }
    }
}
