/*
 * Holds static constants for the mm package: an app id, an app key, and an eighteen-entry table of
 * pay codes looked up by position.
 */
package com.pay.mm;

public class mm_code {

	public static final String mm_app_id = "YOUR_MM_APP_ID";
	public static final String mm_app_key = "YOUR_MM_APP_KEY";

	/**
	 * Zero-based, so pay point 1 is index 0 and pay point 18 is index 17; several slots are empty
	 * strings.
	 */
	public static String[] mm_pay_code = { "30000781431003",//支付点1
			"30000781431002",
			"30000781431014",
			"30000781431001",
			"",
			"",
			"30000781431007",
			"30000781431008",
			"30000781431005",
			"",
			"30000781431004",
			"30000781431006",
			"30000781431013",
			"",
			"30000781431011",
			"30000781431010",
			"30000781431009",
			"30000781431012", //支付点18
	};
	
	
	
}
