// Stand-in for the mapabc paged place result: pages numbered from 1.
package com.mapabc.mapapi.poisearch;

import com.mapabc.mapapi.core.PoiItem;

import java.util.List;

public class PoiPagedResult {
	private final List<PoiItem> items;
	private final int pageSize;

	PoiPagedResult(List<PoiItem> items, int pageSize) {
		this.items = items;
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return (items.size() + pageSize - 1) / pageSize;
	}

	public List<PoiItem> getPage(int page) {
		return items.subList((page - 1) * pageSize, Math.min(page * pageSize, items.size()));
	}
}
