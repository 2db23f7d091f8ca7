package com.zenmelia.guiyangwuliu.obj;

/**
 * One server reply: code (1 = success) and message, the payload object and the extra map.
 * infCode is set locally to the interface number of the request.
 */
public class BaseModel<T> extends CheckModel {
	private T object;
	private int infCode;
	private MapObj map;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public int getInfCode() {
		return infCode;
	}

	public void setInfCode(int infCode) {
		this.infCode = infCode;
	}

	public MapObj getMap() {
		return map;
	}

	public void setMap(MapObj map) {
		this.map = map;
	}

	/**
	 * The reply's "map" part; it carries the order id created when a bid is chosen.
	 */
	public static class MapObj implements java.io.Serializable {
		private String orderid;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
	}
}
