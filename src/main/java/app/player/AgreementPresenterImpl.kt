/*
 * Decides what the continue button does based on the visible page. onProgress records the page and
 * switches the button style. On a continue click, onStart advances one page, or on the last page
 * goes on with a valid token or asks for authentication first.
 */
package app.player

import com.galsalin.zoomnetwork.util.UserUtil

class AgreementPresenterImpl(private val view: MediaControls): SelectionListener {

    private var currentPage = 0

    override fun onStart() {
        // With two pages the test is currentPage >= 1: from page 0 a click seeks to page 1, and
        // from page 1 it leaves the pager.
        if (currentPage >= AgreementPagerAdapter.getPageCount() - 1) {
            if (UserUtil.isPrivateTokenValid) {
                view.stop()
            } else {
                requestAuthentication()
            }
        } else {
            view.seekTo(currentPage + 1)
        }
    }

    override fun onProgress(page: Int) {
        currentPage = page
        if (currentPage >= AgreementPagerAdapter.getPageCount() - 1) {
            view.release()
        } else {
            view.pause()
        }
    }

    private fun requestAuthentication() {
        view.start()
    }

    override fun onStop() {
    }
}
