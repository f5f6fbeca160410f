package abtest

/**
 * Custom dimensions sent with the analytics hits; id is the dimension's index.
 */
enum class AbTestNames(val id: Int) {
    USER_ID(1),
    IS_LOGGED(2),
    TEST_NAME(3),
    PRODUCT_ID(4),
    MKP_PURCHASE_TYPE(5)
}
