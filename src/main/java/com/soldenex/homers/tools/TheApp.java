/*
 * Sets up the application process and holds the sound catalogue plus helpers that install a sound
 * as a system tone. At startup it creates the shared Global.mMediaPlayer, starts crash reporting,
 * AdMob, Amplitude and StartApp with keys read from string resources, and then appends one
 * SesModel per bundled raw sound to Global.sesModelArrayList. Three private helpers share one
 * pipeline. Each copies a raw resource into a folder on external storage, asks the media scanner
 * to index it, inserts a MediaStore row and makes that row the default alarm, notification or
 * ringtone. silence() stops and frees the players collected in Global.players.
 */
package com.soldenex.homers.tools;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.multidex.MultiDex;

import com.amplitude.api.Amplitude;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.soldenex.homers.R;
import com.soldenex.homers.models.SesModel;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Android creates one instance per process, and its onCreate runs before any activity, so anything
 * set up here is in place before the first screen.
 */
public class TheApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached before MultiDex reads the installed
        // package.
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes from secondary dex files loadable by the
        // SDK setup that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Assigned a fresh player on every process start; silence() only walks Global.players, so
        // this player is never released by it.
        Global.mMediaPlayer = new MediaPlayer();
        Fabric.with(this, new Crashlytics());
        // Each SDK key comes from a string resource, so changing a key needs no code edit.
        MobileAds.initialize(this, getApplicationContext().getResources().getString(R.string.admob_app_id));
        Amplitude.getInstance().initialize(this, getApplicationContext().getResources().getString(R.string.amplitude_api_key)).enableForegroundTracking(this);
        StartAppSDK.init(this, getApplicationContext().getResources().getString(R.string.startapp), true);
        // Runs after the SDK setup. hazirla only appends and never clears
        // Global.sesModelArrayList, so a second call would list every sound twice.
        hazirla();
    }

    /**
     * Adds 119 entries, and the list order follows the call order here. The label and the resource
     * name need not match: "911" uses R.raw.dokuzbirbir, and "1000 bucks" sits among the B entries
     * because its resource is binbucks.
     */
    private void hazirla(){
        listeyeEkle("911", R.raw.dokuzbirbir);
        listeyeEkle("Addicted",R.raw.addicted);
        listeyeEkle("Ahh",R.raw.ahh);
        listeyeEkle("Aright",R.raw.algrigh);
        listeyeEkle("Aright-2",R.raw.alright);
        listeyeEkle("Angry",R.raw.angry);
        listeyeEkle("Angry-2",R.raw.angrytt);
        listeyeEkle("Angry-3",R.raw.angryttt);
        listeyeEkle("Announce",R.raw.announce);
        listeyeEkle("Applesauce",R.raw.applesauce);
        listeyeEkle("Barking",R.raw.barking);
        listeyeEkle("Barking-2",R.raw.barkingt);
        listeyeEkle("Bart",R.raw.bart);
        listeyeEkle("Bea",R.raw.bea);
        listeyeEkle("Beany where",R.raw.beanywhere);
        listeyeEkle("Be fair",R.raw.befair);
        listeyeEkle("Begging",R.raw.begging);
        listeyeEkle("Behonest",R.raw.behonest);
        listeyeEkle("Best pork",R.raw.bestpork);
        listeyeEkle("Big deal",R.raw.bigdeal);
        listeyeEkle("Big fatpig",R.raw.bigfatpig);
        listeyeEkle("1000 bucks",R.raw.binbucks);
        listeyeEkle("Bingo",R.raw.bingo);
        listeyeEkle("Blah",R.raw.blah);
        listeyeEkle("Brohomer",R.raw.brohomer);
        listeyeEkle("Broken",R.raw.broken);
        listeyeEkle("Burp",R.raw.burp);
        listeyeEkle("Bye",R.raw.bye);
        listeyeEkle("Cantafford",R.raw.cantafford);
        listeyeEkle("Cantaffordit",R.raw.cantaffordit);
        listeyeEkle("Carl",R.raw.carl);
        listeyeEkle("Champ song", R.raw.champsong);
        listeyeEkle("Come dinner",R.raw.comedinner);
        listeyeEkle("Cookie",R.raw.cookie);
        listeyeEkle("Cough",R.raw.cough);
        listeyeEkle("Coup times",R.raw.couptimes);
        listeyeEkle("Crying",R.raw.crying);
        listeyeEkle("Daddys home",R.raw.daddyshome);
        listeyeEkle("Doesnt matter",R.raw.doesntmatter);
        listeyeEkle("Doh",R.raw.doh);
        listeyeEkle("Dont careund",R.raw.dontcareund);
        listeyeEkle("Dont go",R.raw.dontgo);
        listeyeEkle("Dont have 1000",R.raw.donthave);
        listeyeEkle("Dont toy",R.raw.donttoy);
        listeyeEkle("Excuse me",R.raw.excuseme);
        listeyeEkle("Fforder",R.raw.fforder);
        listeyeEkle("Find bro",R.raw.findbro);
        listeyeEkle("Flanders",R.raw.flanders);
        listeyeEkle("Forget you",R.raw.forgetu);
        listeyeEkle("For give me",R.raw.forgiveme);
        listeyeEkle("Funny pages",R.raw.funnypages);
        listeyeEkle("Garg",R.raw.garg);
        listeyeEkle("Gasp",R.raw.gasp);
        listeyeEkle("Getting at",R.raw.gettingat);
        listeyeEkle("Good",R.raw.good);
        listeyeEkle("Good boy",R.raw.goodboy);
        listeyeEkle("Go out",R.raw.goout);
        listeyeEkle("Great",R.raw.great);
        listeyeEkle("Great mirac",R.raw.greatmirac);
        listeyeEkle("Grilled cheese",R.raw.grilledcheese);
        listeyeEkle("Grr",R.raw.grr);
        listeyeEkle("Haha", R.raw.haha);
        listeyeEkle("Happy birthday", R.raw.happybday);
        listeyeEkle("Heaven",R.raw.heaven);
        listeyeEkle("Hello",R.raw.hello);
        listeyeEkle("Hello taste",R.raw.hellotaste);
        listeyeEkle("hell with this", R.raw.hellwiththis);
        listeyeEkle("Hey",R.raw.hey);
        listeyeEkle("Holdon", R.raw.holdon);
        listeyeEkle("Holy moly", R.raw.holymoly);
        listeyeEkle("homer", R.raw.homer);
        listeyeEkle("Homer here", R.raw.homerhere);
        listeyeEkle("Homer simp", R.raw.homersimp);
        listeyeEkle("How much", R.raw.howmuch);
        listeyeEkle("Huh", R.raw.huh);
        listeyeEkle("Imag", R.raw.imag);
        listeyeEkle("Im homer", R.raw.imhomer);
        listeyeEkle("Interesting", R.raw.interesting);
        listeyeEkle("I quit",R.raw.iquit);
        listeyeEkle("I see",R.raw.isee);
        listeyeEkle("I win", R.raw.iwin);
        listeyeEkle("Kaboom", R.raw.kaboom);
        listeyeEkle("Kids shut up", R.raw.kidsshutup);
        listeyeEkle("Knock it off", R.raw.knockitoff);
        listeyeEkle("Look my bro", R.raw.lookmybro);
        listeyeEkle("Lose hear", R.raw.losehear);
        listeyeEkle("Maggie", R.raw.maggie);
        listeyeEkle("Make bel", R.raw.makebel);
        listeyeEkle("Mambo", R.raw.mambo);
        listeyeEkle("Marge", R.raw.marge);
        listeyeEkle("Mornson", R.raw.mornson);
        listeyeEkle("My life",R.raw.mylife);
        listeyeEkle("Nah",R.raw.nah);
        listeyeEkle("Ned",R.raw.ned);
        listeyeEkle("Never", R.raw.never);
        listeyeEkle("No",R.raw.no);
        listeyeEkle("No cru", R.raw.noo_cry);
        listeyeEkle("Noo",R.raw.noo);
        listeyeEkle("Nothing", R.raw.nothing);
        listeyeEkle("Now",R.raw.now);
        listeyeEkle("Oh",R.raw.oh);
        listeyeEkle("Oh yeah",R.raw.ohyeah);
        listeyeEkle("Pay you", R.raw.payu);
        listeyeEkle("Pizza",R.raw.pizza);
        listeyeEkle("Poe", R.raw.poe);
        listeyeEkle("Sarc",R.raw.sarc);
        listeyeEkle("Scream", R.raw.scream);
        listeyeEkle("Shut up",R.raw.shutup);
        listeyeEkle("Sorry resp",R.raw.sorryresp);
        listeyeEkle("Sure",R.raw.sure);
        listeyeEkle("Thank you",R.raw.thanku);
        listeyeEkle("13 box", R.raw.threetenbox);
        listeyeEkle("3 woman",R.raw.threewoman);
        listeyeEkle("Two",R.raw.two);
        listeyeEkle("Uhh yeah",R.raw.uhhyeah);
        listeyeEkle("Where you",R.raw.whereru);
        listeyeEkle("Who",R.raw.whoo);
        listeyeEkle("Yeah", R.raw.yeah);
        listeyeEkle("Yes sir",R.raw.yessir);
    }

    /**
     * The int passed as uri is a raw resource id, not a content Uri. Every entry starts with show
     * set to true, so all sounds are visible until something else changes the flag.
     */
    private static void listeyeEkle(String buttonText, int uri) {
        SesModel sesModel = new SesModel();
        sesModel.setButtonText(buttonText);
        sesModel.setUri(uri);//dosyaId
        sesModel.setShow(true);
        Global.sesModelArrayList.add(sesModel);
    }

    /**
     * Returns false only if reading the resource or writing the file fails. A failed MediaStore
     * insert or a rejected default-tone change still returns true, because the latter is caught
     * and printed.
     */
    private boolean setAsAlarm(int ses, String sesAdi) {
        InputStream ins = getResources().openRawResource(ses);
        byte[] buffer;
        try {
            // The buffer is sized from available(), and a single read() call is expected to fill
            // it with the whole resource.
            buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
        } catch (IOException e) {
            return false;
        }
        // Builds the target path from the label. For example, if cleanFileName returns "Homer
        // here", the file becomes "<external root>/xSoundBoardHD/Alarms/homer_here.mp3".
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/xSoundBoardHD/Alarms/";
        String file = FileNameCleaner.cleanFileName(sesAdi);
        file = file.replaceAll(" ", "_").toLowerCase();
        file = file + ".mp3";
        System.out.println(file);

        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException and the method returns false.
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        // The stream opens in non-append mode, so a file of the same name is overwritten.
        // try-with-resources closes it on every path.
        try (FileOutputStream fos = new FileOutputStream(path + file)) {
            fos.write(buffer);
            fos.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + file)));
        File newSoundFile = new File(path, file);

        // The title is the fixed word "Alarm", not the sound's label. The ringtone, notification
        // and alarm flags are all set true, so the row is listed under each tone type.
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "Alarm");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, "DemoSounds");
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        content.put(MediaStore.Audio.Media.IS_ALARM, true);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // getContentUriForPath picks the internal or external audio table from the path. Under the
        // external storage root this gives the external table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile
                .getAbsolutePath());
        Uri newUri = getContentResolver().insert(uri, content);
        try {
            // Any Throwable is caught, for example a denied settings write, so the failure
            // surfaces only on stderr and the method still reports success.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_ALARM, newUri);
        } catch (Throwable t) {
            System.err.println(t.getMessage());
        }
        return true;
    }

    /**
     * Same pipeline as setAsAlarm, except it writes to the Notifications folder, uses the title
     * "Notification" and sets TYPE_NOTIFICATION. The return-value rules are the same.
     */
    private boolean setAsNotification(int ses, String sesAdi) {

        InputStream ins = getResources().openRawResource(ses);
        byte[] buffer;
        try {
            buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
        } catch (IOException e) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/xSoundBoardHD/Notifications/";
        String file = FileNameCleaner.cleanFileName(sesAdi);
        file = file.replaceAll(" ", "_").toLowerCase();
        file = file + ".mp3";

        System.out.println(file);

        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        // Overwrites any earlier notification file made from the same label. A false return here
        // means no MediaStore row or default change was attempted.
        try (FileOutputStream fos = new FileOutputStream(path + file)) {
            fos.write(buffer);
            fos.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + file)));
        File newSoundFile = new File(path, file);

        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "Notification");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, "DemoSounds");

        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        content.put(MediaStore.Audio.Media.IS_ALARM, true);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile
                .getAbsolutePath());
        Uri newUri = getContentResolver().insert(uri, content);
        try {
            // Only the notification default changes, even though the inserted row carries all
            // three tone flags.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
        } catch (Throwable t) {
            System.err.println(t.getMessage());
        }
        return true;
    }

    /**
     * Same pipeline as the other two setters, using the Ringtones folder, the title "Ringtone" and
     * TYPE_RINGTONE. Unlike them, it does not print the file name.
     */
    private boolean setAsRingtone(int ses, String sesAdi) {

        InputStream ins = getResources().openRawResource(ses);
        byte[] buffer;
        try {
            buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
        } catch (IOException e) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/xSoundBoardHD/Ringtones/";
        String file = FileNameCleaner.cleanFileName(sesAdi);
        file = file.replaceAll(" ", "_").toLowerCase();
        file = file + ".mp3";

        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        // On a write failure the method returns before the scan, insert or default change, so a
        // partial file may be left in the folder.
        try (FileOutputStream fos = new FileOutputStream(path + file)) {
            fos.write(buffer);
            fos.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + file)));
        File newSoundFile = new File(path, file);

        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "Ringtone");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, "DemoSounds");

        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        content.put(MediaStore.Audio.Media.IS_ALARM, true);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile
                .getAbsolutePath());
        Uri newUri = getContentResolver().insert(uri, content);
        try {
            // Sets the phone's default incoming-call tone to the new row. Errors are only printed,
            // and the method still returns true.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, newUri);
        } catch (Throwable t) {
            System.err.println(t.getMessage());
        }
        return true;
    }

    /**
     * Stops every player in Global.players that is currently playing, releases each player, then
     * empties the list.
     * Global.mMediaPlayer is never touched here.
     */
    public static void silence() {
        // The loop works by index and the list is cleared only afterwards, so indices stay valid
        // while players are released.
        for (int i = 0; i < Global.players.size(); i++) {
            // Null entries are skipped, but they are still removed by the clear below.
            if (Global.players.get(i) != null) {
                try {
                    // isPlaying, pause, stop and release can throw IllegalStateException on a
                    // player in a bad state. The catch is per entry, so one broken player does not
                    // stop the rest from being processed.
                    if (Global.players.get(i).isPlaying()) {
                        Global.players.get(i).pause();
                        Global.players.get(i).stop();
                    }
                    // Release also runs for players that were not playing. The list drops them
                    // anyway, so an entry left unreleased after an exception is no longer
                    // reachable here.
                    Global.players.get(i).release();
                } catch (IllegalStateException e) {
                }

            }
        }
        // After this the list is empty, but player objects still referenced elsewhere in the
        // program stay in memory.
        Global.players.clear();
    }
}
