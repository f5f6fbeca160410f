package abtest

/**
 * The analytics custom dimensions: id is the tracker's dimension index, and the constant's name is
 * the Firebase user property key (FirebaseEventLogger.setCustomDimension).
 */
enum class AbTestNames(val id: Int) {
    USER_ID(1),
    IS_LOGGED(2),
    TEST_NAME(3),
    MKP_PURCHASE_TYPE(4),
    PRODUCT_ID(5)
}
