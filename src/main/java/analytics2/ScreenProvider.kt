package analytics2

/**
 * A screen that reports itself to analytics under the name screen.
 */
interface ScreenProvider {
    fun getScreen(): String?
}
