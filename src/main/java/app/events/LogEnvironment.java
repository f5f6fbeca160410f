/*
 * Logging environments mapped to fixed integers 0 through 3 by getNumber, with 0 kept for the
 * unknown environment.
 */
package app.events;

import app.enums.NumberedEnum;

public enum LogEnvironment implements NumberedEnum {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3),
    ;

    private final int number;

    LogEnvironment(int number) { this.number = number; }

    @Override
    public int getNumber() { return number; }
}
