/*
 * Gson target: a data list of entries with an int id and a title.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class SmJieMengListBean {
	public List<DataBean> data;

	public static class DataBean {
		public int id;
		public String title;
	}
}
