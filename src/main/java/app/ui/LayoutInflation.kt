package app.ui

import android.content.Context
import android.view.View

/**
 * Receiver form of inflateView: CreditLayoutResources.loading_lottie.inflateView(context).
 */
fun Int.inflateView(ctx: Context): View = inflateView(this, ctx)
