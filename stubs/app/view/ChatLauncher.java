// Stand-in for the BLiP chat SDK's launcher (not served on Maven Central): opens the chat screen
// (ThreadActivity) for an app key with the given options.
package app.view;

import android.content.Context;
import android.content.Intent;

import auth.ChatConfig;
import net.ralnera.blipchat.activities.ThreadActivity;
import net.ralnera.blipchat.exceptions.NoCredentialsException;

public class ChatLauncher {

    private ChatLauncher() {
    }

    /** Throws NoCredentialsException when the options carry no credentials. */
    public static void openChat(Context context, String appKey, ChatConfig config) throws NoCredentialsException {
        if (config == null || config.getCredentials() == null) {
            throw new NoCredentialsException();
        }
        Intent intent = new Intent(context, ThreadActivity.class)
                .putExtra(ThreadActivity.EXTRA_APP_KEY, appKey)
                .putExtra(ThreadActivity.EXTRA_CONFIG, config);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
