// Stand-in for umeng push's message: just its custom text.
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
