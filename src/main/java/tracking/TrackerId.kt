package tracking

/**
 * The analytics trackers TrackerManager builds, one per id.
 */
enum class TrackerId {
    APP_TRACKER
}
