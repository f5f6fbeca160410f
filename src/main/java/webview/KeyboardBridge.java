/*
 * Holds a keyboard-open flag that native code sets and page JavaScript reads through the annotated
 * getter; the setter is not exposed to scripts.
 */
package webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class KeyboardBridge {
    Context context;
    boolean keyboardOpen;
    public KeyboardBridge(Context c){
        context = c;
        keyboardOpen = false;
    }

    @JavascriptInterface
    public boolean isKeyboardOpen(){
        return keyboardOpen;
    }

    public void setIsKeyboardOpen(final boolean open){
        keyboardOpen = open;
    }
}
