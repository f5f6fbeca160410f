package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import model.SessionPayload;
import sale.clear.behavior.android.exceptions.SessionIDAlreadyUsedException;

/**
 * This class collects session data and sends it to the profiler endpoint
 */
public class SessionProfiler {

    public String apiKey;

    public boolean enabled;
    /**
     * Must hold DataCollector instances and be set, along with context, before submitSession is
     * called, because the constructor leaves both null.
     */
    public List collectors;
    public ProfilerClient profilerClient;
    public Context context;

    // region Constructors

    /**
     * Creates profiler object using the given API key
     *
     * @param apiKey the api key
     */
    public SessionProfiler(String apiKey) {
        this.apiKey = apiKey;
        profilerClient = ProfilerClient.getInstance();
    }

    //endregion

    /**
     * Generates a new session ID
     *
     * @return the generated SessionID
     */
    public String newSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Collects the data and then succeeds by sending it to the profiler endpoint.
     * @param sessionId the sessionId previously generated
     * @throws SessionIDAlreadyUsedException if sessionId is null or has been used previously
     */
    public void submitSession(String sessionId) throws SessionIDAlreadyUsedException {

        Map data = new HashMap();

        try {

            // Collectors run in list order; on a duplicate key the later collector's value wins.
            for (Object collector : collectors) {
                DataCollector dataCollector = (DataCollector) collector;
                Map collected = dataCollector.collectData();
                data.putAll(collected);
            }
        } catch (Exception e) {
            // If any collector throws, the whole submission is dropped silently, before the
            // sessionId is even checked.
            return;
        }

        SessionPayload payload = new SessionPayload();
        payload.setApiKey(this.apiKey);

        //a null sessionId is rejected like an already used one
        if (sessionId == null) {
            throw new SessionIDAlreadyUsedException();
        }

        SharedPreferences prefs = context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE);

        Set sessionIdsSet = null;

        try {

            //test if session already exists in the local storage
            sessionIdsSet = prefs.getStringSet("sessionIdsSet", null);

            // When no set is stored yet, this throws NullPointerException, which the handler below
            // turns into a new set.
            if (sessionIdsSet.contains(sessionId)) {
                // Only NullPointerException is caught below, so this exception reaches the caller.
                throw new SessionIDAlreadyUsedException();
            }

            //control the number of stored sessionIds (max 1000)
            if (sessionIdsSet.size() > 1000) {

                List allSessionIds = new ArrayList(sessionIdsSet);
                List lastHundredIds = allSessionIds.subList(500, sessionIdsSet.size() -1);
                sessionIdsSet = new TreeSet(lastHundredIds);
            }

            sessionIdsSet = new TreeSet(sessionIdsSet);
            sessionIdsSet.add(sessionId);
        } catch (NullPointerException e) {

            sessionIdsSet = new TreeSet();
            sessionIdsSet.add(sessionId);
        }

        //saves the SessionIDs
        prefs.edit().putStringSet("sessionIdsSet", sessionIdsSet).apply();

        //registers the current sessionID
        prefs.edit().putString("sessionID", sessionId).apply();
        // The ID is recorded as used before the payload is sent, so a failed send still uses it
        // up.
        payload.setSessionId(sessionId);
        payload.setData(data);

        // Returns once the post is queued; the outcome is never reported back here.
        this.profilerClient.send(payload);
    }
}
