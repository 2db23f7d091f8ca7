/*
 * Holds aggregate comment figures: five per-category averages, a totalRate and a count, each a
 * String with plain accessors. Nothing here computes them, and totalRate is stored on its own
 * rather than derived from the five averages.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

public class CommentsVo  implements Serializable{
	
	private String loadRateavg;
	private String travelRateavg;
	private String serviceRateavg;
	private String rebackRateavg;
	private String goodsafeRateavg;
	private String totalRate;
	/**
	 * The accessors keep this field's spelling, so name-based bean mapping sees a property called
	 * commentconut, unlike the commentcount property in BidVo.
	 */
	private String commentconut;

	public String getLoadRateavg() {
		return loadRateavg;
	}

	public void setLoadRateavg(String loadRateavg) {
		this.loadRateavg = loadRateavg;
	}

	public String getTravelRateavg() {
		return travelRateavg;
	}

	public void setTravelRateavg(String travelRateavg) {
		this.travelRateavg = travelRateavg;
	}

	public String getServiceRateavg() {
		return serviceRateavg;
	}

	public void setServiceRateavg(String serviceRateavg) {
		this.serviceRateavg = serviceRateavg;
	}

	public String getRebackRateavg() {
		return rebackRateavg;
	}

	public void setRebackRateavg(String rebackRateavg) {
		this.rebackRateavg = rebackRateavg;
	}

	public String getGoodsafeRateavg() {
		return goodsafeRateavg;
	}

	public void setGoodsafeRateavg(String goodsafeRateavg) {
		this.goodsafeRateavg = goodsafeRateavg;
	}

	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}

	public String getCommentconut() {
		return commentconut;
	}

	public void setCommentconut(String commentconut) {
		this.commentconut = commentconut;
	}

}
