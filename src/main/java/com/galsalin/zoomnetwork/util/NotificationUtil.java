/*
 * Turns push payload maps into Notification rows and manages those rows in the local AppDatabase.
 * parseNotification is the only synchronous method. Every other method posts a Runnable to
 * AsyncTask's default executor and opens the database and its NotificationDAO. Each of them
 * returns quietly when the database or DAO is null, and prints and swallows any exception, so
 * callers get no error signal. storePush chains parsing and insertion, the delete and mark methods
 * compute a cutoff from the current clock, and loadAll reports the unopened count through a
 * callback.
 */
package com.galsalin.zoomnetwork.util;

import android.content.Context;
import android.os.AsyncTask;

import com.galsalin.zoomnetwork.localstorage.AppDatabase;
import com.galsalin.zoomnetwork.localstorage.notification.NotificationDAO;
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NotificationUtil {

   /**
    * Two payload shapes are accepted. One is a "data" entry holding a JSON string; the other is a
    * flat map carrying "_od", which is wrapped into a JSONObject directly. "data" wins when both
    * keys are present. A map with neither key, or a blank data string, gives null. So does any
    * exception, such as a non-String data value or malformed JSON, so a partial Notification is
    * never returned.
    */
   public static Notification parseNotification(Map pushHash) {
      if (pushHash == null) {
         return null;
      } else {
         try {
            JSONObject obj = null;
            if(pushHash.containsKey("data")) {
               String data = (String)pushHash.get("data");
               if(ZoomNetStringUtils.INSTANCE.isBlank(data)){
                  return null;
               }
               obj = new JSONObject(data);
            } else if (pushHash.containsKey("_od")) {
               obj = new JSONObject(pushHash);
            }


            if (obj == null) {
               return null;
            } else {
               Notification notification = new Notification();
               // Stamped with the parse time in epoch milliseconds and marked unopened; no payload
               // key can override either value.
               notification.setCreationTimeStamp(Calendar.getInstance().getTimeInMillis());
               notification.setOpened(false);
               if (obj.has("zuid")) {
                  // getInt also accepts numeric strings such as "42". A non-numeric value throws
                  // JSONException, and the whole parse returns null.
                  notification.setZuid(obj.getInt("zuid"));
               }
               if (obj.has("t")) {
                  notification.setNotificationType(obj.getInt("t"));
               }


               if (obj.has("title")) {
                  notification.setTitle(obj.getString("title"));
               }

               if (obj.has("alert")) {
                  notification.setAlert(obj.getString("alert"));
               }

               if (obj.has("deeplinkurl")) {
                  notification.setDeeplinkUrl(obj.getString("deeplinkurl"));
               }
               // The uri key takes precedence. In a flat _od payload with no uri, the _od value
               // itself becomes the uri.
               if (obj.has("uri")) {
                  notification.setUri(obj.getString("uri"));
               } else if(obj.has("_od")){
                  notification.setUri(obj.getString("_od"));
               }

               if (obj.has("i")) {
                  // The i key takes precedence over _mediaUrl for the push image.
                  notification.setPushImageUrl(obj.getString("i"));
               } else if(obj.has("_mediaUrl")){
                  notification.setPushImageUrl(obj.getString("_mediaUrl"));
               }

               if (obj.has("sound")) {
                  notification.setSound(obj.getString("sound"));
               }

               if (obj.has("prodimg")) {
                  notification.setProductImageUrl(obj.getString("prodimg"));
               }

               return notification;
            }

         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   /**
    * Parsing also runs on the background thread, so a bad payload costs the caller nothing but a
    * printed stack trace. There is no callback, and an unparsable map stores nothing.
    */
   public static void storePush(final Map pushHash, final Context context) {
      // Work is queued on AsyncTask's default executor, which runs tasks one at a time in
      // submission order. A store followed by an update is therefore applied in that order.
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               Notification notification = NotificationUtil.parseNotification(pushHash);
               if (notification == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null){
                        notificationDAO.insertAll(notification);
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * Delegates to NotificationDAO.deleteAll in the background; a null context makes the call a
    * no-op.
    */
   public static void deleteAll(final Context context) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null) {
                        notificationDAO.deleteAll();
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   public static void deleteOlderThanFiveDays(final Context context) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null) {
                        // The cutoff is now minus 5 × 86,400,000 = 432,000,000 ms. The DAO's
                        // deleteOldNotifications query decides which rows go.
                        long targetTs = Calendar.getInstance().getTimeInMillis() - TimeUnit.DAYS.toMillis(5L);
                        notificationDAO.deleteOldNotifications(targetTs);
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   public static void deleteOlderThanOneDay(final Context context) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null) {
                        // The cutoff is now minus 86,400,000 ms and is handed to
                        // deleteRecentNotifications. The comparison direction lives in that DAO
                        // query, not here.
                        long targetTs = Calendar.getInstance().getTimeInMillis() - TimeUnit.DAYS.toMillis(1L);
                        notificationDAO.deleteRecentNotifications(targetTs);
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * response.onSuccess runs on the background thread, and only on success. With a null context,
    * database or DAO, or after any exception, it is never called, so a caller waiting for it can
    * wait forever. A null response throws inside the try, and the exception is swallowed.
    */
   public static void loadAll(final Context context, final ResponseCallback response) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null) {
                        response.onSuccess(notificationDAO.getUnopenedCount());
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * Passes the notification's alert, title and uri to the DAO instead of its id, so the target
    * rows are chosen by those values. Use updateOpenedById when the row's id is known.
    */
   public static void updateOpened(final Context context, final boolean open, final Notification notification) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (notification == null) {
                  return;
               }

               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null){
                        notificationDAO.updateOpenedByAlertTitleUri(open,notification.getAlert(), notification.getTitle(), notification.getUri());
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * Same null checks as updateOpened, but keyed by getId(). The open flag can set a row back to
    * unopened as well as opened.
    */
   public static void updateOpenedById(final Context context, final boolean open, final Notification notification) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (notification == null) {
                  return;
               }

               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null){
                        notificationDAO.updateOpenedById(open, notification.getId());
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * The cutoff is now minus 12 × 60,000 = 720,000 ms, and true is passed as the opened value to
    * updateOpenedBeforeTimestamp.
    */
   public static void markStaleAsRead(final Context context) {
      AsyncTask.execute(new Runnable() {
         public void run() {
            try {
               if (context == null) {
                  return;
               }

                  AppDatabase zoomNetDatabase = AppDatabase.Companion.getDatabase(context);
                  if (zoomNetDatabase != null) {
                     NotificationDAO notificationDAO = zoomNetDatabase.getNotificationDAO();
                     if(notificationDAO != null) {
                        long targetTs = Calendar.getInstance().getTimeInMillis() - TimeUnit.MINUTES.toMillis(12L);
                        notificationDAO.updateOpenedBeforeTimestamp(targetTs, true);
                     }
                  }
               } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }
}
