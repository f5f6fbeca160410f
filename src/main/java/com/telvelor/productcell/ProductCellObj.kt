package com.telvelor.productcell

import com.google.gson.Gson
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller

class ProductCellObj: SearchHitDTO() {
  var leadSourceCaller: LeadSourceCaller = LeadSourceCaller.HOME
  /**
   * Stays -1 until the adapter sets the list position at bind time.
   */
  var posistionList: Int = -1
  var leadChannel : Int? = null
  var actionForGA: String? = null
  var searchHit: String? = null
  var searchHitId: String? = null
  var searchHitIndex: String? = null

  companion object {
    // Copies the hit through a JSON round trip
    fun clone(hit: SearchHitDTO): ProductCellObj{
      val jsonHit = Gson().toJson(hit)
      // The fields declared in this class are not in the hit's JSON, so callers set them after
      // cloning.
      // Gson 2.10.1 writes a list under a read-only @JsonAdapter (zoom_videos) as {}: the videos are copied over
      return Gson().fromJson(jsonHit, ProductCellObj::class.java).apply { zoom_videos = hit.zoom_videos }
    }
  }
}
