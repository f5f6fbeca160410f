/*
 * Records the request details of one lead, carried as a Jackson bean with plain accessors. These
 * are the URL, user agent, IP address, referer, affiliate and tag ids, latency days and latent
 * origin id.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class LeadLogDTO  implements Serializable {
	
		private String leadUrl;
		
		private String userAgent;
		
		private String ipAddress;
		
		private String referer;
		
		/**
		 * Affiliate, latency and latent origin values are boxed Integers, so absent values stay
		 * null, and unboxing them to int throws NullPointerException.
		 */
		private Integer affiliateId;
		
		private Integer latencyDays;
		
		private Integer latentOriginId;		
		
		/**
		 * Unlike affiliateId, this tag id is a String, so it is never parsed or checked as a
		 * number.
		 */
		private String affiliateTagId;

		public Integer getAffiliateId() {
			return affiliateId;
		}

		public String getAffiliateTagId() {
			return affiliateTagId;
		}

		public String getIpAddress() {
			return ipAddress;
		}

		public Integer getLatencyDays() {
			return latencyDays;
		}

		public Integer getLatentOriginId() {
			return latentOriginId;
		}

		public String getLeadUrl() {
			return leadUrl;
		}

		public String getReferer() {
			return referer;
		}

		public String getUserAgent() {
			return userAgent;
		}
		
		public void setAffiliateId(Integer affiliateId) {
			this.affiliateId = affiliateId;
		}

		public void setAffiliateTagId(String affiliateTagId) {
			this.affiliateTagId = affiliateTagId;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		public void setLatencyDays(Integer latencyDays) {
			this.latencyDays = latencyDays;
		}

		public void setLatentOriginId(Integer latentOriginId) {
			this.latentOriginId = latentOriginId;
		}

		public void setLeadUrl(String leadUrl) {
			this.leadUrl = leadUrl;
		}

		public void setReferer(String referer) {
			this.referer = referer;
		}

		public void setUserAgent(String userAgent) {
			this.userAgent = userAgent;
		}
	}
