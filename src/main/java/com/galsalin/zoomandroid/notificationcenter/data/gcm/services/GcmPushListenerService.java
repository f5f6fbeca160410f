/*
 * Turns incoming Firebase push messages into system notifications. onMessageReceived first offers
 * each message to PushMessageHandler, then stores it, broadcasts that a push arrived, and filters
 * it by user id and by a one-hour repeat window keyed on a content hash. handlePush and
 * showPushNotification pick the image source: none, a base64 picture, a picture URL or a product
 * image. Image loading may be asynchronous. buildNotification then assembles the notification, and
 * the same hash is used as the notification id. The static repeat map and the notificationManager
 * field are shared state that every path reads.
 */
package com.galsalin.zoomandroid.notificationcenter.data.gcm.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import app.image.ImageLoader;
import app.push.PushNotificationType;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NotificationUtil;

import com.crash.reporting.CrashReporter;

import push.PushMessageHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * This is the service that listens for push notifications.
 */
public class GcmPushListenerService extends FirebaseMessagingService {

	private static final String TAG = GcmPushListenerService.class.getSimpleName();
	/**
	 * Serves as both the channel id and the channel's visible name on Android O and later, and
	 * every notification built here is posted to it.
	 */
	private static String channelId = "push.channel.id.1";
	/**
	 * Maps a push content hash to the time in milliseconds it was last shown. Being static, it
	 * outlives a single service instance for as long as the process lives. onMessageReceived reads
	 * it to drop repeats.
	 */
	public static final HashMap<Integer, Long> lastSentTimes = new HashMap<>();
	/**
	 * Assigned in onMessageReceived before handlePush runs. handlePush, showPushNotification and
	 * the image-loader callbacks read it, so they depend on that assignment having happened first.
	 */
	NotificationManager notificationManager;

	/**
	 * Hashes title, alert and uri together, so two pushes with the same visible content and link
	 * count as the same push even when they arrive separately.
	 */
	private int computePushHash(JSONObject jsonData) {
		String res = "";
		try {
			String title = jsonData.optString("title", "");
			String message = jsonData.optString("alert", "");
			String link = jsonData.optString("uri", "");

			// Removes any query parameter containing pushId, so per-send ids don't change the
			// hash. For example, "x?pushId=7&a=1" becomes "x?a=1", and "x?pushId=7" becomes "x".
			if (link.contains("pushId")) {
				try {
					// A uri that contains pushId but has no '?' makes parts[1] throw. The catch
					// then blanks the link, so only title and alert are hashed.
					String[] parts = link.split("\\?");
					String part1 = parts[0];
					String part2 = parts[1];
					String newLink = part1 + "?";
					for (String s : part2.split("&")) {
						if (!s.contains("pushId")) {
							newLink = newLink.concat(s).concat("&");
						}
					}
					if (newLink.endsWith("&")) {
						newLink = newLink.substring(0, newLink.length() - 1);
					}
					link = newLink;
				} catch (Exception e) {
					link = "";
				}
			}
			res = title.concat(message).concat(link);
		} catch (Exception ignored) {}

		// If reading the JSON fails, res stays empty and every such push hashes to the same value.
		return res.hashCode();
	}

