package com.telvelor.androidappevents;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a raw value that is never null.
 */
public interface PyRawRepresentable {
    @NotNull
    Object getPyRawValue();
}
