package com.soldenex.homers.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soldenex.homers.R;
import com.soldenex.homers.models.SesModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TheAppTest {

    @After
    public void emptyTheSharedLists() {
        // Robolectric makes a new TheApp, which appends every sound again, for each test.
        Global.sesModelArrayList.clear();
    }

    private static byte[] tone() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/raw/ohyeah.mp3"));
    }

    @Test
    public void startBuildsTheSoundList() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TheApp);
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
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(first.getUri())) {
            assertArrayEquals(tone(), in.readAllBytes());
        }
    }
}
