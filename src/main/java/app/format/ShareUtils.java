/*
 * Opens a system chooser for sharing plain text. It first queries the activities that accept a
 * text/plain ACTION_SEND and does nothing if there are none.
 */
package app.format;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareUtils {
    public static void shareText(final Activity context,
                                 String subject,
                                 String body,
                                 String url) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // gets the list of activities that can handle the share intent.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        // An empty query result skips sharing entirely, and no chooser is shown.
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();

            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
            }

            // With targeted intents, the first becomes the chooser's base intent and the rest are
            // offered as extra initial intents, started for a result with request code 0.
            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                        context.getResources().getString(res.R.string.share_action));

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                context.startActivityForResult(chooserIntent, 0);
            } else {
                // This path puts subject and body into the generic intent and starts the chooser
                // without expecting a result.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                context.startActivity(Intent
                        .createChooser(intent,
                                context.getResources().getString(res.R.string.share_action)));
            }
        }
    }
}
