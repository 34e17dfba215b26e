/*
 * Gson target for 节气24.json: a list of items, each with a name and a content text.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class JieQi24Bean {
	public List<ItemsBean> items;

	public static class ItemsBean {
		public String name;
		public String content;
	}
}
