package solraren.data_model;

import java.io.Serializable;

/**
 * One tone of the list: its asset file, the name shown for it, where it is installed and the uris
 * of its MediaStore rows. The whole list is saved as a serialized file between screens.
 */
public class MyRingtone implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String ringtoneFilename;
    private String customizedName;
    private boolean installRingtone;
    private boolean installNotification;
    private boolean installAlarm;
    private boolean installContact;
    private boolean installFavorite;
    private String ringtoneUri;
    private String notificationUri;
    private String alarmUri;
    private int prethpoz;
    private int altRbr;

    public MyRingtone(String fileName, String customizedName) {
        this.ringtoneFilename = fileName;
        this.customizedName = customizedName;
    }

    public String getRingtoneFilename() {
        return ringtoneFilename;
    }

    public String getCustomizedName() {
        return customizedName;
    }

    public void setCustomizedName(String customizedName) {
        this.customizedName = customizedName;
    }

    public boolean isInstallRingtone() {
        return installRingtone;
    }

    public void setInstallRingtone(boolean installRingtone) {
        this.installRingtone = installRingtone;
    }

    public boolean isInstallNotification() {
        return installNotification;
    }

    public void setInstallNotification(boolean installNotification) {
        this.installNotification = installNotification;
    }

    public boolean isInstallAlarm() {
        return installAlarm;
    }

    public void setInstallAlarm(boolean installAlarm) {
        this.installAlarm = installAlarm;
    }

    public boolean isInstallContact() {
        return installContact;
    }

    public boolean isInstallFavorite() {
        return installFavorite;
    }

    public void setInstallFavorite(boolean installFavorite) {
        this.installFavorite = installFavorite;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public void setRingtoneUri(String ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public String getNotificationUri() {
        return notificationUri;
    }

    public void setNotificationUri(String notificationUri) {
        this.notificationUri = notificationUri;
    }

    public String getAlarmUri() {
        return alarmUri;
    }

    public void setAlarmUri(String alarmUri) {
        this.alarmUri = alarmUri;
    }

    /** Records the position this tone was playing at when another row took over playback. */
    public void setPrethpoz(int prethpoz) {
        this.prethpoz = prethpoz;
    }

    /** The index of this tone in the full list, kept while it sits in the favourites list. */
    public void setAltRbr(int altRbr) {
        this.altRbr = altRbr;
    }

    public int getAltRbr() {
        return altRbr;
    }
}
