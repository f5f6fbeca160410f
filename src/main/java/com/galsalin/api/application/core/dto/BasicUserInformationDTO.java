/*
 * Carries a user's id, first and second name and four boolean preference or status flags as a
 * Jackson bean. Every flag defaults to false and the id to 0 when absent from the JSON.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BasicUserInformationDTO implements Serializable {
	
	 private int id;
	 private String firstName;
	 private String secondName;
	 private boolean newsletterSubscriber;
	 private boolean appNotifications;
	 private boolean emailNotifications;
	 /**
	  * Exposed through isHasMKPOrders, which Jackson maps to the property hasMKPOrders.
	  */
	 private boolean hasMKPOrders;
	
	 
	public String getFirstName() {
		return firstName;
	}
	
	public int getId() {
		return id;
	}
	public String getSecondName() {
		return secondName;
	}
	
	/**
	 * Boolean getters use the is prefix, so the JSON names match the field names, for example
	 * appNotifications.
	 */
	public boolean isAppNotifications() {
		return appNotifications;
	}
	public boolean isEmailNotifications() {
		return emailNotifications;
	}
	public boolean isHasMKPOrders() {
		return hasMKPOrders;
	}
	public boolean isNewsletterSubscriber() {
		return newsletterSubscriber;
	}
	public void setAppNotifications(boolean appNotifications) {
		this.appNotifications = appNotifications;
	}
	public void setEmailNotifications(boolean emailNotifications) {
		this.emailNotifications = emailNotifications;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setHasMKPOrders(boolean hasMKPOrders) {
		this.hasMKPOrders = hasMKPOrders;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNewsletterSubscriber(boolean newsletterSubscriber) {
		this.newsletterSubscriber = newsletterSubscriber;
	}
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

}
