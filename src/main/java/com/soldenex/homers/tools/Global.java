/*
 * App-wide static state: the sound list that TheApp fills at start, and the extra players that
 * silence() releases.
 */
package com.soldenex.homers.tools;

import android.media.MediaPlayer;

import com.soldenex.homers.models.SesModel;

import java.util.ArrayList;

public class Global {
    /**
     * silence() leaves this player running.
     */
    public static MediaPlayer mMediaPlayer;
    public static ArrayList<SesModel> sesModelArrayList = new ArrayList<>();
    public static ArrayList<MediaPlayer> players = new ArrayList<>();
}
