package app.credit.offer

/**
 * The credit offer page content the remote config gives as JSON (CREDIT_OFFER_PAGE_CONTENT).
 */
class CreditOfferContent
