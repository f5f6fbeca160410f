/*
 * View that receives the newsletter and offer-credit preference values; each is a nullable
 * Boolean.
 */
package app.preferences;

public interface PreferencesView {

    void setEmailPreferences(Boolean newsletterPreference);

    void setOfferCreditPreferences(Boolean offerCreditPreference);
}
