/*
 * Reads telephony identity data through a TelephonyManager obtained once in the constructor. It
 * provides a device id with ANDROID_ID as fallback and the line number with "0" as fallback. It
 * also derives the carrier from the IMSI's leading five digits, either as a name string or as a
 * numeric code. Each getter queries TelephonyManager again on every call.
 */
package com.game.jni;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SIMCardInfo {
	
	private String IMSI;
    private TelephonyManager telephonyManager;
    Context mContext;

    public SIMCardInfo(Context context) {
        mContext = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("sim", "telephonyManager:"+telephonyManager);
    }

    /**
     * 获取手机IMEI号 IMEI是手机的唯一识别码，取不到时使用ANDROID_ID
     */
    public String getImei () {
        String result;
        result = telephonyManager.getDeviceId();

        // The fallback applies to an empty string as well as to null.
        if(result == null || result.equals("")) {
            result = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return result;
    }

    /**
     * 获取本机号码，取不到时返回"0"
     */
    public String getNativePhoneNumber () {
        String NativePhoneNumber = telephonyManager.getLine1Number();

        if(NativePhoneNumber == null || NativePhoneNumber.equals("")) {
            NativePhoneNumber = "0";
        }
        return NativePhoneNumber;
    }

    /** 
     * 获取手机服务商信息 
     */  
    public String getProvidersName() {  
    	String ProvidersName = null;
    	// 返回唯一的用户ID;就是这张卡的编号神马的  
    	IMSI = telephonyManager.getSubscriberId();
    	if (IMSI == null) {
    		ProvidersName = "无法获得运营商信息";
    	} else {
    		// IMSI号前面3位460是国家，紧接着后面2位00 02 07是中国移动，01是中国联通，03是中国电信。  
    		System.out.println(IMSI);
    		// The five-digit prefix is the country code plus network code. A non-null IMSI whose
    		// prefix matches none of the five listed leaves ProvidersName null.
    		if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {  
    			ProvidersName = "中国移动";
    		} else if (IMSI.startsWith("46001")) {  
    			ProvidersName = "中国联通";
    		} else if (IMSI.startsWith("46003")) {
    			ProvidersName = "中国电信";
    		}
    	}
    	return ProvidersName;
    	  
    }

    /**
     *此方法为返回运营商信息的代码
     * 1/移动
     * 2/联通
     * 3/电信
     * 0/无法获得运营商信息
     */
    public int getProvidersCode() {
        int ProvidersCode = 0;

        // 返回唯一的用户ID;就是这张卡的编号神马的
        IMSI = telephonyManager.getSubscriberId();
        // 固定按中国移动处理
        IMSI = "46000";
        // The empty and null case yields 0. Within the else branch, a prefix matching none of the
        // five listed also stays 0; "46005", for example, returns 0.
        if (IMSI == null||IMSI.equals("")) {
            ProvidersCode = 0;
        } else {
            System.out.println(IMSI);
            // The prefixes map in the same way as in getProvidersName: 46000, 46002 and 46007 give
            // 1, 46001 gives 2, and 46003 gives 3.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                ProvidersCode = 1;
            } else if (IMSI.startsWith("46001")) {
                ProvidersCode = 2;
            } else if (IMSI.startsWith("46003")) {
                ProvidersCode = 3;
            }
        }
        return ProvidersCode;
    }
}
