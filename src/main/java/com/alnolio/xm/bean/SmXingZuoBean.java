/*
 * Gson target for a data list whose entries hold twelve string fields. Gson maps by field name by
 * default, so the capitalised names must match the JSON keys exactly.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class SmXingZuoBean {
	public List<DataBean> data;

	public static class DataBean {
		public String Target1;
		public String Target2;
		public String NaturalFate;
		public String Pleaded;
		public String Forever;
		public String MatchIdex;
		public String Result;
		public String LoveAdvice;
		public String Precautions;
		public String Result1;
		public String Result2;
		public String Question;
	}
}
