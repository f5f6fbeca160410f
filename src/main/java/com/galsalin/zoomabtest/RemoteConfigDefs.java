/*
 * Holds a fixed table of upper-case string identifiers, most of them named as remote configuration
 * keys or feature switches, for other code to read through static field access. There is no logic
 * and no mutable state, so no call order matters. The fields are fixed when the class is loaded
 * and only reference immutable strings. The one object that exists is the INSTANCE singleton. A
 * field's name often differs from its value, so the value is the string that has to match wherever
 * the key is defined.
 */
package com.galsalin.zoomabtest;

import org.jetbrains.annotations.NotNull;

/**
 * The class is final and its constructor is private, so it cannot be subclassed and outside code
 * cannot create more objects. Its members are meant to be reached statically, as
 * RemoteConfigDefs.SOME_KEY.
 */
public final class RemoteConfigDefs {
    /**
     * Built once during static initialization; with no instance fields or methods, holding this
     * reference gives nothing beyond the static constants below.
     */
    @NotNull
    public static final RemoteConfigDefs INSTANCE = new RemoteConfigDefs();

    @NotNull
    public static final String MOVE_FIRST_PUB_BODY_TO_HEADER = "MOVE_FIRST_PUB_BODY_TO_HEADER";

    @NotNull
    public static final String ENABLE_NEW_PUSH_NOTIFICATION_BUILD = "ENABLE_NEW_PUSH_NOTIFICATION_BUILD";

    @NotNull
    public static final String ENABLE_BEST_TIME_TO_BUY_PROD_BANNER = "ENABLE_BEST_TIME_TO_BUY_PROD_BANNER";

    @NotNull
    public static final String ENABLE_WAIT_TO_BUY_PROD_BANNER = "ENABLE_WAIT_TO_BUY_PROD_BANNER";

    @NotNull
    public static final String ENABLE_GOOD_PRICE_PROD_BANNER = "ENABLE_GOOD_PRICE_PROD_BANNER";

    @NotNull
    public static final String ENABLE_PROD_PRICE_SUGGESTION_6M = "ENABLE_PROD_PRICE_SUGGESTION_6M";

    @NotNull
    public static final String ENABLE_VIDEO_RELATED_PRODUCTS = "ENABLE_VIDEO_RELATED_PRODUCTS";

    @NotNull
    public static final String ENABLE_ENRICHED_OFFERS = "ENABLE_ENRICHED_OFFERS";

    @NotNull
    public static final String ENABLE_NULL_RETURN_JWT = "ENABLE_NULL_RETURN_JWT";

    /**
     * The field name and the key differ: a lookup through this field uses "AB_REVIEW_COMMENTS", so
     * searching the configuration for "AB_REVIEWS" finds nothing.
     */
    @NotNull
    public static final String REMOTE_CONFIG_AB_REVIEWS = "AB_REVIEW_COMMENTS";

    @NotNull
    public static final String REMOTE_CONFIG_APP_CONFIG_FORCE_UPDATE = "APP_CONFIG_FORCE_UPDATE";

    /**
     * Here the REMOTE_CONFIG_ prefix exists only on the field, and the key is "BASE_BFF_URL". Many
     * fields below follow this pattern, but not all, so stripping the prefix is not a reliable way
     * to derive a key.
     */
    @NotNull
    public static final String REMOTE_CONFIG_BASE_BFF_URL = "BASE_BFF_URL";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_BRICK_URL = "BASE_BRICK_URL";

    /**
     * The key drops the BASE_ segment that the field name carries; it is "CASHBACK_FORMULA_URL",
     * and the next field does the same with "CASHBACK_URL".
     */
    @NotNull
    public static final String REMOTE_CONFIG_BASE_CASHBACK_FORMULA_URL = "CASHBACK_FORMULA_URL";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_CASHBACK_URL = "CASHBACK_URL";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_LOGIN_URL = "BASE_LOGIN_URL";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_MKP_URL = "BASE_MKP_URL";

    @NotNull
    public static final String REMOTE_CONFIG_CASHBACK_DEALS_CARDS = "CASHBACK_DEALS_CARDS";

    @NotNull
    public static final String REMOTE_CONFIG_CASHBACK_FAQ_URLS = "CASHBACK_FAQ_URLS";

    @NotNull
    public static final String REMOTE_CONFIG_CLICK_INTERVAL_SECONDS = "CLICK_INTERVAL_SECONDS";

