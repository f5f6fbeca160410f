package app.cashback.landing

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.config.LeadHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import app.format.removeAccents
import app.image.ImageLoader
import app.resources.R
import app.ui.inflateView
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import analytics2.AnalyticsHelper
import carousel4.CarouselFragment
import com.galsalin.zoomabtest.LeadAB
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.cashback.CashbackHighlightAPI
import com.galsalin.zoomnetwork.api.bff.cashback.CashbackInfo
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import java.util.Locale

/**
 * Cashback highlights section rendered on the home screen.
 *
 *   Behavior:
 *     • Shows a loading layout → store cards (up to 3 per row) → "see all" button
 *     • Integrates with CashbackHighlightAPI to fetch store cashback data
 *     • Handles A/B logic for coupon deeplinks
 *     • Tracks analytics on user interactions
 */
internal class CashbackHomeSection : CarouselFragment<PublicationBody>() {
    private var sectionKey: String? = null
    /**
     * The flag starts true so the loading layout is added once per fragment instance.
     */
    private var firstLoad: Boolean = true

    // ----------------------------------------------------------------
    private fun createCardRow(): LinearLayout {
        val replicatesContainer = LinearLayout(context)
        val replicatesParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        replicatesParams.setMargins(
            ViewHelper.instance.dpToPx(activity, 8), // left
            0,                                         // top
            ViewHelper.instance.dpToPx(activity, 16), // right
            0                                          // bottom
        )
        replicatesContainer.layoutParams = replicatesParams
        // Despite the "row" name, cards inside this container stack vertically. Successive
        // containers sit side by side inside the horizontal scroll.
        replicatesContainer.orientation = LinearLayout.VERTICAL
        return replicatesContainer
    }

