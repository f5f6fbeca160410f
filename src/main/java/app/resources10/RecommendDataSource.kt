/*
 * Serves the chat presenter's data calls through the recommendation and expert network APIs,
 * keeping one in-flight handle for recommendation fetches and one for expert questions. A call
 * made while its handle is still active returns at once, so overlapping requests are dropped
 * rather than queued. The callback of a dropped call is not invoked here. Error chats come from
 * RecommendRepository without that guard.
 */
package app.resources10

import android.content.Context
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.api.recommend.RecommendAPI
import com.galsalin.zoomnetwork.api.recommend.RecommendRepository
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.ResponseBody

class RecommendDataSource(private val context: Context?) : ChatModel {

    /**
     * Shared by all three recommendation loads, so an active fetchChat also blocks a guest or
     * logged-in load, and the reverse.
     */
    private var recommendRequest: NetworkRequestInstance? = null
    private var expertRequest: NetworkRequestInstance? = null

    override fun loadRecommendation(answer: String?, callback: ResponseCallback<RecommendChatDTO>) {
        if (NetworkUtils.isInstanceActive(recommendRequest)) return
        recommendRequest = RecommendAPI.INSTANCE.fetchChat(answer, callback)
    }

    override fun loadGuestRecommendation(callback: ResponseCallback<RecommendChatDTO>) {
        if (NetworkUtils.isInstanceActive(recommendRequest)) return
        recommendRequest = RecommendAPI.INSTANCE.fetchExpertChat(callback)
    }

    override fun loadErrorMessage(callback: ResponseCallback<RecommendChatDTO>) {
        RecommendRepository.loadErrorChat(callback)
    }

    override fun loadLoggedInRecommendation(callback: ResponseCallback<RecommendChatDTO>) {
        if (NetworkUtils.isInstanceActive(recommendRequest)) return
        recommendRequest = RecommendAPI.INSTANCE.fetchLoginChat(callback)
    }

    override fun sendAskToExpert(sendAskToExpertDTO: SendAskToExpertDTO, callback: ResponseCallback<ResponseBody>) {
        // expertRequest guards only question sends, independently of the recommendation loads.
        if (NetworkUtils.isInstanceActive(expertRequest)) return
        expertRequest = ExpertAPI.sendAskToExpert(sendAskToExpertDTO, callback)
    }

}
