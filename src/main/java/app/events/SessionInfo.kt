/*
 * Holds one session's ids, index and event timestamp; only the installation id can change after
 * construction.
 */
package app.events

data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus = DataCollectionStatus(),
    var firebaseInstallationId: String = ""
)
