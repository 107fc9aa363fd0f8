/*
 * Tests TheApp under Robolectric, where each test gets a freshly created application that has
 * already filled the shared Global lists. The private save methods are called by reflection with
 * the ohyeah sound. Their results are checked both on external storage under xSoundBoardHD and in
 * Settings.System. The @After hook empties the shared lists so that the size of 119 holds in every
 * test.
 */
package com.soldenex.homers.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.Settings;

import com.soldenex.homers.R;
import com.soldenex.homers.models.SesModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TheAppTest {

    @After
    public void emptyTheSharedLists() {
        // Robolectric makes a new TheApp, which appends every sound again, for each test.
        Global.sesModelArrayList.clear();
        Global.players.clear();
    }

    private static byte[] sound(String name) throws Exception {
        // Reads the source mp3 from the project tree, relative to the working directory, so the
        // tests can compare bytes with what the app wrote or served.
        return Files.readAllBytes(Paths.get("src/main/res/raw/" + name + ".mp3"));
    }

    private static boolean save(String job, String name) throws Exception {
        // The save methods are private, so they are looked up by their (int, String) signature and
        // invoked on the running application; job must name one of them.
        Method method = TheApp.class.getDeclaredMethod(job, int.class, String.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(RuntimeEnvironment.getApplication(), R.raw.ohyeah, name);
    }

    private static String setting(String name) {
        // This gives null while the key has never been written, which serves as the "before"
        // state.
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    @Test
    public void startBuildsTheSoundList() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TheApp);
        // The first and last entries are pinned so that any reordering or insertion in the list
        // fails here.
        assertEquals(119, Global.sesModelArrayList.size());
        SesModel first = Global.sesModelArrayList.get(0);
        SesModel last = Global.sesModelArrayList.get(118);
        assertEquals("911", first.getButtonText());
        assertEquals(R.raw.dokuzbirbir, first.getUri());
        assertEquals("Yes sir", last.getButtonText());
        assertEquals(R.raw.yessir, last.getUri());
        for (SesModel ses : Global.sesModelArrayList) {
            assertTrue(ses.isShow());
        }
        assertNotNull(Global.mMediaPlayer);
        // Confirms that the stored id resolves to the actual file bytes, not just to some
        // resource.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(first.getUri())) {
            assertArrayEquals(sound("dokuzbirbir"), in.readAllBytes());
        }
    }

    @Test
    public void savesTheSoundAsEachDefault() throws Exception {
        String[][] jobs = {
                {"setAsAlarm", "Alarms", Settings.System.ALARM_ALERT},
                {"setAsNotification", "Notifications", Settings.System.NOTIFICATION_SOUND},
                {"setAsRingtone", "Ringtones", Settings.System.RINGTONE}};
        for (String[] job : jobs) {
            assertNull(job[0], setting(job[2]));
            assertTrue(job[0], save(job[0], "Oh yeah?"));
            // Each job writes into its own subfolder of xSoundBoardHD on external storage.
            File saved = new File(Environment.getExternalStorageDirectory(), "xSoundBoardHD/" + job[1] + "/oh_yeah.mp3");
            assertArrayEquals(job[0], sound("ohyeah"), Files.readAllBytes(saved.toPath()));
            assertTrue(job[0], setting(job[2]).startsWith("content://"));
        }
    }

    @Test
    public void saveFailsWhenTheFileCannotBeWritten() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "xSoundBoardHD/Alarms");
        // A plain file named Alarms now sits where the folder belongs, so the app cannot create
        // Alarms/ and the write must fail.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        assertFalse(save("setAsAlarm", "Oh yeah"));
        // A failed save returns false and leaves the alarm setting unset.
        assertNull(setting(Settings.System.ALARM_ALERT));
    }

    @Test
    public void silenceStopsAndReleasesThePlayersAndEmptiesTheList() {
        // Covers each case silence() must handle: a player already released, one paused, one
        // started, and a null entry.
        MediaPlayer released = new MediaPlayer();
        // EMULATE makes calls on the released player follow device behaviour instead of being
        // ignored.
        shadowOf(released).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        released.release();
        MediaPlayer paused = new MediaPlayer();
        shadowOf(paused).setState(State.PAUSED);
        MediaPlayer playing = new MediaPlayer();
        shadowOf(playing).setState(State.STARTED);
        // The shared player is also started, to show that silence() leaves Global.mMediaPlayer
        // alone.
        MediaPlayer shared = Global.mMediaPlayer;
        shadowOf(shared).setState(State.STARTED);
        Global.players.addAll(Arrays.asList(null, released, paused, playing));

        TheApp.silence();

        // END is the released state, so both live players were released, not just stopped.
        assertEquals(State.END, shadowOf(playing).getState());
        assertEquals(State.END, shadowOf(paused).getState());
        assertTrue(Global.players.isEmpty());
        assertSame(shared, Global.mMediaPlayer);
        assertEquals(State.STARTED, shadowOf(shared).getState());
    }
}
