/*
 * Holds one payment type with its display name, an extra text and its installment conditions,
 * mapped by Jackson with unknown keys ignored.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.PaymentConditionsDTO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A payment type (card, payment slip...) with its installment conditions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String flavorText;

	/**
	 * This is null when the JSON has no conditions key. Callers need to check for null before
	 * iterating.
	 */
	private List<PaymentConditionsDTO> conditionsList;

	public String getName() {

		return name;
	}

	public String getFlavorText() {

		return flavorText;
	}

	public List<PaymentConditionsDTO> getConditionsList() {

		return conditionsList;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setFlavorText(String flavorText) {

		this.flavorText = flavorText;
	}

	public void setConditionsList(List<PaymentConditionsDTO> conditionsList) {

		this.conditionsList = conditionsList;
	}
}
