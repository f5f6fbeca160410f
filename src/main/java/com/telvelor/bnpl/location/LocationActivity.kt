/*
 * Runs the location step of the flow: it asks for location permission, shows a loading animation
 * while it reads the device's last known position, and then opens the credit simulation screen
 * with the coordinates. onCreate sends control into startLocationFetch when fine or coarse
 * permission is already held, and into requestLocationPermission otherwise. The permission result
 * comes back through onRequestPermissionsResult, which resumes the fetch or offers a Snackbar that
 * leads to system settings. A successful read goes through onLocationReceived and a one-second
 * delay into navigateToSimulation, which closes this screen.
 */
package com.telvelor.bnpl.location

import analytics2.AnalyticsHelper
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.resources2.AnimationResources
import bnpl.LayoutIds
import app.resources2.StringIds
import bnpl.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.telvelor.bnpl.credit.simulation.CreditSimulationActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

/**
 * [LocationActivity] obtém a localização do cliente; os dados
 * utilizados são usados para identificar possíveis casos de fraude.
 */
class LocationActivity : BaseActivity() {
    /**
     * Set in onCreate before any fetch can run; startLocationFetch reads its last known location.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var locationRequest: LocationRequest? = null
    override fun getScreenName(): String = "bnpl_location_request"

    /**
     * Links each requestPermissions call to onRequestPermissionsResult; results that arrive with
     * any other code are ignored.
     */
    private val permissionRequestCode = 34
    /**
     * These millisecond values are applied by createLocationRequest: updates every 2000 ms, never
     * faster than 2000 ms, and delivered in batches no later than 10000 ms.
     */
    private val updateIntervalMs = 2000L
    private val maxWaitMs = 10000L
    private val fastestIntervalMs = 2000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_location_activity)
        initActionBar(findViewById<Toolbar>(ViewIds.bnpl_location_toolbar), StringIds.empty)
        // The client has to exist before startLocationFetch below can query it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        createLocationRequest()

        findViewById<ButtonDS>(ViewIds.bnpl_location_continue).setOnClickListener { onContinueClick(
            it
        )
        }

        // Either fine or coarse permission counts as granted, so a user who granted only coarse
        // goes straight to the fetch.
        if (hasLocationPermission()) {
            startLocationFetch()
        } else {
            requestLocationPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array, as happens when the request is interrupted, leaves the
        // screen unchanged.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            // Only the first entry is checked; every request in this class asks only for fine
            // location, so that entry is the fine permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationFetch()
            } else {
                // The Snackbar stays shown until it is dismissed.
                // Its action opens the app details page in system settings, where the permission
                // can be granted by hand.
                Snackbar.make(
                    findViewById(ViewIds.bnpl_location_activity),
                    StringIds.permission_denied_explanation,
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction("Configurações"
                    ) {
                        // Targets the application details settings page through a "package" scheme
                        // URI, in a new task.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", "com.telvelor.bnpl", null)
                        intent.data = uri
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    .show()
            }
        }
    }

    /**
     * Logs the click with an empty label and then restarts the permission flow; fetching begins
     * only after a grant arrives through onRequestPermissionsResult.
     */
    private fun onContinueClick(view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            this,
            getScreenName(),
            "click_bnpl_location_request",
            ""
        )
        requestLocationPermission()
    }

    /**
     * Método responsável por iniciar a exibição do loading que indica que estamos buscando a
     * posição do cliente.
     */
    private fun startLocationFetch() {
        // The loading UI replaces the button and image before the permission check, so a screen
        // without permission closes straight from this state.
        findViewById<ButtonDS>(ViewIds.bnpl_location_continue).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(ViewIds.bnpl_location_image).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(ViewIds.bnpl_location_animation).visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(ViewIds.bnpl_location_animation).playAnimation()
        findViewById<AppCompatTextView>(ViewIds.bnpl_location_title).text = "Buscando a sua localização"
        findViewById<AppCompatTextView>(ViewIds.bnpl_location_subtitle).text =
            "Sua localização atual será utilizada para identificar possíveis casos de fraude."

        // With neither fine nor coarse permission the screen closes instead of querying the
        // client.
        if (!hasLocationPermission()) {
            finish()
            return
        }

        // Only success is handled, and the result may be null; a failed task triggers no callback,
        // so the animation keeps playing.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            onLocationReceived(location)
        }
    }

    /**
     * Método que trata o retorno da posição do cliente quando o recebemos
     */
    private fun onLocationReceived(location: Location?) {
        // Posting to the main looper with a 1000 ms delay keeps the loading animation on screen
        // for at least a second before navigation.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                navigateToSimulation(location)
            },
            1000
        )
    }

    /**
     * Método para navegar para a nova tela (CreditSimulationActivity) e adicionar o resultado da
     * posição como parâmetros.
     */
    private fun navigateToSimulation(location: Location?) {
        // A null location does nothing and leaves the loading state shown. Otherwise the screen
        // finishes and the coordinates are passed as Double.toString text, so -23.5 becomes
        // "-23.5".
        location?.let {
            finish()
            CreditSimulationActivity.start(
                this,
                it.latitude.toString(),
                it.longitude.toString()
            )
        }
    }

    /**
     * Método para solicitar ao usuário permissão para utilizar a localização atual.
     */
    private fun requestLocationPermission() {
        // When the system reports that a rationale should be shown, the request is sent only after
        // the user taps OK on the Snackbar; otherwise the system dialog appears at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            Snackbar.make(
                findViewById(ViewIds.bnpl_location_activity),
                StringIds.permission_rationale,
                -2
            )
                .setAction(StringIds.ok
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        permissionRequestCode
                    )
                }
                .show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                permissionRequestCode
            )
        }
    }

    private fun hasLocationPermission(): Boolean {
        // True when either permission is granted, so coarse alone is enough to pass.
        return (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    private fun createLocationRequest() {
        // Uses high-accuracy priority together with the interval and wait values from the fields
        // above.
        locationRequest = LocationRequest().apply {
            this.setInterval(updateIntervalMs)
            this?.setMaxWaitTime(maxWaitMs)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            this.setFastestInterval(fastestIntervalMs)
        }
    }

    companion object {
        /**
         * overridePendingTransition follows startActivity so that the slide animations apply to
         * this transition; both calls use safe calls on the nullable context.
         */
        fun start(context: FragmentActivity?) {
            val i = Intent(context, LocationActivity::class.java)
            context?.startActivity(i)
            context?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }
}
