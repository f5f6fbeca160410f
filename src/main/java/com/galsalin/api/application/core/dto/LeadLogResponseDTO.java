/*
 * Returns the result of logging a lead: its UUID string and two monetary values held as
 * BigDecimal.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class LeadLogResponseDTO  implements Serializable {
		/**
		 * Kept as a String, and nothing here checks its UUID format.
		 */
		private String leadUuid;
		/**
		 * BigDecimal.equals counts scale, so 1.0 and 1.00 differ; compare these amounts with
		 * compareTo.
		 */
		private BigDecimal leadValuePartner;		
		private BigDecimal leadValue;
		
		public String getLeadUuid() {
			return leadUuid;
		}

		public BigDecimal getLeadValue() {
			return leadValue;
		}

		public BigDecimal getLeadValuePartner() {
			return leadValuePartner;
		}

		public void setLeadUuid(String leadUuid) {
			this.leadUuid = leadUuid;
		}

		public void setLeadValue(BigDecimal leadValue) {
			this.leadValue = leadValue;
		}

		public void setLeadValuePartner(BigDecimal leadValuePartner) {
			this.leadValuePartner = leadValuePartner;
		}
	}
