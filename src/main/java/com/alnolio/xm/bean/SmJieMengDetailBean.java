/*
 * Gson target: a data object with a title and a list of content entries, which
 * SmJieMengDetailAdapter lists.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class SmJieMengDetailBean {
	public DataBean data;

	public static class DataBean {
		public String title;
		public List<ContentBean> content;

		public static class ContentBean {
			public String content;
		}
	}
}
