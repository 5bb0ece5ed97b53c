/*
 * Keeps calculator preferences in two ways. Style, voice, vibration, scientific mode, decimal
 * point count, personalized push and login status are read and written through ChannelConfig under
 * fixed string keys. Counter and the image, audio, file and cache paths live only in fields of one
 * lazily created instance. The alias methods near the end map other callers' names onto the same
 * keys, so paired names share one value.
 */
package app.common.ActionCallback.ActionCallback.settings;

import app.library.base.base.utils.ChannelConfig;

public class AppSettings {

    /**
     * Held in memory as a String starting at "0", not passed to ChannelConfig.
     */
    public String counter = "0";

    public String imagePath;

    public String audioPath;

    public String filePath;

    public String cachePath;

    /**
     * Volatile so a thread passing the unlocked null check never sees a partly built instance.
     */
    public volatile static AppSettings instance;

    public static AppSettings getInstance() {
        // The outer check skips locking once built, and the inner one stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings();
            }
        }
        return instance;
    }

    public static AppSettings instance() {
        return getInstance();
    }

    public void setMainStyle(int mainStyle) {
        ChannelConfig.putInt("main_style", mainStyle);
    }

    public int getMainStyle() {
        // Returns style 6 when "main_style" has never been set.
        return ChannelConfig.getInt("main_style",
                6);
    }

    public void setVoice(boolean isVoice) {
        ChannelConfig.putBoolean("voice", isVoice);
    }

    public boolean isVoice() {
        // Uses the one-argument ChannelConfig lookup with no explicit default, unlike isScience.
        return ChannelConfig.getBoolean("voice");
    }

    public void setPersonPush(boolean isPersonPush) {
        ChannelConfig.putBoolean("person_push", isPersonPush);
    }

    public boolean isPersonPush() {
        return ChannelConfig.getBoolean("person_push");
    }

    public void setVibration(boolean isVibration) {
        ChannelConfig.putBoolean("vibration", isVibration);
    }

    public boolean isVibration() {
        return ChannelConfig.getBoolean("vibration");
    }

    public void setScience(boolean isScience) {
        ChannelConfig.putBoolean("science", isScience);
    }

    public boolean isScience() {
        // Scientific mode counts as on until it is explicitly set to false.
        return ChannelConfig.getBoolean("science", true);
    }

    public void setPoint(int point) {
        ChannelConfig.putInt("point", point);
    }

    public int getPoint() {
        // An unset "point" reads as 0 decimal digits.
        return ChannelConfig.getInt("point", 0);
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    // The names the settings screen, the sound player, the calculator and the style dialog use.

    public int getStyleId() {
        return getMainStyle();
    }

    public void setStyleId(int styleId) {
        setMainStyle(styleId);
    }

    public boolean getVoice() {
        return isVoice();
    }

    public boolean getKeyVoice() {
        return isVoice();
    }

    public void setShock(boolean isShock) {
        setVibration(isShock);
    }

    public boolean getShock() {
        return isVibration();
    }

    public boolean getKeyVibration() {
        return isVibration();
    }

    public boolean getScience() {
        return isScience();
    }

    public boolean isScienceMode() {
        return isScience();
    }

    public void setDecimalDigits(int digits) {
        setPoint(digits);
    }

    public int getDecimalDigits() {
        return getPoint();
    }

    /**
     * Same value as getDecimalDigits; both read the "point" key.
     */
    public int getDecimalPlaces() {
        return getPoint();
    }

    public void setPersonalizedEnabled(boolean enabled) {
        setPersonPush(enabled);
    }

    public boolean getPersonalizedEnabled() {
        return isPersonPush();
    }

    public void setLoginStatus(int status) {
        // No getter for "login_status" exists in this class.
        ChannelConfig.putInt("login_status", status);
    }

}
