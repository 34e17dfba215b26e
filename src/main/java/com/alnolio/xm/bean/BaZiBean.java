/*
 * Gson target for a response whose result object carries one horoscope string.
 */
package com.alnolio.xm.bean;

public class BaZiBean {
	public ResultBean result;

	public static class ResultBean {
		public String horoscope;
	}
}
