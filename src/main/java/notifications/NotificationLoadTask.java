/*
 * Loads all stored notifications through NotificationService's DAO in AsyncApiTask's background
 * step and reports the list or an exception to a LoadCallback. runInBackground calls
 * queryNotifications. onResult hands the list to onNotificationsLoaded, which checks the inherited
 * exception field first. onError reports any failure straight to the callback.
 */
package notifications;

import com.galsalin.zoomnetwork.localstorage.notification.NotificationDAO;
import com.galsalin.zoomnetwork.localstorage.notification.NotificationService;

import app.format.AsyncApiTask;

import java.util.List;

public class NotificationLoadTask extends AsyncApiTask {

    public interface LoadCallback {
        void onSuccess(List notifications);
        void onFailure(Exception e);
    }

    private LoadCallback callback;
    
    public NotificationLoadTask(LoadCallback callback) {
        this.callback = callback;
    }
    
	protected List queryNotifications(Void... params) {
	    NotificationDAO notificationDAO = NotificationService.INSTANCE.getNotificationDao();
	    // With no DAO the result is null, which reaches onSuccess as a null list rather than as a
	    // failure, unless exception is set.
	    if(notificationDAO == null) {
	        return null;
	    }
        return notificationDAO.getAll();
    }
	
	protected void onNotificationsLoaded(List notifications) {
		// exception is inherited from AsyncApiTask; when it is set, the list is dropped and the
		// failure goes to onFailure.
		if(exception == null) {
			callback.onSuccess(notifications);
			
		} else {
			callback.onFailure(exception);
		}
	}	

    @Override
    protected void onStart() {
        
    }
    
    @Override
    protected Object runInBackground(Object[] params) {
        return queryNotifications();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object result) {
        onNotificationsLoaded((List)result);
    }
    
    @Override
    protected void onError(Exception e) {
        callback.onFailure(e);
    }
}
