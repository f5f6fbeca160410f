package design

/**
 * The design-system button styles, in the order of ButtonDS's dsStyle attribute values.
 */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    SUPPORT,
    TERTIARY
}
