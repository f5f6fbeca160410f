package design

/**
 * The design-system button sizes, in the order of ButtonDS's dsSize attribute values.
 */
enum class ButtonSize {
    DEFAULT,
    SMALL,
    LARGE
}