    /**
     * The field name contains ENABLE, but the key it holds does not. It is
     * "ALGOLIA_SEARCH_API_KEY", so the name alone does not show what kind of value sits under it.
     */
    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_ALGOLIA_SEARCH_KEY = "ALGOLIA_SEARCH_API_KEY";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_ALGOLIA_SPONSORED_OFFER = "ENABLE_ALGOLIA_SPONSORED_OFFER";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_ARTICLES_SUGGESTION = "ENABLE_ARTICLES_SUGGESTION";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_BUBBLE = "ENABLE_BUBBLE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CASHBACK_INTERCEPT_LEAD = "ENABLE_CASHBACK_INTERCEPT_LEAD";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CHAT = "ENABLE_CHAT";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CONV_SEARCH = "ENABLE_CONV_SEARCH";

    /**
     * The field carries ENABLE, yet the key is just "CUSTOM_DIMEN_TRACKING", with no ENABLE_
     * prefix.
     */
    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CUSTOM_DIMEN_TRACKING = "CUSTOM_DIMEN_TRACKING";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CUSTOMER_SERVICE = "ENABLE_CUSTOMER_SERVICE";

    /**
     * This shorter field maps to "ENABLE_EXPERT_CONTACT", not to "ENABLE_EXPERT"; the similarly
     * named field that follows holds a separate key, "ENABLE_EXPERT_REVIEW".
     */
    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_EXPERT = "ENABLE_EXPERT_CONTACT";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_EXPERT_REVIEW = "ENABLE_EXPERT_REVIEW";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_FINAL_PRICE = "ENABLE_FINAL_PRICE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_IN_APP_UPDATE = "ENABLE_IN_APP_UPDATE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_LAST_SEEN = "ENABLE_LAST_SEEN";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_LIVE_COMMERCE = "ENABLE_LIVE_COMMERCE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_MARKETPLACE = "ENABLE_MARKETPLACE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_MGM = "ENABLE_MGM";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_MGM_ZOOM_BUSCAPE = "ENABLE_MGM_ZOOM_BUSCAPE";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_NEW_OFFER_PAGE_API = "ENABLE_NEW_OFFER_PAGE_API";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_PARCELEX = "ENABLE_PARCELEX";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_PIP_VIDEO = "ENABLE_PIP_VIDEO";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_PIX = "ENABLE_PIX";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_PIX_CASHOUT = "ENABLE_PIX_CASHOUT";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_PROD_COMPARATOR = "ENABLE_PROD_COMPARATOR";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_Q_AND_A = "ENABLE_Q_AND_A";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_SEARCH_SNACKBAR = "ENABLE_SEARCH_SNACKBAR";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_SHIPPING_SEAL = "ENABLE_SHIPPING_SEAL";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_TERMS_OF_USE_POLICY_AGREEMENT = "ENABLE_TERMS_OF_USE_POLICY_AGREEMENT";

    /**
     * The key puts ENABLE at the end, "EXPLORE_TAB_ENABLE", unlike the ENABLE_ prefix used by most
     * switch keys in this class.
     */
    @NotNull
    public static final String REMOTE_CONFIG_EXPLORE_ENABLE = "EXPLORE_TAB_ENABLE";

    /**
     * Only the key string names a unit, minutes ("FETCH_TIME_MINUTES"); the field name gives none.
     */
    @NotNull
    public static final String REMOTE_CONFIG_FETCH_TIME = "FETCH_TIME_MINUTES";

    @NotNull
    public static final String REMOTE_CONFIG_IN_APP_FORCE_UPDATE = "IN_APP_FORCE_UPDATE";

    @NotNull
    public static final String REMOTE_CONFIG_IN_APP_RECOMMEND_UPDATE = "IN_APP_RECOMMEND_UPDATE";

    @NotNull
    public static final String REMOTE_CONFIG_LIVE_COMMERCE_BASE_URL = "LIVE_COMMERCE_BASE_URL";

    @NotNull
    public static final String REMOTE_CONFIG_INTERNATIONAL_STORES_HASH = "INTERNATIONAL_STORES_HASH";

    /**
     * Field and key share no wording after the prefix: the key is "APP_NOTIFICATION_TYPES".
     */
    @NotNull
    public static final String REMOTE_CONFIG_NOTIFICATION_TYPE_CONFIGURATION = "APP_NOTIFICATION_TYPES";

    @NotNull
    public static final String REMOTE_CONFIG_ZSEARCH_EXPERIMENT = "ZSEARCH_EXPERIMENT";

    @NotNull
    public static final String REMOTE_CONFIG_PRIVACY_POLICY = "PRIVACY_POLICY";

