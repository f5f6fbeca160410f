/*
 * Carries one page of a user's orders along with the paging figures that place it in the full
 * list. Unknown JSON properties are skipped when it is read.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListPageResultDTO implements Serializable {
	
	private int userId;
	private String userName;
	/**
	 * Set independently. Nothing here checks total, pageNumber or pageSize against
	 * orderList.size().
	 */
	private int total;
	private int pageNumber;
	private int pageSize;
	/**
	 * Null until set, so a reader must handle null as well as an empty list.
	 */
	private List<OrderBasicDTO> orderList;
	
	public List<OrderBasicDTO> getOrderList() {
		return orderList;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotal() {
		return total;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setOrderList(List<OrderBasicDTO> orderList) {
		this.orderList = orderList;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
