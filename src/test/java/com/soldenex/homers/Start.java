/*
 * A smoke test with no assertions. Robolectric creates the application before the test body runs,
 * which already fills Global.sesModelArrayList, so the test only prints that list.
 */
package com.soldenex.homers;

import com.soldenex.homers.models.SesModel;
import com.soldenex.homers.tools.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in Robolectric and prints the sound list that TheApp built. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // The application is needed only for its resources, which turn each int id back into the
        // raw file's entry name, for example "911" -> dokuzbirbir.
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println(Global.sesModelArrayList.size() + " sounds");
        for (SesModel ses : Global.sesModelArrayList) {
            System.out.println(ses.getButtonText() + " -> " + app.getResources().getResourceEntryName(ses.getUri()));
        }
    }
}
