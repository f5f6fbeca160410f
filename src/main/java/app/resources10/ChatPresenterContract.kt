package app.resources10

import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO

/**
 * What the recommendation chat screen tells its presenter: an option the user picked, the text
 * typed for the expert, or an error on the screen's side.
 */
interface ChatPresenterContract {
    fun onChatReply(op: RecommendChatDTO)

    fun sendAskToExpert(message: String?, query: String?)

    fun onError()
}
