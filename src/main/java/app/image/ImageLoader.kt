/*
 * Loads images with Glide and OkHttp. loadBitmap fetches a full-size bitmap on a background thread
 * and reports the result through LoadCallback. The nine-argument loadImage is the main path into
 * an ImageView: it builds RequestOptions from its flags (corner radius, circle crop, background
 * fill, blur), and the short helpers call it with fixed flags. URLs containing ".svg" with an
 * Activity context skip Glide: they are downloaded by one lazily built OkHttp client, and
 * SvgCallback renders the body into the view. ListenerCallback adapts Glide's request listener to
 * DrawableLoadedListener.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.config2.ErrorReporter
import app.format.FormatUtils
import app.format.ViewHelper
import app.picture.SvgPicture
import app.resources3.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.IOException
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ImageLoader {
    private val TAG = ImageLoader::class.java.simpleName

    @JvmStatic
    fun getTag() = TAG

    /**
     * Stays null until the first SVG request, then is reused by every later one.
     */
    private var sharedSvgClient: OkHttpClient? = null

    /**
     * Synchronized so that threads racing on the first SVG load build and store only one client
     * and one disk cache.
     */
    @Synchronized
    private fun svgClient(context: Context): OkHttpClient =
        sharedSvgClient ?: OkHttpClient.Builder().cache(Cache(context.cacheDir, 5191680L))
                .build().also { sharedSvgClient = it }

    @JvmStatic
    fun loadBitmap(context: Context?, url: String?, callback: LoadCallback) {
        // fetchBitmap waits for Glide's result with a blocking get(), so it is run on AsyncTask's
        // executor and never on the caller's thread.
        AsyncTask.execute {
            fetchBitmap(context, url, callback)
        }
    }

    @JvmStatic
    private fun fetchBitmap(context: Context?, url: String?, callback: LoadCallback) {
        // Set by either listener method so that the catch block does not send a second onFailure.
        // A failed load reports through onLoadFailed and then makes get() throw.
        var notified = false
        try {
            // A null context throws here; the catch below reports it and tells the callback.
            Glide.with(context!!).asBitmap().load(url).listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?,
                                             model: Any,
                                             target: Target<Bitmap>,
                                             dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    notified = true
                    callback.onLoaded(resource)
                    getTag()
                    // The debug message is built but not logged
                    "IMAGE URL: $model     SOURCE:  ${dataSource.name}"
                    // Returning false lets Glide go on to deliver the bitmap to the target, which
                    // completes the future that get() waits on.
                    return false
                }

                override fun onLoadFailed(e: GlideException?,
                                          model: Any,
                                          target: Target<Bitmap>,
                                          isFirstResource: Boolean): Boolean {
                    notified = true
                    callback.onFailure(e)
                    return false
                }
            }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        } catch (e: Exception) {
            ErrorReporter.logException(e)
            ErrorReporter.logMessage("Error loading image: $url")
            if (!notified) callback.onFailure(e)
        }
    }

    @JvmStatic
    fun loadWithDefaults(context: Context?, url: String?, view: ImageView?) {
        // Both context and view are force-unwrapped, so a null for either throws. Every variant is
        // cached on disk, and the image cross-fades in.
        Glide.with(context!!).load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .skipMemoryCache(false).into(
                view!!)
    }

    interface LoadCallback {

        fun onLoaded(bitmap: Bitmap?)

        fun onFailure(exception: Exception?)
    }

    /**
     * cornerRadiusDp rounds corners only when above 0. circular adds a circle crop and a white
     * oval placeholder, removeBg fills the background, blur blurs the image, and callback is told
     * when the drawable is ready.
     */
    fun loadImage(context: Context?,
                  url: String?,
                  view: ImageView?,
                  cornerRadiusDp: Int,
                  skipMemoryCache: Boolean,
                  circular: Boolean,
                  callback: DrawableLoadedListener?,
                  blur: Boolean,
                  removeBg: Boolean
    ) {
        context ?: return
        // A null context or a blank URL returns without doing anything; `&& return` only returns
        // when the check is true.
        FormatUtils.instance.isBlank(url) && return
        // SVG images are downloaded with OkHttp and rendered by SvgPicture
        if (url!!.contains(".svg") && context is Activity) {
            // All SVG requests share one client with a disk cache in cacheDir capped at 5191680
            // bytes.
            val client = svgClient(context)
            val request = Request.Builder().url(url).build()
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), SvgCallback(view))
            return
        }

        if (context is Activity) {
            // Glide refuses to start a load for a destroyed Activity, so that case returns early.
            context.isDestroyed && return
        }
        val manager = Glide.with(context)
        val request = manager.load(url)
        val options = RequestOptions()
        // Each option call changes options in place, and its returned value is ignored.
        @Suppress("CheckResult") options.fitCenter()
        options.skipMemoryCache(skipMemoryCache)
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        if (cornerRadiusDp > 0) {
            // The radius is given in dp and converted to pixels for the current display before
            // RoundedCorners uses it.
            options.apply(RequestOptions.bitmapTransform(RoundedCorners(ViewHelper.dpToPx(context, cornerRadiusDp))))
        }
        if (circular) {
            options.apply(RequestOptions.circleCropTransform())
            // The white oval shows while the circular image is loading.
            options.placeholder(DrawableRes.shape_oval_white)
        }
        if (removeBg) {
            options.apply(RequestOptions.bitmapTransform(RemoveBackgroundTransformation()))
        }
        if (blur) {
            // Blur radius 20, with the image sampled down by a factor of 2 before blurring.
            val transformation = BlurTransformation(20, 2)
            options.apply(RequestOptions.bitmapTransform(transformation))
        }

        request.apply(options)
        // A listener is attached only when a callback is given.
        callback?.let { request.listener(ListenerCallback(it)) }
        // With a null view the request is built but never started, because into() is what launches
        // it.
        view?.let { request.into(it) }
    }

    fun loadImage(context: Context?, url: String?, view: ImageView?) {
        // Uses the memory cache and no transforms.
        loadImageSkipMemory(context, url, view, false)
    }

    fun loadImageSkipMemory(context: Context?, url: String?, view: ImageView?,
                            skipMemoryCache: Boolean) {
        loadImage(context, url, view, 0, skipMemoryCache, false, null, false, false)
    }

    fun loadPlaceholder(context: Context?, imageURL: String, view: ImageView?, cornerRadiusDp: Int) {
        loadImage(context, imageURL, view, cornerRadiusDp, false, false, null, false, false)
    }

    fun loadCircle(context: Context?, imageURL: String, view: ImageView?) {
        loadImage(context, imageURL, view, 0, false, true, null, false, false)
    }

    /**
     * Makes no network call. It wraps an existing bitmap in a circular drawable and sets it on the
     * view at once.
     */
    fun setRoundedBitmap(context: Context, bitmap: Bitmap?, imageView: ImageView) {
        val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
        roundedDrawable.isCircular = true
        imageView.setImageDrawable(roundedDrawable)
    }

    fun loadBlurred(context: Context?, url: String?, view: ImageView?) {
        // Skips the memory cache and applies the blur transformation, with no rounding or circle
        // crop.
        loadImage(context, url, view, 0, true, false, null, true, false)
    }

    class ListenerCallback(private val listener: DrawableLoadedListener?) :
            RequestListener<Drawable> {

        /**
         * Only success reaches the listener, and it gets no drawable, only the signal.
         */
        override fun onResourceReady(resource: Drawable?,
                                     model: Any,
                                     target: Target<Drawable>,
                                     dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            listener?.onLoaded()
            val url = model.toString()
            getTag()
            // The debug message is built but not logged
            "IMAGE URL: $url     SOURCE:  ${dataSource.name}"
            return false
        }

        override fun onLoadFailed(e: GlideException?,
                                  model: Any,
                                  target: Target<Drawable>,
                                  isFirstResource: Boolean): Boolean {
            // Failures are not forwarded, so the listener is never called for a failed load.
            return false
        }
    }

    class SvgCallback(private val view: ImageView?) : Callback {

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            // Runs on OkHttp's callback thread. use closes the body even if parsing throws, and a
            // null body renders nothing.
            response.body?.use {
                val inputStream = it.byteStream()
                SvgPicture.fromStream(inputStream).into(view!!)
                inputStream.close()
            }
        }

        /**
         * Network failures are ignored, so the view keeps whatever it showed before.
         */
        override fun onFailure(call: Call, e: IOException) {}
    }

    interface DrawableLoadedListener {
        fun onLoaded()
    }

}
