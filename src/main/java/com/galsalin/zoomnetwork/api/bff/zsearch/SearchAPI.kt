/*
 * Wraps the BFF search endpoints: filtered article search, full and best-deal result searches,
 * suggestions, analytics and a multi-category ranking fetch. One OkHttpClient and one
 * SearchService are built when the object initializes, and every call shares them. Several methods
 * normalize the request (accents removed, deal ordering swapped) and pass the Retrofit call to
 * RequestHandler with the caller's callback. getResult parses the body into SerpResultDTO itself.
 * fetchRankingList builds one Observable per category using the shared SearchFiltersHelper state,
 * zips them, and reports the parsed pages on the main thread.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.google.gson.Gson
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.Pagination
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.format.FormatUtils
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object SearchAPI {
    /**
     * Connect and write time out after 10 seconds. The read timeout is left at the OkHttp default.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * This must stay below okHttpClient. Object properties initialize in declaration order, and
     * createRetrofit reads okHttpClient.
     */
    private val service: SearchService = createRetrofit().create(SearchService::class.java)

    // Adiciona aos refinamentos recebidos o filtro fixo pela tag da marca
    private fun buildRefinements(refinements: List<SearchRequestRefinementDTO>?): ArrayList<SearchRequestRefinementDTO> {
        // The refinements are copied, so the caller's list is not changed. Null input yields only
        // the tag filter. Two refinements in gives three out, with the tag filter last.
        val validRefinements = ArrayList<SearchRequestRefinementDTO>()
        refinements?.forEach { validRefinements.add(it) }
        val slugRefinement =
            SearchRequestRefinementDTO().apply {
                id = "allTags.slug"
                values = arrayListOf("hash-brand-zoom")
            }
        validRefinements.add(slugRefinement)
        return validRefinements
    }

    // Configura parâmetros da requisição de paginação
    private fun fetchPage(categoryIdLong: Int, sorting: SearchSortDTO?): Observable<ResponseBody> {
        // The request has an empty query and the HOME source, and asks for page 0 with three hits
        // per page for the one category.
        val req = SearchRequest("", viewSource = SearchSourceDTO.HOME).apply {
            pagination = Pagination(0).apply {
                hitsPerPage = 3
            }
        }

        // SearchFiltersHelper is shared state. It is cleared first so that buildRefinementRequests
        // holds only this forced category filter.
        SearchFiltersHelper.clearAll()
        SearchFiltersHelper.addForcedCategoryFilter(
            SearchFiltersHelper.createCategoryFilter("", categoryIdLong)
        )

        // A null sorting or null sort value keeps the order the request already has.
        sorting?.value?.let { req.order = it }
        req.refinements = SearchFiltersHelper.buildRefinementRequests()

        // The helper is cleared again so that later searches do not inherit the category filter.
        SearchFiltersHelper.clearAll()
        // The Observable is cold. Nothing is sent until zip in fetchRankingList subscribes.
        return service.getObservableResult(req)
    }

    /**
     * result holds one element per zipped Observable, in category order. Elements are skipped if
     * they are not a ResponseBody, fail to parse, or have null serp.hits.
     */
    private fun collectPages(result: Array<Any>): List<SerpResultDTO> {
        val list = mutableListOf<SerpResultDTO>()
        result.forEach { item ->
            try {
                val resp = item as? ResponseBody
                val json = resp?.string()
                if (json != null) {
                    val parsed = Gson().fromJson(json, SerpResultDTO::class.java)
                    if (parsed.serp?.hits != null) {
                        list.add(parsed)
                    }
                }
            } catch (_: Exception) {
            }
        }
        return list
    }

    private fun deliverResults(
        rankingList: List<SerpResultDTO>?,
        callback: ResponseCallback<List<SerpResultDTO>>?
    ) {
        // A null or empty list calls neither onSuccess nor onFailure.
        if (!rankingList.isNullOrEmpty()) callback?.onSuccess(rankingList)
    }

    private fun deliverFailure(
        callback: ResponseCallback<List<SerpResultDTO>>?,
        e: Throwable
    ) {
        // The code passed on is the throwable's hash code, not an HTTP status. A missing message
        // becomes the text "null".
        callback?.onFailure(HttpException(e.hashCode(), e.message.toString()))
    }

    fun sendAnalytics(request: SearchAnalyticsRequest): NetworkRequestInstance =
        RequestHandler.makeRequest(service.postSearchAnalytics(listOf(request)), object : ResponseCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {} // Não faz nada na resposta
            override fun onFailure(exception: HttpException) {} // Não faz nada na falha
            override fun onLoading() {} // Não faz nada no loading
        })

    fun search(
        query: String,
        viewSource: SearchSourceDTO,
        refinements: List<SearchRequestRefinementDTO>? = null,
        callback: ResponseCallback<AlgoliaArticlesDTO>
    ): NetworkRequestInstance {
        val request = SearchRequest(FormatUtils.removeAccents(query), viewSource = viewSource).apply {
            // Every article search carries the brand tag refinement on top of any caller
            // refinements.
            this.refinements = buildRefinements(refinements)
        }
        return RequestHandler.makeRequest(service.searchArticles(request), callback)
    }

    fun executeSearch(
        request: SearchRequest,
        term: String?,
        fallbackCatId: Int?,
        convSearchStep: Int?,
        returnDeals: Boolean,
        callback: ResponseCallback<ResponseBody>,
    ): NetworkRequestInstance {
        request.query = FormatUtils.removeAccents(request.query)
        request.convSearchStep = convSearchStep
        request.enableRefinementsSuggestions = true
        // Only relevance ordering is swapped for the percentage-drop ordering in deal mode. Any
        // other order the caller set is kept.
        if (returnDeals) {
            if (request.order == SearchSortDTO.RELEVANCE.value.toString()) {
                request.order = "lowering_percentage_desc"
            }
        }

        // A null term becomes an empty string before accents are removed.
        val termEmpty = FormatUtils.removeAccents(term.orEmpty())
        // When the query is blank, the term is used as both query and term.
        if (request.query.isNullOrBlank()) {
            request.query = termEmpty
            request.term = termEmpty
        }

        // Zero or negative fallbackCatId becomes null, the same as not giving it.
        val validFallbackCatId = fallbackCatId?.takeIf { it > 0 }

        // Any refinement turns suggestions off. The conversational branch below turns them back
        // on.
        request.refinements.isNotEmpty().takeIf { it }?.let {
            request.enableRefinementsSuggestions = false
        }
        request.disableRefinementsStats = false

        // Three endpoints are possible. Deal mode always uses getBestDeals. Otherwise the
        // ENABLE_CONV_SEARCH flag picks between the conversational and full endpoints. For
        // example, with returnDeals false, the flag on and one refinement,
        // enableRefinementsSuggestions goes true, then false, then true again.
        val searchCall = if (returnDeals) {
            service.getBestDeals(
                request,
                validFallbackCatId,
            )
        } else {
            val enableConvSearch = RemoteConfig.getInstance().getBoolean("ENABLE_CONV_SEARCH")
            if (enableConvSearch) {
                request.enableRefinementsSuggestions = true
                service.getFullResultConvSearch(
                    request,
                    validFallbackCatId,
                )
            } else {
                service.getFullResult(
                    request,
                    validFallbackCatId,
                )
            }
        }

        return RequestHandler.makeRequest(searchCall, callback)
    }

    // Busca uma página de resultados por categoria e junta as respostas
    fun fetchRankingList(
        callback: ResponseCallback<List<SerpResultDTO>>?,
        categoryIds: List<String>?,
        sorting: SearchSortDTO
    ) {
        // Ids that are not integers make toInt throw and are skipped. For ["12", "abc"], only one
        // request is built.
        val webs = mutableListOf<Observable<ResponseBody>>()
        categoryIds?.forEach { categoryId ->
            try {
                val categoryIdLong = categoryId.toInt()
                SearchFiltersHelper.clearAll()
                webs.add(fetchPage(categoryIdLong, sorting))
            } catch (_: Exception) {
            }
        }

        // onLoading fires before any request starts.
        callback?.onLoading()

        var rankingList: List<SerpResultDTO>? = null

        // zip waits for every page. The combiner stores the parsed list in rankingList before
        // onNext reaches deliverResults. Requests run on the io scheduler and callbacks run on the
        // main thread. An error in any single request goes to deliverFailure.
        Observable.zip(webs) { result -> rankingList = collectPages(result) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ deliverResults(rankingList, callback) }, { e -> deliverFailure(callback, e) })
    }

    fun getResult(
        request: SearchRequest,
        returnDeals: Boolean = false,
        callback: ResponseCallback<SearchResultDTO>
    ): NetworkRequestInstance {
        request.query = FormatUtils.removeAccents(request.query)
        if (returnDeals) {
            if (request.order == SearchSortDTO.RELEVANCE.value.toString()) {
                request.order = "lowering_percentage_desc"
            }
        }
        // Deal mode uses the lighter best-deals endpoint. Otherwise the plain result endpoint is
        // used.
        val call: Call<ResponseBody> =
            if (returnDeals) {
                service.getBestDealsLight(request)
            } else {
                service.getResult(request)
            }

        return RequestHandler.makeRequest(
            call,
            object : ResponseCallback<ResponseBody?> {
                override fun onSuccess(response: ResponseBody?) {
                    // A null body is dropped without calling the callback.
                    try {
                        response?.let {
                            // Only the serp part of the parsed response reaches the caller. A
                            // parse exception turns into onFailure with the exception's hash code.
                            val serpResults =
                                Gson().fromJson(
                                    response.string(),
                                    SerpResultDTO::class.java
                                )
                            callback.onSuccess(serpResults.serp)
                        }
                    } catch (e: Exception) {
                        callback.onFailure(HttpException(e.hashCode(), e.message.toString()))
                    }
                }

                override fun onFailure(exception: HttpException) {
                    callback.onFailure(exception)
                }

                override fun onLoading() {
                    callback.onLoading()
                }
            }
        )
    }

    fun suggest(
        query: String,
        callback: ResponseCallback<ResponseBody>
    ): NetworkRequestInstance {
        // A blank or whitespace-only query is sent as two single-quote characters. Other queries
        // go out untrimmed, so " tv " stays " tv ".
        val suggestQuery = if (query.trim().isBlank()) "''" else query
        return RequestHandler.makeRequest(service.getSuggestions(suggestQuery), callback)
    }

    /**
     * The RxJava2 adapter lets the service return Observables such as getObservableResult. The
     * default base URL is read from RemoteConfig on each call, and every Retrofit instance built
     * here shares okHttpClient.
     */
    fun createRetrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): Retrofit {
        // Retrofit tries converter factories in the order they are added, so the one from ScalarsConverterFactory.create()
        // gets first pick and Gson handles the rest.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }
}
