/*
 * Mutable notification record that NotificationDAO_Impl moves field by field: inserting binds each
 * getter to a column of the Notification table, and getAll fills a new instance through the
 * setters.
 */
package com.galsalin.zoomnetwork.localstorage.notification.entity;

public class Notification {

    public String getAlert() {
        return alert;
    }

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public int getId() {
        return id;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getPushImageUrl() {
        return pushImageUrl;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public int getZuid() {
        return zuid;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setPushImageUrl(String pushImageUrl) {
        this.pushImageUrl = pushImageUrl;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setZuid(int zuid) {
        this.zuid = zuid;
    }

    /**
     * Stays 0 until set; the insert query maps 0 to NULL, so an unsaved record gets its key from
     * the database.
     */
    private int id;

    private int zuid;

    private int notificationType;

    /**
     * alert, title and uri together select rows for updateOpenedByAlertTitleUri, and a null in any
     * of them matches nothing there.
     */
    private String alert;

    private String title;

    private String sound;

    private String uri;

    private String deeplinkUrl;

    private String pushImageUrl;

    private String productImageUrl;

    /**
     * Compared with the cutoff passed to updateOpenedBeforeTimestamp and the two delete methods,
     * so all of them must use the same time unit.
     */
    private long creationTimeStamp;

    /**
     * Stored as 1 or 0; getUnopenedCount counts the rows where it is false.
     */
    private boolean opened;

}