    @NotNull
    public static final String REMOTE_CONFIG_TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";

    @NotNull
    public static final String REMOTE_CONFIG_TERMS_OF_USE_POLICY_AGREEMENT_TEXT = "TERMS_OF_USE_POLICY_AGREEMENT_TEXT";

    @NotNull
    public static final String REMOTE_CONFIG_USE_BROWSER = "REMOTE_CONFIG_USE_BROWSER";

    @NotNull
    public static final String REMOTE_CONFIG_VERSION = "REMOTE_CONFIG_VERSION";

    @NotNull
    public static final String REMOTE_CONFIG_RECLAME_AQUI = "RECLAME_AQUI";

    @NotNull
    public static final String ENABLE_LOGIN_CPF_REQUEST = "ENABLE_LOGIN_CPF_REQUEST";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_PAN_KNOW_MORE_URL = "CREDIT_OFFER_PAN_KNOW_MORE_URL";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_ACCOUNT_HOLDER_URL = "CREDIT_OFFER_ACCOUNT_HOLDER_URL";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_PAYMENT_TYPE_URL = "CREDIT_OFFER_PAYMENT_TYPE_URL";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_PAGE_CONTENT = "CREDIT_OFFER_PAGE_CONTENT";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_PAYMENT_TYPE_ACCOUNT_HOLDER_URL = "CREDIT_OFFER_PAYMENT_TYPE_ACCOUNT_HOLDER_URL";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_CREDIT_OFFER_PAGE_CONTENT = "ENABLE_CREDIT_OFFER_PAGE_CONTENT";

    @NotNull
    public static final String REMOTE_CONFIG_CREDIT_OFFER_SUCCESS_CONTENT = "CREDIT_OFFER_SUCCESS_CONTENT";

    @NotNull
    public static final String REMOTE_PARTNER_APPS = "PARTNER_APPS";

    /**
     * The value keeps the REMOTE_ prefix, so the key is the whole string
     * "REMOTE_PDP_OFFERS_SORTING_TEST".
     */
    @NotNull
    public static final String REMOTE_PDP_OFFERS_SORTING_TEST = "REMOTE_PDP_OFFERS_SORTING_TEST";

    /**
     * The REMOTE_CONFIG_ prefix is part of the key here as well.
     */
    @NotNull
    public static final String REMOTE_CONFIG_SF_PARAMS = "REMOTE_CONFIG_SF_PARAMS";

    @NotNull
    public static final String PORTFOLIO_SEEN_OFFERS_URL = "PORTFOLIO_SEEN_OFFERS_URL";

    @NotNull
    public static final String ENABLE_PORTFOLIO_SEEN_OFFERS_API = "ENABLE_PORTFOLIO_SEEN_OFFERS_API";

    /**
     * The field reads as a question, but the key is "ENABLE_CASHBACK_V2", a different word order
     * plus a V2 suffix that the field name does not show.
     */
    @NotNull
    public static final String IS_CASHBACK_ENABLED = "ENABLE_CASHBACK_V2";

    @NotNull
    public static final String ENABLE_FP_FB_LOGIN = "ENABLE_FP_FB_LOGIN";

    @NotNull
    public static final String CREDIT_CARD_OFFER_URL = "CREDIT_CARD_OFFER_URL";

    @NotNull
    public static final String ENABLE_MODULAR_OFFER_CELL = "ENABLE_MODULAR_OFFER_CELL";

    @NotNull
    public static final String REMOTE_CONFIG_BANK_PATTERNS = "BANK_PATTERNS";

    @NotNull
    public static final String WHALE_AUDIENCE = "WHALE_AUDIENCE";

    @NotNull
    public static final String ENABLE_ROUTE_SHARE = "ENABLE_ROUTE_SHARE";

    @NotNull
    public static final String REMOTE_CONFIG_BANK_PATTERNS_SAVING_ACCOUNT = "BANK_PATTERNS_SAVING_ACCOUNT";

    @NotNull
    public static final String ENABLE_SMART_LOOK = "ENABLE_SMART_LOOK";

    @NotNull
    public static final String ENABLE_NATIVE_ARTICLES = "ENABLE_NATIVE_ARTICLES";

    /**
     * The key ends in "ENCRYPTION", while the field ends in ENCRYPT_CARD; only the value counts
     * for a lookup.
     */
    @NotNull
    public static final String REMOTE_CONFIG_MUNDIPAGG_ENCRYPT_CARD = "MUNDIPAGG_ENCRYPTION";

    @NotNull
    public static final String REMOTE_CONFIG_ONE_LINK_PARAMS = "ONE_LINK_PARAMS";

