package com.galsalin.api.application.core.state;

/**
 * App events that ActivityStateHelper records.
 */
public enum AppEventType {
    APP_OPEN
}
