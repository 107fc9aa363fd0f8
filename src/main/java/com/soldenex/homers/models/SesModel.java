/*
 * A plain holder for one sound button: its label, the sound it plays, and a show flag, all set and
 * read through accessors.
 */
package com.soldenex.homers.models;

public class SesModel {
    private String buttonText;
    /**
     * This is an int resource id such as R.raw.yessir, not a path.
     */
    private int uri;
    private boolean show;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getUri() {
        return uri;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