    @NotNull
    public static final String REMOTE_FORCED_OG = "REMOTE_FORCED_OG";

    @NotNull
    public static final String ENABLE_HOME_CPF_REQUEST = "ENABLE_HOME_CPF_REQUEST";

    @NotNull
    public static final String REMOTE_CONFIG_DISABLE_WALLET_REDEEM = "DISABLE_WALLET_REDEEM";

    @NotNull
    public static final String PAN_BANNERS = "PAN_BANNERS";

    @NotNull
    public static final String PAN_TEL_NUMBER = "PAN_TEL_NUMBER";

    @NotNull
    public static final String SEARCH_FEATURE_FLAGS = "SEARCH_FEATURE_FLAGS";

    /**
     * The field has an ENABLE_ prefix that the key lacks, and the key is "CUPON_EXTRA_PARAMS". Any
     * spelling in the key must stay exactly as written for the lookup to match.
     */
    @NotNull
    public static final String ENABLE_CUPON_EXTRA_PARAMS = "CUPON_EXTRA_PARAMS";

    @NotNull
    public static final String BLACKLISTED_PARTNER_APPS = "BLACKLISTED_PARTNER_APPS";

    @NotNull
    public static final String ENABLE_CLIENT_LEAD_UUID = "ENABLE_CLIENT_LEAD_UUID";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_BNPL_URL = "REMOTE_CONFIG_BASE_BNPL_URL";

    @NotNull
    public static final String REMOTE_CONFIG_ENABLE_BNPL_SETTINGS = "ENABLE_BNPL_SETTINGS";

    @NotNull
    public static final String REMOTE_CONFIG_BASE_CORE_URL = "REMOTE_CONFIG_BASE_CORE_URL";

    @NotNull
    public static final String ENABLE_USER_ZOOM_RATING = "ENABLE_USER_ZOOM_RATING";

    @NotNull
    public static final String ZOOM_RATING_LAUNCHES_RULE = "ZOOM_RATING_LAUNCHES_RULE";

    @NotNull
    public static final String ZOOM_RATING_INTERACTIONS_RULE = "ZOOM_RATING_INTERACTIONS_RULE";

    @NotNull
    public static final String ENABLE_LEAD_MESSAGE_CASHBACK_DISABLED = "ENABLE_LEAD_MESSAGE_CASHBACK_DISABLED";

    @NotNull
    public static final String ENABLE_LEAD_MESSAGE_CREDIT_AVAILABLE = "ENABLE_LEAD_MESSAGE_CREDIT_AVAILABLE";

    @NotNull
    public static final String REMOTE_CONFIG_BNPL_PAN_APP_URL = "BNPL_PAN_APP_URL";

    @NotNull
    public static final String REMOTE_CONFIG_BNPL_KNOW_MORE_URL = "BNPL_KNOW_MORE_URL";

    @NotNull
    public static final String ENABLE_COMM_CENTER_MSG = "ENABLE_COMM_CENTER_MSG";

    @NotNull
    public static final String PDP_AUTO_ALERT_PERCENT = "PDP_AUTO_ALERT_PERCENT";

    @NotNull
    public static final String ENABLE_EXTERNAL_LOGIN = "ENABLE_EXTERNAL_LOGIN";

    @NotNull
    public static final String ENABLE_EP_PLUS = "ENABLE_EP_PLUS";

    @NotNull
    public static final String ENABLE_FACEBOOK = "ENABLE_FACEBOOK";

    /**
     * The key, "PAN_CASHOUT_INCENTIVE_CONFIGS", names cashout incentives, while the field says
     * ACCOUNT; the two names do not line up.
     */
    @NotNull
    public static final String REMOTE_CONFIG_PAN_ACCOUNT_CONFIGS = "PAN_CASHOUT_INCENTIVE_CONFIGS";

    @NotNull
    public static final String ENABLE_SERP_PROS_AND_CONS = "ENABLE_SERP_PROS_AND_CONS";

    @NotNull
    public static final String REMOTE_CONFIG_CAT_BRANCH = "CAT_BRANCH";

    @NotNull
    public static final String ENABLE_SERV_FIN_SETTINGS = "ENABLE_SERV_FIN_SETTINGS";

    @NotNull
    public static final String QUESTION_PRO_SURVEYS = "QUESTION_PRO_SURVEYS";

    @NotNull
    public static final String ENABLE_SERP_EXPERT_CAT_ID = "ENABLE_SERP_EXPERT_CAT_ID";

