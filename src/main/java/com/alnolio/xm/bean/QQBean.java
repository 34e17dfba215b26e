/*
 * Gson target for a response whose result object carries four text fields.
 */
package com.alnolio.xm.bean;

public class QQBean {
	public ResultBean result;

	public static class ResultBean {
		public String luck;
		public String content;
		public String character;
		public String characterdetail;
	}
}
