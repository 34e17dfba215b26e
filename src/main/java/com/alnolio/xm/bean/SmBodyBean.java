/*
 * Gson target holding four lists under separate JSON keys, all using the title-and-content entry
 * type YantiaoBean.
 */
package com.alnolio.xm.bean;

import java.util.List;

public class SmBodyBean {
	public List<YantiaoBean> yantiao;
	public List<YantiaoBean> penti;
	public List<YantiaoBean> erming;
	public List<YantiaoBean> mianre;

	public static class YantiaoBean {
		public String title;
		public String content;
	}
}
