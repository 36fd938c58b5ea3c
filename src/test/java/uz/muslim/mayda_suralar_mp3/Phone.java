package uz.muslim.mayda_suralar_mp3;

import android.content.Context;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The phone's part that Robolectric leaves out: its media decoder. Each raw track is made known
 * to ShadowMediaPlayer as a 30 second recording, else MediaPlayer.create returns null.
 */
final class Phone {

    static final int TRACK_MS = 30000;

    static void registerTracks(Context context) throws IllegalAccessException {
        for (Field f : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + f.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        }
    }
}
