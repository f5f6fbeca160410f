/*
 * Keeps a most-recent-first list of up to ten product ids, stored as JSON in a private
 * SharedPreferences file. addProduct reads the list through getProducts, moves or inserts the id
 * at the front, and writes the list back through saveProducts. buildSearchRefinements turns the
 * stored ids into an objectID refinement. syncWithServer replaces the list with the ids returned
 * for the user account. A null context makes reads return null and turns writes into no-ops.
 */
package com.galsalin.zoomnetwork.api.user

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.LastSeenDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.google.gson.Gson

object LastSeenRepository {

    private const val KEY_LAST_SEEN_PRODUCTS = "last_seen_products"
    private const val MAX_SIZE = 10

    private fun getPreferences(context: Context?) : SharedPreferences?{
        // A null context gives null, so every read and write here is skipped.
        return context?.getSharedPreferences("last_seen", Context.MODE_PRIVATE)
    }

    private fun saveProducts(context: Context?, products: List<Int>) {
        // commit writes synchronously on the calling thread, so getProducts sees the new list as
        // soon as this returns.
        getPreferences(context)?.edit()?.also {
            it.putString(KEY_LAST_SEEN_PRODUCTS, Gson().toJson(products))
        }?.commit()
    }

    fun addProduct(context: Context?, productId : Int?){
        productId?.let {
            val currentProducts = getProducts(context)

            currentProducts?.also {
                // Drop the oldest entry when the list is full
                if (it.size == MAX_SIZE)
                    it.removeLast()
                if (it.contains(productId))
                    // Removes by value, not by index, so a repeated id is moved to the front
                    // instead of being stored twice.
                    it.remove(productId)
                // Example: [5, 3, 8] with id 3 becomes [5, 8] and then [3, 5, 8].
                it.add(0, productId)
                saveProducts(context, currentProducts)
            } ?: run{
                saveProducts(context, listOf(productId))
            }
        }
    }

    fun getProducts(context: Context?) : MutableList<Int>?{
        getPreferences(context)?.let {
            val pref = it.getString(KEY_LAST_SEEN_PRODUCTS,"")
            pref?.let { json ->
                return Gson().fromJson(json, object : TypeToken<List<Int>>(){}.type)
            }
        }
        return null
    }

    /**
     * Always returns a list with exactly one refinement whose id is objectID; stored ids become
     * values such as product42, and with no stored list the values stay empty.
     */
    fun buildSearchRefinements(context: Context?) : ArrayList<SearchRequestRefinementDTO>{
        val list = ArrayList<SearchRequestRefinementDTO>()
        val refine = SearchRequestRefinementDTO()
        refine.id = "objectID"
        refine.values = ArrayList()
        getProducts(context)?.forEach {
            refine.values?.add("product${it}")
        }
        list.add(refine)
        return list
    }

    fun clearProducts(context: Context?) {
        saveProducts(context, ArrayList())
    }

    fun syncWithServer(context: Context?){
        // This is the UserAPI in the zoomapi package, not the one in this package.
        com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI.loadUserAccount(object : ResponseCallback<LastSeenDTO>{
            override fun onSuccess(response: LastSeenDTO?) {
                response?.content?.let {
                    val list = ArrayList<Int>()
                    it.forEach { item ->
                        item.productId?.let { productId ->
                            list.add(productId)
                        }
                    }

                    // An empty or missing server list leaves local history as it is; otherwise the
                    // list is replaced in server order and is not trimmed to MAX_SIZE.
                    if (list.isNotEmpty()) {
                        clearProducts(context)
                        saveProducts(context, list)
                    }
                }
            }

            // A failed or loading call leaves the stored list unchanged.
            override fun onFailure(exception: HttpException) {

            }

            override fun onLoading() {

            }
        })
    }
}
