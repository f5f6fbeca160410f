/*
 * currentVersion allocates a new KotlinVersion from fixed components on each call, so callers
 * should compare results with equals or compareTo, not ==.
 */
package app.lazy;

import kotlin.KotlinVersion;

import org.jetbrains.annotations.NotNull;

final class VersionHolder {
    @NotNull
    public static final VersionHolder instance = new VersionHolder();

    private VersionHolder() {
    }

    public static final KotlinVersion currentVersion() {
        return new KotlinVersion(1, 7, 21);
    }
}
