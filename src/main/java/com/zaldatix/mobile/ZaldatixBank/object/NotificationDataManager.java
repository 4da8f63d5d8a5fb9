/*
 * Keeps notification state for the whole process in static fields. It holds a lazily created
 * instance, a list of claim IDs queued for removal, a lazily created notification list and a
 * LiveData that reports the progress of the notification call. Every list accessor returns the
 * shared list itself, so callers edit the one copy everyone sees.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataManager {

    private static NotificationDataManager notificationDataManager=null;

    private static List<String> mNotificationClaimIDToRemove =new ArrayList<>();

    private static List<Notification> mNotifications=null;

    public static MutableLiveData<NotificationCallStatus> notificationCallStatusMutableLiveData;
    static {
        notificationCallStatusMutableLiveData = new MutableLiveData<NotificationCallStatus>();
        // postValue hands the value to the main thread later, so getValue can still return null
        // right after class load, before that task runs.
        notificationCallStatusMutableLiveData.postValue(NotificationCallStatus.NOT_STARTED);
    }
    private NotificationDataManager() {

    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static NotificationDataManager getInstance() {

        if (notificationDataManager == null) {
            notificationDataManager = new NotificationDataManager();
        }
        return notificationDataManager;
    }

    public static MutableLiveData<NotificationCallStatus> getNotificationCallStatusMutableLiveData() {
        return notificationCallStatusMutableLiveData;
    }

    /**
     * Appends to the static list, so duplicate claim IDs are kept; nothing in this class removes
     * entries.
     */
    public void setNotificationsToRemoveByClaimID(String claimID){
        mNotificationClaimIDToRemove.add(claimID);
    }

    /**
     * Returns the live list, not a copy; callers that remove items change what later calls see.
     */
    public static List<String> getNotificationClaimIDToRemove() {
        return mNotificationClaimIDToRemove;
    }

    /**
     * Creates the list on first use, so this never returns null; the list stays empty until a
     * caller adds to it.
     */
    public static List<Notification> getNotifications() {
        if(mNotifications==null){
            mNotifications=new ArrayList<>();
        }
        return mNotifications;
    }

    public enum NotificationCallStatus {
        NOT_STARTED,
        ERROR,
        IN_PROGRESS,
        COMPLETED;
    }
}
