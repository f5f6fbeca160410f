package rating

/**
 * How one star of a rating row is drawn.
 */
enum class StarState {
    FULL,
    HALF,
    EMPTY
}
