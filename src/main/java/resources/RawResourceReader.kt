package resources

import android.content.Context

/**
 * The whole text of a res/raw file (UTF-8), or null without a context.
 */
fun Context?.readRawResource(rawId: Int): String? =
    this?.resources?.openRawResource(rawId)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