	private Notification buildNotification(Context context, JSONObject jsonData, Bitmap pictureImg, Bitmap largeIconImg) {

		// Returns null when neither alert nor title is present. The loader callbacks check for
		// this, while the synchronous callers pass the result straight on.
		if (jsonData == null || !jsonData.has("alert") && !jsonData.has("title")) {
			return null;
		}

		String title = jsonData.optString("title", context.getResources().getString(R.string.app_name));
		String message = jsonData.optString("alert", "Notification received.");
		String data = jsonData.toString();
		String subText = String.format(Locale.getDefault(), "%s: %s", title, message);
		// Random request codes give each notification its own open and delete PendingIntents, so a
		// newer push's data doesn't overwrite an older one's through FLAG_UPDATE_CURRENT.
		final Random rand = new Random();
		int openIntentRequestCode = rand.nextInt();
		int discardIntentRequestCode = rand.nextInt();
		String packageName = context.getPackageName();

		Intent openIntent = new Intent("com.galsalin.push.intent.OPEN");
		openIntent.putExtra("data.string", data);
		openIntent.setPackage(packageName);

		Intent discardIntent = new Intent("com.galsalin.push.intent.DELETE");
		discardIntent.putExtra("data.string", data);
		discardIntent.setPackage(packageName);

		PendingIntent openPendingIntent =
				PendingIntent.getBroadcast(context, openIntentRequestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent discardPendingIntent =
				PendingIntent.getBroadcast(context, discardIntentRequestCode, discardIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText((CharSequence) message);
		notificationBuilder.setTicker(subText);
		notificationBuilder.setSmallIcon(getNotificationIcon());
		notificationBuilder.setContentIntent(openPendingIntent);
		notificationBuilder.setDeleteIntent(discardPendingIntent);
		notificationBuilder.setAutoCancel(true);
		// -1 is DEFAULT_ALL (default sound, vibration and lights). It is cleared further down when
		// the push carries no sound.
		notificationBuilder.setDefaults(-1);
		notificationBuilder.setChannelId(channelId);

		// Alerts longer than 38 characters get an expandable big-text style. A picture set further
		// down replaces this style.
		if (message != null && message.length() > 38) {
			final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(message);
			notificationBuilder.setStyle(bigTextStyle);
		}

		int pushType = jsonData.optInt("t", PushNotificationType.NONE.getCode());
		if (pushType == PushNotificationType.PRICE_ALERT.getCode()) {
			CollectionUtils.applyPriceAlertStyle(notificationBuilder);

			// A price alert that carries a sound plays the bundled bell ringtone directly and
			// clears the defaults, so the system default sound doesn't play on top of it.
			if (jsonData.has("sound") && !StringUtils.isNullOrEmpty(jsonData.optString("sound"))) {
				notificationBuilder.setDefaults(0);
				Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/bell03"));
				ringtone.play();
			}
		}
		if (pushType == PushNotificationType.APPROXIMATE_PRICE_ALERT.getCode()) {
			CollectionUtils.applyPriceAlertStyle(notificationBuilder);
		}

		// A push without a non-empty sound field gets no default sound, vibration or lights.
		if (!jsonData.has("sound") || StringUtils.isNullOrEmpty(jsonData.optString("sound"))) {
			notificationBuilder.setDefaults(0);
		}

		// The big-picture style overrides any big-text style set above, and the alert moves into
		// the summary line.
		if (pictureImg != null) {
			final NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
			notificationStyle.bigPicture(pictureImg);
			notificationStyle.setSummaryText(message);
			notificationBuilder.setStyle(notificationStyle);
		}

		if (largeIconImg != null) {
			notificationBuilder.setLargeIcon(largeIconImg);
		}

		return notificationBuilder.build();
	}

	private void showPushNotification(final Context context, final JSONObject jsonData, final int notificationId) {

		// "i" is a picture URL, "istr" a base64 picture and "prodimg" a product image URL, and
		// only one of them is used. Example: with both i and istr set, istr wins and i is never
		// loaded.
		String iconUrl = jsonData.optString("i");
		String iconBase64 = jsonData.optString("istr");
		final int pushType = jsonData.optInt("t");
		String prodimg = jsonData.optString("prodimg");

		if (StringUtils.isNullOrEmpty(iconUrl) && StringUtils.isNullOrEmpty(iconBase64)) {
			if (!StringUtils.isNullOrEmpty(prodimg)) {
				// The product image is fetched asynchronously and used as the large icon. If
				// loading fails, a text-only notification is shown with the same id.
				ImageLoader.loadBitmap(context, prodimg, new ImageLoader.LoadCallback() {
					@Override
					public void onLoaded(Bitmap image) {
						final Notification notification = buildNotification(context, jsonData, null, image);
						if (notification != null) {
							ViewUtils.prepareNotification(notification, context);
							notificationManager.notify(notificationId, notification);
						}
					}

					@Override
					public void onFailure(Exception e) {
						final Notification notification = buildNotification(context, jsonData, null, null);
						if (notification != null) {
							ViewUtils.prepareNotification(notification, context);
							notificationManager.notify(notificationId, notification);
						}
					}
				});
			} else {
				final Notification notification = buildNotification(context, jsonData, null, null);
				ViewUtils.prepareNotification(notification, context);
				notificationManager.notify(notificationId, notification);
			}
		} else {
			// The base64 picture is decoded synchronously and shown as the big picture. If
			// decoding fails, the bitmap is null and the notification falls back to text only.
			if (!StringUtils.isNullOrEmpty(iconBase64)) {
				Bitmap iconBitmap = decodeBase64Bitmap(iconBase64);
				final Notification notification = buildNotification(context, jsonData, iconBitmap, null);
				ViewUtils.prepareNotification(notification, context);
				notificationManager.notify(notificationId, notification);
			} else {
				ImageLoader.loadBitmap(context, iconUrl, new ImageLoader.LoadCallback() {
					@Override
					public void onLoaded(Bitmap image) {
						final Notification notification = buildNotification(context, jsonData, image, null);
						if (notification != null) {
							ViewUtils.prepareNotification(notification, context);
							notificationManager.notify(notificationId, notification);
						}
					}

					@Override
					public void onFailure(Exception e) {
						// When the URL image fails, alert_fallback (if present) replaces alert
						// inside jsonData before the text-only build, so the text doesn't mention
						// a missing image. The URL is logged to the crash reporter.
						try {
							String fallbackAlert = jsonData.optString("alert_fallback");
							if (!StringUtils.isNullOrEmpty(fallbackAlert)) {
								jsonData.put("alert", fallbackAlert);
							}
							final Notification notification = buildNotification(context, jsonData, null, null);
							ViewUtils.prepareNotification(notification, context);
							notificationManager.notify(notificationId, notification);
							CrashReporter.INSTANCE.log(TAG + "Push notification was unable to load Image, url =" + iconUrl);
						} catch (Exception e1) {
							CrashReporter.INSTANCE.recordException(e1);
						}
					}
				});
			}
		}
	}

	/**
	 * Uses notificationId (the content hash) as the notification id, so a later push with the same
	 * content replaces the earlier one in the shade.
	 */
	private void handlePush(final JSONObject jsonData, final int notificationId) {

		int type = jsonData.optInt("t");
		String image = jsonData.optString("i");
		String prodimg = jsonData.optString("prodimg");

		// Types at or below NONE are never shown. The text-only branch checks prodimg and i but
		// not istr, so a push whose only image is base64 and whose type isn't a price alert is
		// shown without its picture. Price alerts always go through showPushNotification.
		if (type > PushNotificationType.NONE.getCode()) {
			// Showing notification with text only
			if (StringUtils.isNullOrEmpty(prodimg) && StringUtils.isNullOrEmpty(image) && type != PushNotificationType.PRICE_ALERT.getCode()) {
				final Notification notification = buildNotification(getApplicationContext(), jsonData, null, null);
				ViewUtils.prepareNotification(notification, getApplicationContext());
				notificationManager.notify(notificationId, notification);
			} else {
				showPushNotification(getApplicationContext(), jsonData, notificationId);
			}
		}
	}

	/**
	 * This method is used to decide which icon to use for our push notifications, depending on the Android version of the user device.
	 * We have different icons for Lollipop and later versions.
	 *
	 * @return app icon resource id to be used by the notifications
	 */
	protected int getNotificationIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return R.drawable.ic_push_logo;
		} else
			return R.mipmap.icon;
	}

