package com.galsalin.zoomtracker.appsession

/**
 * Where a session came from, as classified from its referrer: the utm source and medium it is
 * recorded under. None of them carries a campaign (og) id of its own.
 */
enum class AcquisitionSource(private val source: String, private val medium: String) {
    DIRECT("(direct)", "(none)"),
    FACEBOOK("facebook", "social"),
    INSTAGRAM("instagram", "social"),
    TWITTER("twitter", "social"),
    TIKTOK("tiktok", "social"),
    YOUTUBE("youtube", "social"),
    WHATSAPP("whatsapp", "social"),
    GOOGLE("google", "organic"),
    YAHOO("yahoo", "organic"),
    BING("bing", "organic"),
    ASK("ask", "organic"),
    GOOGLE_PLAY("google-play", "organic"),
    REFERREAL("referral", "referral");

    fun getSource(): String = source

    fun getMedium(): String = medium

    fun getCampaignID(): String? = null
}
