/*
 * Singleton API object built on ZoomBaseAPI that holds a CategoriesService made from retrofit().
 */
package com.galsalin.zoomnetwork.api.categories

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object CategoriesAPI : ZoomBaseAPI() {

    /**
     * Created once, when the object is first accessed, and visible only inside this object.
     */
    private val service: CategoriesService = retrofit().create(CategoriesService::class.java)

}
