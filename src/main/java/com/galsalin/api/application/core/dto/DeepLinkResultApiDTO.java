/*
 * Carries the outcome of resolving a deep link. It holds a resultType from the Type enum, an
 * optional error cause and user hash, and shortcut payloads such as a product, a category listing,
 * a deals page, an offer page, price alerts, orders or a favorites list. Every field is optional.
 * The class-level NON_NULL rule makes Jackson leave null fields out of the JSON it writes, so a
 * response lists only what was set, and unknown properties are skipped on input.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

@JsonSerialize(include = Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeepLinkResultApiDTO implements Serializable {

	/**
	 * Plain constant names; errorCause is a free String, so nothing in this class ties it to these
	 * values.
	 */
	public enum Error {
		UnsupportedDeeplink, Unauthorized
	}

	/**
	 * Jackson writes and reads these constants by name, so renaming one changes the JSON and makes
	 * payloads with the old name fail to parse.
	 */
	public static enum Type {
		PRODUCT, CAT_OFFER, CAT_PROD, DEALS, RECOMMENDED_DEALS, OFFER_PAGE, HOME, USER_ALERTS, USER_FAVORITES, ZOOM_WARRANTY, MKP_ORDERS, MKP_ORDER
	};

	private CatProdResultApiDTO catProdShortcut;

	private CatOfferResultApiDTO catOfferShortcut;

	private ProductApiBasicDTO productShortcut;

	/**
	 * Its accessors are getDealsShorcut and setDealsShorcut, so the JSON property is dealsShorcut
	 * rather than dealsShortcut.
	 */
	private DealsDTO dealsShortcut;

	private OfferPageDeeplinkDTO offerPageDeeplinkDTO;
	
	private PriceAlertsDTO priceAlertsDTO;
	
	private OrderListPageResultDTO orderListShortcut;
	
	private OrderDTO orderShortcut;

	private List<ProductApiDTO> userFavorites;
	
	private String errorCause;

	private String uidHash;

	/**
	 * Null until setResultType is called, and left out of the output by the NON_NULL rule until
	 * then.
	 */
	private Type resultType;

	public CatOfferResultApiDTO getCatOfferShortcut() {

		return catOfferShortcut;
	}

	public CatProdResultApiDTO getCatProdShortcut() {

		return catProdShortcut;
	}

	public DealsDTO getDealsShorcut() {

		return dealsShortcut;
	}

	public String getErrorCause() {

		return errorCause;
	}
	
	public OfferPageDeeplinkDTO getOfferPageDeeplinkDTO(){
		
		return offerPageDeeplinkDTO;
	}
	
	public OrderListPageResultDTO getOrderListShortcut() {
		
		return orderListShortcut;
	}

	public OrderDTO getOrderShortcut() {
		return orderShortcut;
	}
	
	public PriceAlertsDTO getPriceAlertsDTO() {
		
		return priceAlertsDTO;
	}
	
	public ProductApiBasicDTO getProductShortcut() {

		return productShortcut;
	}
	
	public Type getResultType() {

		return resultType;
	}
	
	public String getUidHash() {

		return uidHash;
	}
	
	public List<ProductApiDTO> getUserFavorites() {

		return userFavorites;
	}

	public void setCatOfferShortcut(CatOfferResultApiDTO catOfferShortcut) {

		this.catOfferShortcut = catOfferShortcut;
	}

	public void setCatProdShortcut(CatProdResultApiDTO catProdShortcut) {

		this.catProdShortcut = catProdShortcut;
	}

	public void setDealsShorcut(DealsDTO dealsShortcut) {

		this.dealsShortcut = dealsShortcut;
	}

	public void setErrorCause(String errorCause) {

		this.errorCause = errorCause;
	}

	public void setOfferPageDeeplinkDTO(OfferPageDeeplinkDTO offerPageDeeplinkDTO) {
		
		this.offerPageDeeplinkDTO = offerPageDeeplinkDTO;
	}
	
	public void setOrderListShortcut(OrderListPageResultDTO orderListShortcut) {
		
		this.orderListShortcut = orderListShortcut;
	}

	public void setOrderShortcut(OrderDTO orderShortcut) {
		this.orderShortcut = orderShortcut;
	}
	
	public void setPriceAlertsDTO(PriceAlertsDTO priceAlertsDTO) {
		
		this.priceAlertsDTO= priceAlertsDTO;
	}
	
	public void setProductShortcut(ProductApiBasicDTO productShortcut) {

		this.productShortcut = productShortcut;
	}

	public void setResultType(Type resultType) {

		this.resultType = resultType;
	}
	
	public void setUidHash(String uidHash) {

		this.uidHash = uidHash;
	}
	
	public void setUserFavorites(List<ProductApiDTO> userFavorites) {

		this.userFavorites = userFavorites;
	}
}
