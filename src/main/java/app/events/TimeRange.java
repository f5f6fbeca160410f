package app.events;

/**
 * Generic structure to associate a start and end time
 */
public interface TimeRange {

    /**
     * Both values are in milliseconds. This interface does not require start to precede end.
     */
    long getStartMillis();
    long getEndMillis();
}
