/*
 * Submits card payment data by one of two routes, chosen by a remote config flag, and reports the
 * outcome through PaymentCallback. On the Mundipagg route, CardData is copied into a request DTO
 * and sent to MundipaggAPI.createToken. Each network event is then relayed to the caller's
 * callback, and success carries the returned id together with the Mundipagg provider value.
 */
package app.payment2

import app.checkout4.CardEncrypter
import app.payment.CardData
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.mundipagg.MundipaggAPI
import com.galsalin.zoomnetwork.api.mundipagg.requestmodel.MundipaggCardDTO
import com.galsalin.zoomnetwork.api.mundipagg.requestmodel.MundipaggRequestDTO
import com.galsalin.zoomnetwork.api.mundipagg.responsemodel.MundipaggResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

object CardPaymentProcessor {

    interface PaymentCallback {
        fun onSuccess(transactionId: String, provider: String)
        fun onError(e: Exception)
        fun onLoading()
    }

    fun processCardPayment(cardPaymentData: CardData, callBack: PaymentCallback) {
        // The flag is read again on each call, so each payment follows whatever value RemoteConfig
        // returns at that moment.
        val isEncryptionEnabled = RemoteConfig.getInstance().getBoolean(
            "MUNDIPAGG_ENCRYPTION"
        )

        if (isEncryptionEnabled) {
            encryptAndPay(cardPaymentData, callBack)
        } else {
            CardEncrypter.submitEncrypted(cardPaymentData, callBack)
        }
    }

    private fun encryptAndPay(cardPaymentData: CardData, callBack: PaymentCallback) {
        val mundipaggRequestDTO: MundipaggRequestDTO?
        try {
            // A failure while building, such as a non-numeric expiry field, is reported through
            // onError and no network call is made.
            mundipaggRequestDTO = buildMundipaggRequest(cardPaymentData)
        } catch (e: Exception) {
            callBack.onError(e)
            return
        }

        MundipaggAPI.createToken(
            mundipaggRequestDTO ?: return,
            object : ResponseCallback<MundipaggResponseDTO> {
                override fun onLoading() {
                    callBack.onLoading()
                }

                override fun onSuccess(response: MundipaggResponseDTO) {
                    // The provider value tells the caller which route produced the transaction id.
                    callBack.onSuccess(
                        response.id,
                        PaymentProvider.MUNDIPAGG.value
                    )
                }

                override fun onFailure(e: HttpException) {
                    callBack.onError(e)
                }
            }
        )
    }

    @Throws(Exception::class)
    private fun buildMundipaggRequest(cardPaymentData: CardData): MundipaggRequestDTO {
        val mundipaggRequestDTO = MundipaggRequestDTO()
        mundipaggRequestDTO.setType(PaymentMethod.CARD.value)

        val mundipaggCardDTO = MundipaggCardDTO()

        mundipaggCardDTO.setNumber(cardPaymentData.cardNumber)
        mundipaggCardDTO.setHolderName(cardPaymentData.brand)

        // Both integer conversions share one handler, so a failure in either gives the same fixed
        // message, and the original exception is not attached as the cause.
        try {
            mundipaggCardDTO.setExpMonth(cardPaymentData.holderName.toInt())
            mundipaggCardDTO.setExpYear(cardPaymentData.expiry.toInt())
        } catch (e: Exception) {
            throw Exception("Error ao converter data de expiração")
        }

        mundipaggCardDTO.setCvv(cardPaymentData.securityCode)

        mundipaggRequestDTO.setCard(mundipaggCardDTO)
        return mundipaggRequestDTO
    }
}
