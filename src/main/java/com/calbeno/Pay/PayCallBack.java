package com.calbeno.Pay;

/**
 * The answer of kgzszPay.Pay: 1 paid, 2 failed, 3 cancelled, 5 no pay channel for the SIM's carrier.
 */
public interface PayCallBack {
	void PayCallback(int flag);
}
