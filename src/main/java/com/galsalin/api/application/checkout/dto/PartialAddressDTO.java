/*
 * Carries four optional address parts (state, city, neighborhood and place) as plain strings for
 * JSON binding. Jackson skips any other incoming property instead of failing, and no setter
 * validates or trims its value.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartialAddressDTO implements Serializable {
	
	private String state;
	private String city;
	private String neighborhood;
	private String addressPlace;
	
	public String getAddressPlace() {
		return addressPlace;
	}
	public String getCity() {
		return city;
	}
	public String getNeighborhood() {
		return neighborhood;
	}
	public String getState() {
		return state;
	}
	public void setAddressPlace(String addressPlace) {
		this.addressPlace = addressPlace;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Prints every field and writes null for any part that was never set.
	 */
	@Override
	public String toString() {
		return "PartialAddressDTO [state=" + state + ", city=" + city
				+ ", neighborhood=" + neighborhood + ", addressPlace="
				+ addressPlace + "]";
	}
}
