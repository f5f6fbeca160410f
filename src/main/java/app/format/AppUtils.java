/*
 * Stateless static helpers for Android code: building and trimming URL query strings, reading and
 * writing the clipboard, checking and cancelling AsyncTasks, reading styled attributes and raw
 * resources, and launching activities for URLs, voice search and custom options. appendParam feeds
 * appendParams, which relies on join to build the query, and isLightColor simply inverts
 * isDarkColor. Many helpers return an empty, null or false result for null or blank input rather
 * than throwing.
 */
package app.format;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import analytics2.AnalyticsHelper;

import androidx.core.graphics.ColorUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class AppUtils {
    /**
     * Anexa um paramentro em uma url já estruturada
     */
    public static String appendParam(final String url, String name, final String value) {
        // A map sized for one entry, so appendParams receives just this pair; a blank value leaves
        // url unchanged.
        final Map<String, String> params = newHashMap(1);
        params.put(name, value);

        return appendParams(url, params);
    }

    /**
     * Anexa um conjunto de parâmetros a uma url já definida.
     */

    public static String appendParams(String url, final Map<String, String> params) {
        // A blank url or null or empty params returns url as given. Example: url "s?q=tv" with {q:
        // "tv", p: "2"} skips q=tv as already present and yields "s?q=tv&p=2".
        if (!TextUtil.INSTANCE.isBlank(url) && (params != null && !params.isEmpty())) {
            final List<String> parts = new ArrayList<>(params.size());

            // Pairs are appended in the map's iteration order.
            for (final Map.Entry<String, String> keyValue : params.entrySet()) {
                // Blank values are dropped together with their key, so {p: ""} adds nothing.
                if (!TextUtil.INSTANCE.isBlank(keyValue.getValue())) {
                    final String param = String.format("%s=%s", keyValue.getKey(), keyValue.getValue());
                    // Matched as a whole pair of the url's query, so aa=1 or a=10 do not count as
                    // a=1.
                    if (url.indexOf('?') < 0 || !Arrays.asList(url.substring(url.indexOf('?') + 1).split("&")).contains(param)) {
                        parts.add(param);
                    }
                }
            }

            final String divider = "&";
            final String allParams = join(parts, divider);

            // With no surviving pairs no separator is added; otherwise ? starts the query, or &
            // extends an existing one.
            if (!TextUtil.INSTANCE.isBlank(allParams)) {
                url += (url.contains("?") ? divider : "?") + allParams;
            }
        }

        return url;
    }

    public static void cancelTask(final AsyncTask task) {
        if (task != null) {
            // Only RUNNING or PENDING tasks are cancelled, interrupting a running background
            // thread; null and finished tasks are ignored.
            if (task.getStatus() == AsyncTask.Status.RUNNING ||
                    task.getStatus() == AsyncTask.Status.PENDING) {
                task.cancel(true);
            }
        }
    }

    public static Spanned fromHtml(final String htmlString) {

        // FROM_HTML_MODE_LEGACY keeps Nougat and later parsing the same way as the one-argument
        // call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // nougat or later
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else { //lower version
            return Html.fromHtml(htmlString);
        }
    }

    public static String getClipboardText(final Context context) {
        if (context != null) {
            final ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // Only the first item of the primary clip is read; with no clip, no items or non-text
            // content the method returns an empty string.
            if (clipboard != null &&
                    clipboard.getPrimaryClip() != null &&
                    clipboard.getPrimaryClip().getItemCount() > 0 &&
                    clipboard.hasPrimaryClip()) {
                final CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                if (text != null) {
                    return text.toString();
                }
            }
        }
        return "";
    }

    public static String getStyledString(final Context context, final AttributeSet attrs, final int attr) {
        String result = null;

        if (context != null && attrs != null) {
            // A one-element attribute array makes index 0 the requested attr; recycle must follow
            // the read. A null context or attrs, or an unset attribute, gives null.
            final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            result = a.getString(0);
            a.recycle();
        }

        return result;
    }

    public static void openUrl(final Activity context, final String url) {
        // Throws ActivityNotFoundException when nothing can view the URI; unlike startVoiceSearch,
        // the failure is not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String readRawResource(final Context context, final int resource) {
        final InputStream inputStream = context.getResources().openRawResource(resource);
        final Writer writer = new StringWriter();
        final char[] buffer = new char[1024];

        try {
            // Decodes as UTF-8 in 1024-char chunks; on any exception the text read so far is
            // returned, possibly empty.
            final Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            inputStream.close();
        } catch (final Exception e) {
            String.valueOf(e.getMessage());
        }

        return writer.toString();
    }

    public static View findChildByTag(final ViewGroup parent, final String tag) {

        if (parent != null && parent.getChildCount() > 0) {
            // Searches only direct children, not nested groups, comparing tags with equals;
            // returns the first match or null.
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View view = parent.getChildAt(i);
                if (view.getTag() != null && view.getTag().equals(tag)) {
                    return view;
                }
            }
        }

        return null;
    }

    public static boolean isAppInstalled(final String uri, PackageManager pm) {
        try {
            if (TextUtil.INSTANCE.isBlank(uri)) {
                return false;
            }

            // A package counts as installed only if it has a launch intent, so installed packages
            // without one report false; uri is treated as a package name, and blank input or any
            // exception gives false.
            Intent mIntent = pm.getLaunchIntentForPackage(uri);
            if (mIntent != null) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    public static void startVoiceSearch(final Activity context, String search) {
        // The analytics event is logged before the recognizer is launched, so it is recorded even
        // when no recognizer exists.
        AnalyticsHelper.INSTANCE.trackEventWithValue(context, "Interact-VozParaTexto", "Clique-Mic", "Clique-Mic", null);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "pt-BR");
        intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "pt-BR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(res.R.string.txSearchPlaceHolder));

        try {
            // The caller's onActivityResult must match request code 100 to read the recognized
            // text; without a speech recognizer the exception is swallowed and nothing opens.
            context.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException exception) {
            String.valueOf(exception.getMessage());
        }
    }

    public static String removeParam(final String url, final String name) {
        try {

            if (!TextUtil.INSTANCE.isBlank(url) &&
                    !TextUtil.INSTANCE.isBlank(name)) {
                // Removes name=value plus its trailing & when preceded by ? or &, with the name
                // quoted so regex characters match literally; e.g. removing x from "p?x=1&y=2"
                // gives "p?y=2", and from "p?y=2&x=1" the leftover & is trimmed to give "p?y=2".
                // Blank input or a regex error returns url unchanged.
                return url.replaceAll("(?<=[?&])" + Pattern.quote(name) + "=.*?($|&)", "").replaceFirst("&$", "");
            }
        } catch (final Exception e) {
        }

        return url;
    }

    public static String copyToClipboard(final Context context, String value) {
        if (context != null) {
                final ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // The value serves as both the clip label and its text; the method always returns
                // an empty string.
                ClipData clip = ClipData.newPlainText(value, value);
                clipboard.setPrimaryClip(clip);
        }
        return "";
    }

    public static String join(final Collection<?> values, final String divider) {
        if (isEmpty(values)) {
            return "";
        } else {
            final StringBuilder builder = new StringBuilder();
            String itemDivider = "";

            // Null items are skipped and the divider is written only before a non-null item after
            // the first, so [a, null, b] with & gives a&b.
            for (final Object item : values) {
                if (item != null) {
                    builder.append(itemDivider).append(item);
                    itemDivider = divider;
                }
            }

            return builder.toString();
        }
    }

    public static boolean isDarkColor(int color) {
        boolean result;
        try {
            // Luminance below 0.5 counts as dark; if the calculation throws, the color is treated
            // as light.
            result = ColorUtils.calculateLuminance(color) < 0.5;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static boolean isLightColor(int color) {
        return !isDarkColor(color);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isRunning(final AsyncTask task) {
        // Unlike cancelTask, a PENDING task does not count as running.
        return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
    }

    public static Map newHashMap(int expectedSize) {
        // Divides by HashMap's default load factor 0.75 so expectedSize entries fit without a
        // resize; e.g. 1 gives capacity ceil(1.33) = 2, and 3 gives 4.
        return new HashMap((int) Math.ceil((double) expectedSize / 0.75));
    }

    public static void startActivityForResultWithOptions(final Activity context,
                                                         final Intent intent,
                                                         final Bundle options,
                                                         final int requestCode) {
        // The options bundle is passed through unchanged to the platform call.
        context.startActivityForResult(intent, requestCode, options);
    }
}
