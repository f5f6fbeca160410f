package com.galsalin.zoomatoms.molecules.mgm

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.MgmTextSettings
import com.galsalin.zoomabtest.mgm.OneLinkParams
import com.galsalin.zoomatoms.R
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView

/**
 * Molecula do banner MGM, utilizada no app.
 */
class MgmView(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {

    private val compactStyle = 1
    private var expandedStyle = 0

    /**
     * setupView inflates the layout first, because setSize looks up views in it and would
     * otherwise get null.
     */
    init {
        setupView()

        val attr = context.obtainStyledAttributes(attrs, R.styleable.MgmView)
        // An absent style attribute reads as 0, the expanded style.
        val styleConfig = attr.getInt(R.styleable.MgmView_style, 0)
        attr.recycle()
        setSize(styleConfig)
    }

    /**
     * Altera a estilização do [MgmView] conforme aplicado no xml onde ele é utilizado.
     * As configurações disponíveis são estilo expandido e compacto.
     *
     * @param style Estilo configurado no xml.
     */
    private fun setSize(style: Int) {
        // Only 1 (compact) and 0 (expanded) are handled. Any other value leaves the button and
        // illustration as the layout inflates them.
        if (style == compactStyle) {
            val buttonMoreAbout = findViewById<ButtonDS>(R.id.mgm_more_about)
            buttonMoreAbout.makeGone()
            val illustration = findViewById<AppCompatImageView>(R.id.mgm_ilustration)
            illustration.makeGone()
        } else if (style == expandedStyle) {
            findViewById<ButtonDS>(R.id.mgm_more_about).show()
            val illustration = findViewById<AppCompatImageView>(R.id.mgm_ilustration)
            illustration.showView()
        }
    }

    fun setup() {
    }

    /**
     * Realiza a inflação do layout inicial do [MgmView].
     *
     */
    private fun setupView() {
        addView(inflate(context, R.layout.mgm_view, null))

        loadRemoteConfig()

        // A logged-out user is sent to login, with a redirect to the invite screen afterwards.
        setOnClickListener {
            if (UserUtil.isLoggedIn()) {
                IntentNavigator.openMgm(context)
            } else {
                DeeplinkUtils.openDeeplink(
                    context,
                    "app://shop.example/login?redirect=app://shop.example/invite"
                )
            }
        }
    }

    /**
     * Carrega os textos do Mgm através do remote config.
     */
    fun loadRemoteConfig() {
        val isSalesEssentialEnable =
            RemoteConfig.getInstance().getBoolean("ENABLE_MGM_ZOOM_BUSCAPE")
        if (isSalesEssentialEnable && UserUtil.isLoggedIn() && (UserUtil.email != null && (UserUtil.email!!.contains(
                "@staff.example"
            ) ||
                    UserUtil.email!!.contains("@group.example")))
        ) {
        }

        // O componente fica sempre oculto, independente do valor de ENABLE_MGM
        RemoteConfig.getInstance().getBoolean("ENABLE_MGM")
        makeGone()

        // Textos do banner por meio do remote config
        try {
            // If ONE_LINK_PARAMS is absent or cannot be parsed, the exception is caught and the
            // title keeps its earlier text.
            val configDTO: OneLinkParams = RemoteConfig.getInstance()
                .getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)
            val rewardValue = configDTO.reward_value
            //titulo do componente do app
            if (rewardValue != null) {

                findViewById<TextView>(R.id.mgm_banner_title).setText(
                    context.getString(
                        R.string.mgm_title,
                        rewardValue
                    )
                )

                updateBannerText(rewardValue, configDTO.settings)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Altera o textos do [MgmView] de acordo com a estilização base do app
     * ao qual ele se encontra.
     *
     * @param rewardValue Valor que o usuário irá ganhar
     * @param settings Customizações do App ao quais os textos podem ser aplicados
     */
    private fun updateBannerText(rewardValue: String, settings: MgmTextSettings?) {
        // This first resets the title to the login-dependent default, which replaces the mgm_title
        // text set by the caller. A configured banner title below then overrides it.
        updateBannerTitle()

        if (settings != null) {
            val banner = settings.banner

            if (banner != null) {
                if (UserUtil.isLoggedIn()) {
                    val titleLogged = banner.title_logged
                    if (titleLogged != null) {
                        findViewById<TextView>(R.id.mgm_banner_title).text =
                            titleLogged.replace("%@", rewardValue)
                    }
                } else {
                    val title = banner.title
                    if (title != null) {
                        findViewById<TextView>(R.id.mgm_banner_title).text =
                            title.replace("%@", rewardValue)
                    }
                }
            }
        }
    }

    private fun updateBannerTitle() {
        if (UserUtil.isLoggedIn()) {
            findViewById<TextView>(R.id.mgm_banner_title).text =
                context.getString(R.string.mgm_logged_text)
        } else {
            findViewById<TextView>(R.id.mgm_banner_title).text = context.getString(R.string.mgm_text)
        }
    }
}
