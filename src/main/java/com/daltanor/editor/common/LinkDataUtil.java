/*
 * Sorts a list of LinkData in place by type, then by id. Level plays no part, and the sort is
 * stable, so equal pairs keep their order.
 */
package com.daltanor.editor.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 关联数据工具
 * 
 */
public class LinkDataUtil {

	/** 按类型、编号排序 */
	public static void sortLinkDataList(List<LinkData> list) {
		Collections.sort(list, new Comparator<LinkData>() {
			public int compare(LinkData a, LinkData b) {
				if (a.type != b.type) {
					return a.type - b.type;
				}
				return a.id - b.id;
			}
		});
	}
}
