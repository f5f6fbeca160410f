package app.lazy;

import org.jetbrains.annotations.NotNull;

final class VersionHolder {
    @NotNull
    public static final VersionHolder instance = new VersionHolder();

    private VersionHolder() {
    }

    /**
     * Builds a new Version 1.7.21 on every call. No instance is cached.
     */
    public static final Version currentVersion() {
        return new Version(1, 7, 21);
    }
}
