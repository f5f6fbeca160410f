/*
 * Builds a map describing the current product, offer or search page and opens a chat session that
 * carries it as user extras. Each public track method fills a fresh map with a pageType marker,
 * the category id and page-specific keys, then passes it to sendChatEvent. sendChatEvent reads the
 * stored name, email and user id from AuthPreferences and wraps them with the map in a ChatUser
 * and Credentials. It then fills a new ChatConfig and calls ChatLauncher.openChat with a key from
 * FeatureFlags. No state is kept between calls, and each call rebuilds the whole config from
 * preferences.
 */
package analytics.chat

import android.content.Context
import app.format.FeatureFlags
import app.view.ChatLauncher
import auth.ChatConfig
import auth.ChatUser
import auth.Credentials
import com.galsalin.zoomnetwork.util.AuthPreferences

abstract class ChatTracker {

    companion object {

        fun trackProduct(context: Context, categoryId: String?, categoryName: String?, productId: String?, productName: String?) {
            val extras = mutableMapOf<String, String?>()
            extras["pageType"] = "product"
            extras["categoryId"] = categoryId
            // categoryName is left out when null, while the other keys are stored even with null
            // values. trackProduct with a null categoryName therefore sends four keys instead of
            // five.
            categoryName?.let { extras["categoryName"] = it }
            extras["productId"] =  productId
            extras["productName"] = productName
            sendChatEvent(context, extras)
        }

        fun trackOffer(context: Context, categoryId: String?, categoryName: String?, offerId: String?, offerName: String?) {
            val extras = mutableMapOf<String, String?>()
            extras["pageType"] = "offer"
            extras["categoryId"] = categoryId
            categoryName?.let { extras["categoryName"] = it }
            extras["offerId"] =  offerId
            extras["OfferName"] = offerName
            sendChatEvent(context, extras)
        }

        fun trackSearch(context: Context, categoryId: String?, categoryName: String?, query: String?, filters: String?) {
            val extras = mutableMapOf<String, String?>()
            extras["pageType"] = "serp"
            extras["categoryId"] = categoryId
            categoryName?.let { extras["categoryName"] = it }
            extras["query"] =  query
            extras["filters"] = filters
            sendChatEvent(context, extras)
        }

        private fun sendChatEvent(context: Context, extras: MutableMap<String, String?>) {
            val chatConfig = ChatConfig()

            val sharedPreferences = AuthPreferences(context)

            val name = sharedPreferences.name
            val identity = sharedPreferences.userEmail

            val user = ChatUser()
            user.setFullName(name)
            user.setEmail(identity)
            user.setExtras(extras)

            // The second and third arguments are both the stored user id rendered through a string
            // template, so a null id becomes the text "null" rather than null.
            val blipCredentials = Credentials(
                "Dev",
                "${sharedPreferences.userId}",
                "${sharedPreferences.userId}")
            val chatHost = "https://chat.example/"

            chatConfig.setCredentials(blipCredentials)
            chatConfig.setUser(user)
            chatConfig.setChatUrl(chatHost)

            // The launch runs on every track call, so each tracked page opens the chat with that
            // page's context.
            ChatLauncher.openChat(context, FeatureFlags.chatKey(), chatConfig)
        }
    }

}
