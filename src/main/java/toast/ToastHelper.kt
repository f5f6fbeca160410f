package toast

import android.content.Context
import android.widget.Toast

/**
 * Shows a short message as a toast.
 */
object ToastHelper {

    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
