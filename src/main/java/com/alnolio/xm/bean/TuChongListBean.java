/*
 * Gson target for a post list. ImagesBean is Serializable so that an image list can travel in an
 * Intent extra.
 */
package com.alnolio.xm.bean;

import java.io.Serializable;
import java.util.List;

public class TuChongListBean {
	public List<PostListBean> post_list;

	public static class PostListBean {
		public String title;
		public List<ImagesBean> images;
	}

	public static class ImagesBean implements Serializable {
		public String url;
	}
}
