/*
 * Holds an invoice's number, series, cnpj, issue date, access key and URL as a Jackson bean with
 * plain accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceDTO implements Serializable{
	private String number;
	private String series;
	/**
	 * Kept as a String, so whatever characters the source sends, leading zeros included, are
	 * stored unchanged.
	 */
	private String cnpj;
	/**
	 * Jackson writes a Date as epoch milliseconds by default; the getter and setter hand over the
	 * same Date object, so changing it outside changes this invoice.
	 */
	private Date issueDate;
	private String accessKey;
	private String url;
	
	public String getAccessKey() {
		return accessKey;
	}

	public String getCnpj() {
		return cnpj;
	}

	public Date getIssueDate() {
		return issueDate;
	}
	
	public String getNumber() {
		return number;
	}

	public String getSeries() {
		return series;
	}
	
	public String getUrl() {
		return url;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
