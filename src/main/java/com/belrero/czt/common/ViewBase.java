/*
 * Declares onLoad and onReLoad callbacks for implementing classes to define.
 */
package com.belrero.czt.common;

/**
 * ViewBase Interface
 */
public interface ViewBase {
	/**
	 * 初始化事件
	 */
	public abstract void onLoad();
	
	public abstract void onReLoad();
}
