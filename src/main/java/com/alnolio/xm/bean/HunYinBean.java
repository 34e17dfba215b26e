/*
 * Gson target for a result object that holds lunar date, time and marriage strings for each of two
 * people, plus a type string.
 */
package com.alnolio.xm.bean;

public class HunYinBean {
	public ResultBean result;

	public static class ResultBean {
		public String marriageType;
		public String menLunar;
		public String menLunarTime;
		public String menMarriage;
		public String womanLunar;
		public String wonmanLuarTime;
		public String wonmanMarriage;
	}
}
