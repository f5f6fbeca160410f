package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.routing.IntentNavigator
import android.os.Looper
import android.widget.EditText
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.expert.ui.activity.ExpertQuestionActivity
import com.galsalin.expert.ui.activity.ExpertChannelSelectionActivity
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.google.gson.Gson
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import androidx.fragment.app.DialogFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The modal login by e-mail, opened as IntentNavigator.openLogin opens it: the e-mail step, then
 * the 6-digit code screen, which logs the user in (or, after the wrong codes allowed, freezes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ModalLoginTest {

    @Before
    fun loggedOut() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.logout() }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * The products a user saw come back when they log in again: the product page records each one at the server
     * (saveUserProductHistory), a logout clears this device's list, and the login brings the server's list back
     * (LastSeenRepository.syncWithServer, GET v1/user/last-seen), most recent first.
     */
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun loggingInAgainBringsBackTheProductsSeen() {
        val app = RuntimeEnvironment.getApplication()
        val email = "vistos${System.nanoTime()}@exemplo.test"
        signUpByEmail(email, "Vera Lopes")
        logInByCode(IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null), email)
        for ((product, price) in listOf(302 to 4199.0, 101 to 1899.9)) {
            com.galsalin.zoomnetwork.api.bff.userinfo.api.producthistory.UserProductHistoryAPI.saveProductHistory(product, price)
            // recorded before the next product is seen
            waitFor { com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI.getService().loadLastSeen().execute().body()?.content?.firstOrNull()?.productId == product }
        }
        com.galsalin.zoomnetwork.util.UserUtil.logout()
        assertTrue(com.galsalin.zoomnetwork.api.user.LastSeenRepository.getProducts(app).isNullOrEmpty())

        logInByCode(IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null), email)
        waitFor { com.galsalin.zoomnetwork.api.user.LastSeenRepository.getProducts(app) == listOf(101, 302) }
    }

    /** The e-mail step: continue is enabled only for a well-formed e-mail. */
    @Test
    fun continueFollowsTheEmailRule() {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java).setup().get()
        val input = login.findViewById<InputDS>(R.id.login_email)
        val next = login.findViewById<android.view.View>(R.id.login_email_continue)
        input.setInputText("maria@")
        assertEquals(false, next.isEnabled)
        input.setInputText("maria@exemplo.test")
        assertEquals(true, next.isEnabled)
    }

    /** Back from the code screen without logging in, the same e-mail can be sent again. */
    @Test
    fun continueIsOnAgainOnceTheCodeIsSent() {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java).setup().get()
        login.findViewById<InputDS>(R.id.login_email).setInputText("maria@exemplo.test")
        login.findViewById<View>(R.id.login_email_continue).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertTrue(login.findViewById<View>(R.id.login_email_continue).isEnabled)
    }

    /** The e-mail step's continue button shows its word. */
    @Test
    fun theContinueButtonSaysContinue() {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null)).setup().get()
        val next = login.findViewById<android.widget.TextView>(R.id.login_email_continue)
        assertTrue(next.isShown)
        assertEquals("Continuar", next.text.toString())
    }

    /** The close icon shows at the top of the modal and dismisses it. */
    @Test
    fun theCloseIconShowsAndDismissesTheLogin() {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val close = login.findViewById<android.widget.ImageView>(R.id.login_close_button)
        assertTrue(close.isShown && close.width > 0 && close.height > 0 && close.drawable != null)
        close.performClick()
        assertTrue(login.isFinishing)
    }

    /**
     * A known e-mail gets a code; a wrong code is marked, the stand-in's code logs the user in and
     * the login gate's redirect opens the page the user came for.
     */
    @Test
    fun emailThenCodeLogsInAndRedirects() {
        val app = RuntimeEnvironment.getApplication()
        val intent = IntentNavigator.loginIntent(app, "home", null, null, "https://www.acme.example/celulares/smartphone-alfa-128gb-preto")
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, intent).setup().get()
        login.findViewById<InputDS>(R.id.login_email).setInputText("maria@exemplo.test")
        login.findViewById<View>(R.id.login_email_continue).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
        assertEquals(ModalLoginValidatioCodeActivity::class.java.name, next!!.component?.className)

        val code = Robolectric.buildActivity(ModalLoginValidatioCodeActivity::class.java, next).setup().get()
        val input = code.findViewById<EditText>(R.id.validate_code_invisible_input)
        input.setText("000000")
        waitFor { code.findViewById<View>(R.id.login_validation_error).visibility == View.VISIBLE }
        input.setText(StandInBackend.issuedCode("maria@exemplo.test")!!)
        waitFor { code.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(code).resultCode)
        val prefs = AuthPreferences(app)
        assertTrue(prefs.isLoggedIn)
        assertEquals("maria@exemplo.test", prefs.userEmail)
        var redirect: Intent? = null
        waitFor { redirect = shadowOf(code).peekNextStartedActivity(); redirect != null }
        assertEquals("zoom.action.productpage.open", redirect!!.action)
        assertEquals(101, redirect!!.getSerializableExtra("product_id"))
    }

    /**
     * The code screen's retry limit: after the stand-in's three wrong codes in a row the code login
     * is refused, the freeze notice shows and its OK closes the screen.
     */
    @Test
    fun threeWrongCodesFreezeTheCodeLogin() {
        val app = RuntimeEnvironment.getApplication()
        val email = "congela${System.nanoTime()}@exemplo.test"
        signUpByEmail(email, "Rui Prado")
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(app, "home", null, null, null)).setup().get()
        login.findViewById<InputDS>(R.id.login_email).setInputText(email)
        login.findViewById<View>(R.id.login_email_continue).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
        val code = Robolectric.buildActivity(ModalLoginValidatioCodeActivity::class.java, next).setup().get()
        val input = code.findViewById<EditText>(R.id.validate_code_invisible_input)
        for (wrong in listOf("000001", "000002")) {
            input.setText(wrong)
            waitFor { code.findViewById<View>(R.id.login_validation_error).visibility == View.VISIBLE }
        }
        input.setText("000003")
        waitFor { code.supportFragmentManager.findFragmentByTag("FreezeDialog") != null }
        val freeze = code.supportFragmentManager.findFragmentByTag("FreezeDialog") as DialogFragment
        freeze.requireView().findViewById<View>(R.id.checkout_security_freeze_ok).performClick()
        assertTrue(code.isFinishing)
        assertFalse(AuthPreferences(app).isLoggedIn)
    }

    private fun withSocialLogin(test: () -> Unit) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_FACEBOOK" to "true", "ENABLE_EXTERNAL_LOGIN" to "true"))
        try { test() } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_FACEBOOK" to "false", "ENABLE_EXTERNAL_LOGIN" to "false"))
        }
    }

    /** The Facebook option hands the login to the Facebook SDK's login screen. */
    @Test
    fun facebookOptionOpensTheSdkLogin() = withSocialLogin {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(app, "home", null, null, null)).setup().get()
        val option = login.findViewById<View>(R.id.login_facebook_option)
        assertEquals(View.VISIBLE, option.visibility)
        // the option says what it is
        assertTrue(((option as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text.isNotBlank())
        option.performClick()
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).nextStartedActivity.component?.className)
    }

    /**
     * The current expert screens ask a logged-out user to log in through this gate (the middle-version
     * full-screen login is out of the build): once the e-mailed code logs in, the question opens for the product.
     */
    @Test
    fun theExpertQuestionGateOpensTheQuestionOnceLoggedIn() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertQuestionActivity.startFromProduct(caller, ProductApiBasicDTO().apply { product = ProductApiDTO().apply { id = 101 } })
        val gate = shadowOf(caller).nextStartedActivity
        assertEquals(ModalLoginActivity::class.java.name, caller.packageManager.resolveActivity(gate, 0)!!.activityInfo.name)
        val question = questionOnceLoggedIn(gate)
        assertEquals(101, (question.getSerializableExtra("product") as ProductApiBasicDTO).product!!.id)
    }

    /** Through the gate, Maria logs in with the e-mailed code: the expert question that the code screen starts. */
    private fun questionOnceLoggedIn(gate: Intent): Intent {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, gate).setup().get()
        login.findViewById<InputDS>(R.id.login_email).setInputText("maria@exemplo.test")
        login.findViewById<View>(R.id.login_email_continue).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
        val code = Robolectric.buildActivity(ModalLoginValidatioCodeActivity::class.java, next).setup().get()
        code.findViewById<EditText>(R.id.validate_code_invisible_input).setText(StandInBackend.issuedCode("maria@exemplo.test")!!)
        waitFor { code.isFinishing }
        return generateSequence { shadowOf(code).nextStartedActivity }.toList()
            .single { it.component?.className == ExpertQuestionActivity::class.java.name }
    }

    /** Asked from a search (the help sections pass the search's query and filter on), the question keeps them through the login. */
    @Test
    fun theExpertQuestionGateKeepsTheSearchQuery() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertQuestionActivity.startFromProduct(caller, ProductApiBasicDTO().apply { product = ProductApiDTO().apply { id = 101 } }, "celular", "brand:Alfa")
        val question = questionOnceLoggedIn(shadowOf(caller).nextStartedActivity)
        assertEquals(listOf("celular", "brand:Alfa"), listOf(question.getStringExtra("query_start"), question.getStringExtra("query_filter")))
    }

    /**
     * The expert's WhatsApp channel, logged out: the gate logs in and hands the expert's phone back
     * to the channel.
     */
    @Test
    fun theExpertWhatsappGateHandsThePhoneBack() = withSocialLogin {
        val app = RuntimeEnvironment.getApplication()
        val product = ProductApiBasicDTO().apply { expert = Gson().fromJson("""{"name":"Paula Reis","whatsAppPhone":"5511999990000"}""", ExpertDTO::class.java) }
        val channel = Robolectric.buildActivity(ExpertChannelSelectionActivity::class.java, Intent(app, ExpertChannelSelectionActivity::class.java)
            .putExtra(ExpertChannelSelectionActivity.extraKey, true).putExtra("product", product)).setup().get()
        channel.findViewById<View>(R.id.expert_selection_whatsapp_view).performClick()
        val gate = shadowOf(channel).nextStartedActivity
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, gate).setup().get()
        signInWithGoogle(login)
        // The channel's result handler opens the chat with the phone of an OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("5511999990000", shadowOf(login).resultIntent.getStringExtra("phone"))
    }

    /**
     * The Google option shows its spinner and connects Play services' client, which checks the app's
     * Play services version (the manifest's) and, with no Play services on the JVM, ends its attempt.
     */
    @Test
    fun googleOptionConnectsPlayServices() = withSocialLogin {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(app, "home", null, null, null)).setup().get()
        login.findViewById<View>(R.id.login_google_option).performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_options_google_option_progress_bar).visibility)
        assertTrue(login.googleApiClient.isConnecting)
        waitFor { !login.googleApiClient.isConnecting }
    }

    /** Google's sign-in screen answers with an account of a new e-mail (stood in for by its result intent). */
    private fun signInWithGoogle(login: ModalLoginActivity) {
        val account = GoogleSignInAccount.zaa("""{"id":"g-1","tokenId":"google-id-token","email":"google${System.nanoTime()}@exemplo.test",
            "displayName":"Bia Nunes","expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","obfuscatedIdentifier":"g-1","grantedScopes":["email","profile"]}""")
        login.onActivityResult(1000, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitFor { login.isFinishing }
    }

    /**
     * With the CPF step on, a Google login looks the user's CPF up; when that lookup fails the
     * spinner stops and the user is told, instead of the login hanging.
     */
    @Test
    fun googleLoginWhoseCpfLookupFailsSaysSo() = withSocialLogin {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_LOGIN_CPF_REQUEST" to "true"))
        StandInBackend.failing = "v1/user"
        try {
            val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null)).setup().get()
            login.findViewById<View>(R.id.login_google_option).performClick()
            val account = GoogleSignInAccount.zaa("""{"id":"g-2","tokenId":"google-id-token","email":"maria@exemplo.test",
                "displayName":"Maria","expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","obfuscatedIdentifier":"g-2","grantedScopes":["email","profile"]}""")
            login.onActivityResult(1000, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            waitFor { login.findViewById<View>(R.id.login_options_google_option_progress_bar).visibility == View.GONE }
            assertEquals(login.getString(R.string.google_token_issue), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            StandInBackend.failing = null
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_LOGIN_CPF_REQUEST" to "false"))
        }
    }

    /**
     * Google's sign-in screen answers with the account (stood in for by its result intent); the
     * account's token logs in at the stand-in, which creates the user.
     */
    @Test
    fun googleSignInResultLogsIn() = withSocialLogin {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(app, "home", null, null, null)).setup().get()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_google_option).visibility)
        signInWithGoogle(login)
        // The login screen closes with success only once the stand-in has taken the account's token
        // and answered the new user (the code login's test checks the stored session).
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }
}