    @NotNull
    public static final String ENABLE_SERP_EXPERT_SUMMARY = "ENABLE_SERP_EXPERT_SUMMARY";

    /**
     * Here ENABLE_ is in the key, "ENABLE_NEW_ALERT_BUTTON", but not in the field name.
     */
    @NotNull
    public static final String REMOTE_CONFIG_NEW_ALERT_BUTTON = "ENABLE_NEW_ALERT_BUTTON";

    @NotNull
    public static final String FORCE_APP2APP_LEAD_ON_INTERSESSION = "FORCE_APP2APP_LEAD_ON_INTERSESSION";

    @NotNull
    public static final String FORCE_INTERNAL_LEAD_ON_INTERSESSION = "FORCE_INTERNAL_LEAD_ON_INTERSESSION";

    @NotNull
    public static final String ENABLE_CREDIT_CARD_SETTINGS = "ENABLE_CREDIT_CARD_SETTINGS";

    @NotNull
    public static final String BYPASS_CASHBACK_BALANCE = "BYPASS_CASHBACK_BALANCE";

    @NotNull
    public static final String BYPASS_CASHOUT_SMS_VALIDATION = "BYPASS_CASHOUT_SMS_VALIDATION";

    @NotNull
    public static final String ENABLE_PAN_AUTOCASHOUT = "ENABLE_PAN_AUTOCASHOUT";

    @NotNull
    public static final String ENABLE_ALL_ASSISTANT_FEATURES = "ENABLE_ALL_ASSISTANT_FEATURES";

    @NotNull
    public static final String ENABLE_PRODUCT_BEST_OFFER_LEAD_BUTTON = "ENABLE_PRODUCT_BEST_OFFER_LEAD_BUTTON";

    @NotNull
    public static final String ENABLE_TAKEBLIP = "ENABLE_TAKEBLIP";

    /**
     * The key is "QA_DEVICES", without the REMOTE_CONFIG_ prefix that the field carries.
     */
    @NotNull
    public static final String REMOTE_CONFIG_QA_DEVICES = "QA_DEVICES";

    @NotNull
    public static final String SERV_FIN_KNOW_MORE = "SERV_FIN_KNOW_MORE";

    @NotNull
    public static final String SERV_FIN_OPEN_ACCOUNT = "SERV_FIN_OPEN_ACCOUNT";

    @NotNull
    public static final String ENABLE_FINGERPRINT_CASHBACK = "ENABLE_FINGERPRINT_CASHBACK";

    @NotNull
    public static final String GENDER_LIST = "GENDER_LIST";

    @NotNull
    public static final String ENABLE_CASHBACK_BANNER_WITH_VALUE = "ENABLE_CASHBACK_BANNER_WITH_VALUE";

    @NotNull
    public static final String ENABLE_CASHBACK_SORT = "ENABLE_CASHBACK_SORT";

    @NotNull
    public static final String ENABLE_CASHBACK_COUPON_AB_TEST = "ENABLE_CASHBACK_COUPON_AB_TEST";

    @NotNull
    public static final String ENABLE_PRODUCT_SKU_VARIATIONS = "ENABLE_PRODUCT_SKU_VARIATIONS";

    @NotNull
    public static final String ENABLE_PRODUCT_SKU_VOLTAGE_ONLY = "ENABLE_PRODUCT_SKU_VOLTAGE_ONLY";

    @NotNull
    public static final String ENABLE_SEARCH_CASHBACK = "ENABLE_SEARCH_CASHBACK";

    @NotNull
    public static final String ENABLE_SEARCH_SELLER = "ENABLE_SEARCH_SELLER";

    @NotNull
    public static final String ENABLE_SEARCH_COUPON = "ENABLE_SEARCH_COUPON";

    @NotNull
    public static final String ENABLE_SEARCH_ASC_SORT = "ENABLE_SEARCH_ASC_SORT";

    @NotNull
    public static final String ENABLE_V2_RPL_API = "ENABLE_V2_RPL_API";

    /**
     * Unlike every other value here, this is not an upper-case identifier, so code that treats all
     * constants in this class as configuration keys would misread it. Neither "%" nor "@" is a
     * metacharacter in java.util.regex, so used as a pattern it matches only the exact
     * two-character text "%@".
     */
    @NotNull
    public static final String PRICE_REGEX = "%@";

    /**
     * Being private, this constructor stops outside code from calling new, which keeps INSTANCE
     * the only object of this class. Its body is empty because the class has no instance state to
     * set up.
     */
    private RemoteConfigDefs() {
    }
}