	/**
	 * Decode the passed Bitmap given on a Base64 String format.
	 *
	 * @param decoded
	 *         The Bitmap on a Base64 string format.
	 *
	 * @return The decoded {@link Bitmap}.
	 */
	public Bitmap decodeBase64Bitmap(String decoded) {
		// Returns null when the string isn't valid base64, because the exception is caught, or
		// when the bytes don't form a decodable image.
		Bitmap bitmap = null;
		try {
			byte[] encodeByte = Base64.decode(decoded, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		} catch (Exception exception) {
			exception.getMessage();
		}
		return bitmap;
	}

	@Override
	public void onMessageReceived(final RemoteMessage message) {

		if (message == null) {
			return;
		}

		// If the handler reports it consumed the message, nothing else runs: no storage, no
		// broadcast and no notification.
		Boolean shouldAbort = PushMessageHandler.INSTANCE.handleMessage(this, message.getData(), getNotificationIcon());
		if (shouldAbort) {
			return;
		}

		notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

		// On Android O and later, the channel is created on each message with high importance and
		// no channel sound.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel chan1 = new NotificationChannel(channelId,
					channelId,
					NotificationManager.IMPORTANCE_HIGH);
			chan1.setSound(null, null);
			NotificationManager notManager = notificationManager;
			notManager.createNotificationChannel(chan1);
		}

		final Map<String, String> msgData = message.getData();
		if (msgData == null) {
			return;
		}
		// Storage and the broadcast happen before parsing and filtering, so pushes later dropped
		// for another user or as repeats are still stored.
		NotificationUtil.storePush(msgData, getApplicationContext());
		Intent intent = new Intent();
		intent.setAction("push.notification.received");
		sendBroadcast(intent);

		try {
			// The "data" entry must hold a JSON object. If it is missing or malformed, the
			// exception is swallowed below and nothing is shown.
			final JSONObject jsonData = new JSONObject(msgData.get("data"));
			final int pushHash = computePushHash(jsonData);

			final Long lastSentTime = lastSentTimes.get(pushHash);
			final Long time = Calendar.getInstance().getTimeInMillis();
			boolean shouldSend = true;

			final AuthPreferences authPreferences = new AuthPreferences(getApplicationContext());
			// When zuid is present, the push is shown only if it equals the logged-in user's id.
			// Without zuid it goes to any user.
			if (jsonData.has("zuid")) {
				int userId = authPreferences.getUserId();
				shouldSend = jsonData.getInt("zuid") == userId;
			}

			// Repeats within one hour are dropped, and the timestamp is updated only when a push
			// is shown. Example: shown at 10:00, a repeat at 10:30 is dropped, and a repeat at
			// 11:01 is shown and replaces the 10:00 notification.
			if (shouldSend) {
				if (lastSentTime == null) {
					handlePush(jsonData, pushHash);
					lastSentTimes.put(pushHash, time);
				} else if (time - lastSentTime > 3600000) {
					handlePush(jsonData, pushHash);
					lastSentTimes.put(pushHash, time);
				}
			}
		} catch (Exception ignored) {}

		// The superclass is called only when the method didn't return early above.
		super.onMessageReceived(message);
	}
}
