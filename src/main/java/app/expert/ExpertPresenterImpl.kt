/*
 * Passes expert events on to the view. A selected expert is shown only if it has a title and
 * subtitle, and an action opens one of two view screens depending on whether the expert has a
 * zendeskCategoryId.
 */
package app.expert

import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO

class ExpertPresenterImpl(
    private val view: ExpertPresenterView
) : ExpertCallback {

    override fun onExpertSelected(expert: ExpertDTO?, referrer: String?) {
        // A null expert also returns here: the safe calls give null, and isNullOrBlank counts null
        // as blank.
        if (expert?.title.isNullOrBlank() || expert?.subtitle.isNullOrBlank()) {
            return
        }
        view.setExpert(expert)
        view.setMargins(15, 15, 15, 15)
        view.clearExperts()
        view.showMessage(referrer)
    }


    override fun onExpertAction(
        expert: ExpertDTO?,
        selectedDay: Int?,
        selectedShift: String?
    ) {
        if (view.isFinishing()) {
            return
        }

        // A null expert shows nothing, and the else branch always has a non-null expert because
        // its id was read from it.
        if (expert?.zendeskCategoryId == null) {
            if (expert != null) {
                view.showExpertAction(
                    expert,
                    selectedDay,
                    selectedShift
                )
            }
        } else {
            view.showExpertOption(
                expert,
                selectedDay,
                selectedShift
            )
        }
    }
}
