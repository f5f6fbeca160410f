package app.product

/**
 * The presenter the landing page's offers section holds: it starts loading the product's offers
 * as soon as it is built and reports to the section through ProductPageView.
 */
interface OffersPresenter
