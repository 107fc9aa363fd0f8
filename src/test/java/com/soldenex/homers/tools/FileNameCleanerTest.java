package com.soldenex.homers.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileNameCleanerTest {

    @Test
    public void dropsOnlyWhatAFileNameMayNotHold() {
        assertEquals("ab", FileNameCleaner.cleanFileName("a/\\:*?\"<>|\t\n\u0000\u007fb"));
        assertEquals("Oh yeah-2 (é).mp3", FileNameCleaner.cleanFileName("Oh yeah-2 (é).mp3"));
    }
}
