/*
 * Pairs a switch for all categories with an optional category list.
 */
package com.galsalin.zoomabtest.sku

data class SkuCategoriesControl(
        val enableAll: Boolean = false,
        val categories: List<String>?
)
