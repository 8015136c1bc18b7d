package com.game.jni;

/**
 * Payload that JniTestHelper hands to calbeno's handler in Message.obj.
 */
public class DialogMessage {
	public String title;
	public String msg;
	public int id;
	public int price;
	public int payType;
}
