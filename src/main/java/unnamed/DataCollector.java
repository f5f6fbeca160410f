package unnamed;

import java.util.Map;

/**
 * Interface used by classes that collect session data
 */
public interface DataCollector {

    /**
     * Collects the data and returns it in key-value pairs
     * @return the collected data
     */
    Map collectData();

    /**
     * Updates stored data that is expensive to acquire
     */
    void updateData();
}
