/*
 * Singleton that sends three expert-content requests: articles for a section, sections for a
 * category, and a question sent to an expert. The ExpertService is created once from retrofit()
 * when the object is first used. Each method asks it for a call and passes that call and the
 * caller's callback to RequestHandler.makeRequest. The method then returns the
 * NetworkRequestInstance that makeRequest produces.
 */
package com.galsalin.zoomnetwork.api.expert

import okhttp3.ResponseBody
import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertArticleDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertSectionDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object ExpertAPI : ZoomBaseAPI() {

    //Instance
    private val service: ExpertService = retrofit().create(ExpertService::class.java)

    //Methods
    fun getExpertArticle(sectionId: Long?, callback: ResponseCallback<WizardExpertArticleDTO>): NetworkRequestInstance {
        return RequestHandler.makeRequest<WizardExpertArticleDTO>(
                call = service.fetchSectionArticles(sectionId),
                callback = callback
        )
    }

    /**
     * categoryId, like sectionId above, may be null and goes to the service unchanged.
     */
    fun getExpertSection(categoryId: Long?, callback: ResponseCallback<WizardExpertSectionDTO>): NetworkRequestInstance {
        return RequestHandler.makeRequest<WizardExpertSectionDTO>(
                call = service.fetchCategorySections(categoryId),
                callback = callback
        )
    }

    /**
     * The result is a raw ResponseBody, not a parsed model, so the type argument of makeRequest is
     * left to inference from the callback.
     */
    fun sendAskToExpert(req: SendAskToExpertDTO, callback: ResponseCallback<ResponseBody>): NetworkRequestInstance {
        return RequestHandler.makeRequest(
                call = service.sendAskToExpert(req),
                callback = callback
        )
    }
}
