/*
 * Gson target for 风水算命.json. articleId is an int, so the detail page compares it as a string.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class SuanMingListBean {
	public List<ItemsBean> items;

	public static class ItemsBean {
		public int articleId;
		public String title;
		public String content;
	}
}
