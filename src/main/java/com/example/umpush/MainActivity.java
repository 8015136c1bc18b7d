/*
 * Starts push setup, then opens the activity named by className and calls finish(), so this
 * launcher never stays on the back stack.
 */
package com.example.umpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
	public static String className ="com.calbeno.play.calbeno";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyPush.startPush(this);
		Intent tarIntent = new Intent();
		tarIntent.setClassName(this, className);
		startActivity(tarIntent);
		finish();
	}


}
