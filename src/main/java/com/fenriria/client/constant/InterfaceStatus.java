/*
 * Holds shared constants for the response success code and list paging.
 */
package com.fenriria.client.constant;

public class InterfaceStatus {
	//接口返回头，1表示成功
	public static final String STATUS_SUCCESS = "1";
	//分页起始值
	public static final int PAGE_START = 1;
	//分页加载数量
	public static final int PAGE_SIZE = 20;
}
