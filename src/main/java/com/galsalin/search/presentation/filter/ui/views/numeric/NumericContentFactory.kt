/*
 * Inflates the numeric filter's content layout with no parent, serving as the initializer
 * FilterNumericView hands to lazy().
 */
package com.galsalin.search.presentation.filter.ui.views.numeric

import android.content.Context
import android.view.View
import com.galsalin.search.R

internal class NumericContentFactory(private val context: Context) :
    () -> View {

    override fun invoke() =
        View.inflate(
            context,
            R.layout.filter_numeric_content,
            null
        )
}
