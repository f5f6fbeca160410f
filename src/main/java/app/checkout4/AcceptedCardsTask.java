/*
 * Supplies the accepted card brands to a callback, reading them from AcceptedCardsPreferences and
 * refetching them from the checkout API when the cached copy is missing or stale. runApi does the
 * blocking cache check and network call; onSuccess, onError and onHttpError then map the outcome
 * to one callback method. A null callback is allowed, and every hook then does nothing.
 */
package app.checkout4;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import app.resources11.ApiTask;

public class AcceptedCardsTask extends ApiTask<Object, Void, ArrayList> {
    private AcceptedCardsCallback callback;

    public interface AcceptedCardsCallback {
        void onStart();
        void onAcceptedCards(ArrayList cards);
        void onFailure();
    }

    public AcceptedCardsTask(AcceptedCardsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        if(this.callback != null)
            this.callback.onStart();
    }

    @Override
    protected ArrayList runApi(Object... params) throws java.io.IOException {
        final AcceptedCardsPreferences acceptedCardsPref = AcceptedCardsPreferences.INSTANCE;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long lastUpdate = acceptedCardsPref.getLastUpdate();
        ArrayList cards = acceptedCardsPref.getZoomCardBrands();

        // The cached list is refreshed when it is older than one day
        if ((currentTime - lastUpdate >  86400000L) || cards == null) {
            cards = CheckoutAPI.INSTANCE.getService().getCreditCardBrands().execute().body();

            // Only a non-empty result is saved with the current time, so an empty list is still
            // returned but keeps the old timestamp, and the next run fetches again.
            if (cards != null && cards.size() > 0) {
                acceptedCardsPref.saveZoomCardBrands(new com.google.gson.Gson().toJson(cards), currentTime);
            }
        }

        return cards;
    }

    @Override
    protected void onSuccess(ArrayList cards) {
        if(this.callback == null) return;

        if(cards != null)
            this.callback.onAcceptedCards(cards);
        else
            this.callback.onFailure();
    }

    @Override
    protected void onError(Exception ex) {
        if(this.callback != null)
            this.callback.onFailure();
    }

    @Override
    protected void onHttpError(ArrayList arrayList, HttpException exception) {
        if(this.callback != null)
            this.callback.onFailure();
    }
}