    // ----------------------------------------------------------------
    private fun renderCashback(item: PublicationBody?) {
        // Exibe o componente
        view?.showView()

        // The loading layout is added only on the first render of this fragment. Later binds keep
        // the current cards until the callback replaces them.
        if (firstLoad) {
            firstLoad = false

            context?.let {
                val contentLayout =
                    requireView().findViewById<LinearLayoutCompat>(R.id.home_cashback_cards_content)

                // Adiciona o layout de loading
                contentLayout.addView(inflateView(R.layout.home_cashback_loading, it))
            }
        }

        // The listener is set again on each render so it captures the latest item.
        requireView().findViewById<TextView>(R.id.home_cashback_see_all)
            .setOnClickListener { view ->
                openSeeAll(item, view)
            }

        // The start inset is 16dp without a background image URL and 72dp with one.
        val paddingStart = when (item?.mobileImage?.url.orEmpty().isEmpty()) {
            true -> ViewHelper.instance.dpToPx(context, 16)
            else -> ViewHelper.instance.dpToPx(context, 72)
        }
        requireView().findViewById<HorizontalScrollView>(R.id.home_cashback_scroll).setPadding(
            paddingStart, 0, 0, 0
        )

        // Carrega os dados
        item?.cashbackCards?.let { cards ->
            CashbackHighlightAPI.getCashbackStoreInfo(cards) { cashbackModel ->
                // Verifica o fragment não foi destruido
                if (!isAdded || view == null || cashbackModel?.cashback == null) return@getCashbackStoreInfo

                // Remove todas as views filhas da view cashback_cards_content
                val contentLayout =
                    view?.findViewById<LinearLayoutCompat>(R.id.home_cashback_cards_content)
                // This clears the loading layout, earlier rows and the previous see-all button, so
                // repeated responses replace the content instead of stacking it.
                contentLayout?.removeAllViews()

                // A null container means the next priced card must start a new row.
                var replicatesContainer: LinearLayout? = null
                var cardCount = 0

                // ---- cards loop ---------------------------------------
                cashbackModel?.cashback?.forEach { cashback ->

                    // 1 · build a new container row with pre-defined margins
                    if (replicatesContainer == null) {
                        // The row is attached to the content layout before any card is inflated
                        // into it, so cards always land in a row that is already on screen.
                        val row = createCardRow()
                        replicatesContainer = row

                        // Adiciona o container ao layout principal ANTES de inflar o layout do cartão
                        requireView().findViewById<LinearLayoutCompat>(R.id.home_cashback_cards_content)
                            .addView(row)
                    }

                    // 2 – inflate the actual card view
                    context?.let { ctx ->
                        val view =
                            inflateView(R.layout.home_cashback_item, ctx).apply {

                                // 2 · store name
                                findViewById<AppCompatTextView>(R.id.store_name).text =
                                    cashback.seller?.name

                                // 3 · store logo
                                val logoUrl = cashback.seller?.roundedLogoUrls?.medium
                                ImageLoader.loadImage(
                                    ctx, logoUrl, findViewById<AppCompatImageView>(
                                        R.id.cashback_store_img
                                    )
                                )

                                // 4 · cash-back percentage
                                val value = when {
                                    // bestFormula wins over cashbackRate. With neither, return@let
                                    // drops the card entirely: it is not added and not counted, so
                                    // its row keeps the free slot. A row opened for it may stay
                                    // empty.
                                    cashback.cashbackModality?.bestFormula != null -> {
                                        FormatUtils.instance.formatPercent(cashback.cashbackModality?.bestFormula)
                                    }

                                    cashback.formula?.cashbackRate != null -> {
                                        FormatUtils.instance.formatPercent(cashback.formula?.cashbackRate)
                                    }

                                    else -> return@let
                                }

                                // 5 · if we have several categories show “até”
                                val showUpTo =
                                    cashback.cashbackModality?.categories.isNullOrEmpty().not() ||
                                            cashback.cashbackModality?.offerRates != null

                                // Each card is freshly inflated, so "até" starts from the layout's
                                // own visibility. It is shown when there are categories or offer
                                // rates.
                                if (showUpTo) {
                                    findViewById<AppCompatTextView>(R.id.cashback_to).visibility =
                                        View.VISIBLE
                                }

                                findViewById<AppCompatTextView>(R.id.cashback).text =
                                    value.toString()

                                // 6 · on-click behaviour
                                setOnClickListener {
                                    onCardClick(item?.title, screenName, cashback)
                                }
                            }

                        // 3 – attach the card to the current container
                        replicatesContainer?.addView(view)
                        cardCount++
                    }

                    // 4 · Até 3 cards por linha
                    if (cardCount >= 3) {
                        replicatesContainer = null
                        cardCount = 0
                    }
                }

                context?.let {
                    // Cria o botão para ver mais
                    val button = inflateView(R.layout.home_cashback_see_all_btn, it).apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        setOnClickListener {
                            openCouponsPage()

                            // The "-btn" suffix tells this trailing button apart from the header
                            // link, which openSeeAll tracks as "ir-cashback-ver-tudo".
                            AnalyticsHelper.instance.trackEventWithValue(
                                activity,
                                "Interact-$screenName",
                                item?.title?.lowercase(Locale.getDefault())?.replace(" ", "-"),
                                "ir-cashback-ver-tudo-btn",
                                null
                            )
                        }
                    }

                    // Adiciona ao layout principal
                    requireView().findViewById<LinearLayoutCompat>(R.id.home_cashback_cards_content)
                        .addView(button)
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    private fun openSeeAll(
        item: PublicationBody?,
        view: View
    ) {
        openCouponsPage()

        // Adiciona analytics ao ver tudo
        AnalyticsHelper.instance.trackEventWithValue(
            activity,
            "Interact-$screenName",
            item?.title?.lowercase(Locale.getDefault())?.replace(" ", "-"),
            "ir-cashback-ver-tudo",
            null
        )
    }

    // -------------------------------------------------------------------------
    /**
     * Loads the background image of the Cashback Home Section
     *
     * @param imageUrl - The image url
     */
    private fun loadBackgroundImage(imageUrl: String?) {
        ImageLoader.loadImage(
            context,
            imageUrl,
            view?.findViewById<ImageView>(R.id.home_cashback_bg_image)
        )
    }

    // -------------------------------------------------------------------------
    /**
     * Shows and sets the title to the "Cashback" component
     *
     * @param title - The title to set
     */
    private fun setTitle(title: String?) {
        // Não exibe o título caso ele venha em branco
        if (FormatUtils.instance.isBlank(title)) {
            // Invisible rather than gone, so the title's space is kept in the layout.
            requireView().findViewById<TextView>(R.id.home_cashback_title).makeInvisible()
            return
        }

        // Exibe o título
        requireView().findViewById<TextView>(R.id.home_cashback_title).apply { showView() }.text = title

        // Aumenta o tammanho da fonte para 18sp caso o titulo seja maior que 40 caracteres
        if ((title ?: "").length >= 40) {
            requireView().findViewById<TextView>(R.id.home_cashback_title).textSize = 18F
        }
    }

    // -------------------------------------------------------------------------
    /**
     * The logic applied when user clicks at certain card
     *
     * @param title   - The component title
     * @param screen  - The screen where the component is exhibited
     * @param cashback - Contains cashback store data
     */
    private fun onCardClick(
        title: String?,
        screen: String?,
        cashback: CashbackInfo?
    ) {
        // Adiciona analytics ao click em uma loja de cashback
        if (FormatUtils.instance.isBlank(title).not()) {
            // Tracking only happens with a non-blank title. Spaces become hyphens, so "Top Lojas"
            // is sent as "top-lojas". A null seller name becomes the text "null" here, giving
            // "ir-cashback-null".
            AnalyticsHelper.instance.trackEventWithValue(
                activity,
                "Interact-$screen",
                title?.lowercase(Locale.getDefault())?.replace(" ", "-").orEmpty(),
                "ir-cashback-" + cashback?.seller?.name.toString()
                    .lowercase(Locale.getDefault())
                    .replace(
                        " ", "-"
                    ),
                null
            )
        }

        // Executa o A/B Test que adiciona o parâmetro de canal nos links de cupons das lojas no cashback
        val partnerName = cashback?.seller?.name?.lowercase(Locale.ROOT)
            ?.removeAccents()
            ?.replace(" ", "")

        // The config is read on every click, so a remote change applies without rebinding the
        // section.
        val abTest =
            RemoteConfig.getInstance()
                .getJsonObject(
                    "ENABLE_CASHBACK_COUPON_AB_TEST", LeadAB::class.java
                )

        var channel: String? = null

        var url: String? = cashback?.url

        when {
            // O valor "A" da variação do A/B test adiciona o parâmetro de canal direto no link de todas as lojas no cashback
            abTest != null && abTest.isEnabled && abTest.isVersion("A") -> {
                channel = abTest.leadChannel.toString()
            }

            // O valor "B" da variação do A/B test adiciona o parâmetro de canal somente para as lojas parceiras
            abTest != null && abTest.isEnabled && abTest.isVersion("B") && partnerName.orEmpty()
                .isNotEmpty() && cashback?.seller?.id != null -> {
                channel = abTest.leadChannel.toString()

                val url2 =
                    "https://www.store.example/cupom-de-desconto/${partnerName}-${cashback?.seller?.id}/melhores-ofertas"

                url = url2
            }
        }

        // Any existing channel parameter is removed before appending, so the link carries a single
        // value. If no variant matched, the url opens unchanged.
        channel?.let {
            url = AppUtils.appendParam(
                AppUtils.removeParam(
                    url,
                    LeadHelper.channelParam
                ),
                LeadHelper.channelParam,
                it
            )
        }

        // Abre o link da loja
        DeeplinkUtils.openDeeplink(
            activity, url
        )
    }

    // -------------------------------------------------------------------------
    /**
     * Opens the coupons page
     */
    private fun openCouponsPage() {
        DeeplinkUtils.openDeeplink(
            context,
            "https://www.store.example/cupom-de-desconto/lojas?order=most-relevant"
        )
    }

    /**
     * Non-null binds share the same path as bindPublication.
     */
    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(item: PublicationBody?) {
        // Esconde o layout caso não retorne cashback cards na resposta da api
        if (item?.cashbackCards.isNullOrEmpty()) {
            // A response without cards hides the whole section. sectionKey keeps any value from an
            // earlier bind.
            view?.makeGone()
            return
        }

        // The key is "<id>-<header title>", for example "12-Cashback". A null part is rendered as
        // "null". getSectionTitle returns this key.
        sectionKey = "${item?.id}-${item?.sectionHeader?.title}"

        // Exibe o título do Componente
        setTitle(item?.sectionHeader?.title)

        // Exibe a imagem de plano de fundo do Componente
        loadBackgroundImage(item?.mobileImage?.url)

        // Exibe o Componente e carrega os cards
        renderCashback(item)
    }

    override fun getSectionTitle(): String? {
        return sectionKey
    }

    override fun getLayoutResId(): Int {
        return R.layout.home_cashback_content
    }
}
