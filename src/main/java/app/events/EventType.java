/*
 * Event kinds with fixed integers from getNumber: 0 is unknown and 1 is session start.
 */
package app.events;

import app.enums.NumberedEnum;

public enum EventType implements NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1),
    ;

    private final int number;

    EventType(int number) { this.number = number; }

    @Override
    public int getNumber() { return number; }
}
