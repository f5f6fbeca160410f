package app.format

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.Defs

/**
 * Feature switches read from remote config.
 */
object FeatureFlags {

    // Java callers reach the object through instance as well
    @JvmField
    val instance: FeatureFlags = this

    // On for the second brand's build (its own affiliate id, no warranty blocks)
    fun isEnabled(): Boolean = Defs.isSecondBrandBuild()

    // The second brand's build shows no warranty
    fun shouldHideWarranty(): Boolean = isEnabled()

    // Search hits show the enrichment (expert review) video when this is on
    fun isEnrichmentVideoEnabled(): Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_ENRICHMENT_VIDEO")

    // The chat SDK's app key (expert chat), from remote config
    fun chatKey(): String = RemoteConfig.getInstance().getString("CHAT_KEY")

    // The second brand's build wears the partner theme (its own stamp names)
    fun isPartnerTheme(): Boolean = isEnabled()

    // The alternate brand's build uses the partner links, expert reviews and login button colours
    fun isAlternateBrand(): Boolean = isEnabled()

    // The local switch of the auto-cashout illustration; the remote flag ENABLE_PAN_AUTOCASHOUT decides
    fun isAutoApplyEnable(): Boolean = true

    // Month and state names the screens take from here. MONTHS is indexed like Calendar.MONTH
    // (January is 0) and written as within a sentence ("5 de maio").
    @JvmField
    val MONTHS = arrayOf(
        "janeiro", "fevereiro", "março", "abril", "maio", "junho",
        "julho", "agosto", "setembro", "outubro", "novembro", "dezembro"
    )

    val months: Array<String>
        get() = MONTHS

    /**
     * The months as titles ("Maio").
     */
    fun monthNames(): Array<String> = MONTHS.map { it.replaceFirstChar(Char::uppercaseChar) }.toTypedArray()

    /**
     * The Brazilian states' abbreviations (UF), in alphabetical order.
     */
    fun states(): List<String> = listOf(
        "AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA",
        "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"
    )

    /**
     * The states headed by the "Estado " placeholder, offered while no state is known.
     */
    fun statesWithPlaceholder(): List<String> = listOf("Estado ") + states()
}
