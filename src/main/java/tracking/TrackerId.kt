package tracking

/**
 * Analytics trackers the app keeps; only the app tracker exists.
 */
enum class TrackerId {
    APP_TRACKER
}
