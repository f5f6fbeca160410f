package app.resources10

import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.ResponseBody

/**
 * Where the recommendation chat's steps come from: a branch of the chat by id, the login and
 * guest (expert) starts, the stored error step, and the question sent to an expert.
 */
interface ChatModel {
    fun loadRecommendation(branch: String?, callback: ResponseCallback<RecommendChatDTO>)

    fun loadGuestRecommendation(callback: ResponseCallback<RecommendChatDTO>)

    fun loadLoggedInRecommendation(callback: ResponseCallback<RecommendChatDTO>)

    fun loadErrorMessage(callback: ResponseCallback<RecommendChatDTO>)

    fun sendAskToExpert(sendAskToExpertDTO: SendAskToExpertDTO, callback: ResponseCallback<ResponseBody>)
}
