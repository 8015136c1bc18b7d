/*
 * Hosts the Cocos2d-x game and links its native side to Android dialogs, in-app billing, analytics
 * and a remote server. onCreate unpacks an asset once, gives mHandler to JniTestHelper, pushes
 * feature flags and resource values across, reads SIM data into the static provider_code and
 * mPhoneNum, and initialises the kgzszPay singleton before posting message 1000. Each message
 * reaching mHandler carries an action in what and, for most actions, a DialogMessage in obj.
 * Results go back through JniTestHelper calls, and work for the game engine is queued onto the GL
 * thread. onResume and onPause pair a wake lock and the analytics session.
 */
package com.calbeno.play;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.umpush.MyPush;
import com.game.jni.DialogMessage;
import com.game.jni.Exchange;
import com.game.jni.JniTestHelper;
import com.game.jni.SIMCardInfo;
import com.game.jni.Tools;
import com.calbeno.Pay.PayCallBack;
import com.calbeno.Pay.kgzszPay;
import com.pay.mm.mm_code;
import com.pay.mm.mm_pay_define;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class calbeno extends Cocos2dxActivity{
	static final boolean _isPayMode = true;//是否开启计费模式
	static final boolean _isFirstGiftShow = true;//是否开启首冲大礼显示
	PowerManager powerManager = null;
	/**
	 * Full wake lock built in onCreate with reference counting off, so the single release in
	 * onPause undoes however many acquire calls onResume has made.
	 */
	PowerManager.WakeLock wakeLock = null;
	String mVersionName = "1.0.0";
	int mVersionCode = 1;
	/**
	 * Set in onCreate before JniTestHelper gets the handler; every toast, dialog and pay call in
	 * the handler uses it as its Context.
	 */
	public static calbeno mPointer=null;
	/**
	 * Stays "0" until onCreate reads the SIM number; SendToUrl posts it as PhoneNum.
	 */
	static String mPhoneNum="0";
	/**
	 * Replaced in onCreate by the SIM operator code and posted by SendToUrl as SimID. A value of 1
	 * selects SDK_WeiMi in GET_SDK_TYPE, 2 or 3 hides the small gift, and 3 together with item id
	 * 16 adds 100 to the logged SMS_MM price.
	 */
	protected static int provider_code = 5;
	public boolean isAppForeground = true;
	String unicomSign = "C02";
	String wimiSign = "008";
	/**
	 * Invite-code rewards passed to addForExchange; onCreate replaces each one from an integer
	 * resource only when the exchange_state resource exists.
	 */
	int i_exchange_wudi = 5;
	int i_exchange_bisha = 3;
	int i_exchange_gold = 25000;
	/**
	 * Indexes 0 to 25 hold upper-case letters and 26 to 51 lower-case ones; the random nickname
	 * takes its first letter from the lower half and adds 26 to the index for the rest.
	 */
	String word_list="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * Holds whichever nickname or invite-code dialog was created last.
	 */
	AlertDialog mDialog;
	protected ProgressDialog mProgressDialog;
	/**
	 * Built in onCreate; its provider name fills the tip shown for pay flag 5, and its IMEI is
	 * sent to native code when rank_game_key exists.
	 */
	SIMCardInfo siminfo;
	
	/**
	 * Created during activity construction, so it handles messages on the main thread, where
	 * dialogs and toasts must be shown.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The cast accepts a null obj, as with the empty message 1000, but cases that read
			// dMessage fields then throw a NullPointerException.
			final DialogMessage dMessage = (DialogMessage) msg.obj;
			switch (msg.what)
			{
			case JniTestHelper.SHOW_TIP:
				Toast.makeText(calbeno.mPointer, dMessage.msg, Toast.LENGTH_SHORT).show();
				break;
			case JniTestHelper.SHOW_DIALOG:
				// Falls back to a fixed title when the app_name string is empty.
				String title = getString(R.string.app_name);
				if (title == null || title.equals(""))
				{
					title = "提示";
				}
				AlertDialog dialog = new AlertDialog.Builder(calbeno.mPointer)
						.setTitle(title)
						.setIcon(R.drawable.info)
						.setMessage("确定退出游戏？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						})
						.setPositiveButton("确认", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								// The exit call is queued so that it runs on the GL thread instead
								// of this UI thread.
								Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni.queueEvent(new Runnable()
								{
									@Override
									public void run()
									{
										JniTestHelper.exitApp();
									}
								});
							}
						}).create();
				dialog.show();
				break;
			case JniTestHelper.SHOW_SMS:
				if (dMessage.payType == 1)
				{
				}
				if (dMessage.payType == 2)
				{
				}
				if (dMessage.payType == 3)
				{
				}
			break;
		case JniTestHelper.SMS_MM:
				// Only SMS_MM adjusts the price: with provider_code 3 and id 16, a price of 600
				// becomes 700, so t_float is 7.0.
				float f_price = dMessage.price;
				if(provider_code == 3 && dMessage.id == 16)
				{
					f_price = dMessage.price+100;
				}
				float t_float = f_price/100.0f;
				DecimalFormat df;
				// The decimal pattern depends on how many characters the unadjusted dMessage.price
				// prints as: "50" selects ##0.0 and formats 0.5, while "800" selects ##0 and
				// formats 8.
				String temp = "" + dMessage.price;
				if(temp.length() > 2)
				{
					df = new DecimalFormat("##0");
				}
				else if(temp.length() == 2)
				{
					df = new DecimalFormat("##0.0");
				}
				else if(temp.length() == 1)
				{
					df = new DecimalFormat("##0.00");
				}
				else
				{
					df = new DecimalFormat("##0");
				}
				// The formatted price and t_float go only to the log; the Pay call below receives
				// the raw dMessage.price.
				String price = df.format(t_float);
				Log.v("calbeno_sms","id:"+dMessage.id);
				// dMessage.id indexes itemName, so it must lie within that array or this throws.
				Log.v("calbeno_sms","itemName:"+mm_pay_define.itemName[dMessage.id]);
				Log.v("calbeno_sms","price:"+price);
				Log.v("calbeno_sms","t_float:"+t_float);
				// Flag 1 reports SMS_Ok with a success tip, flag 3 reports SMS_Cancel without a
				// tip, and any other flag reports SMS_Fail; flag 5 gets a tip naming the SIM
				// operator.
				kgzszPay.GetInstance().Pay(calbeno.mPointer, dMessage.id, mm_pay_define.itemName[dMessage.id], dMessage.price, new PayCallBack()
				{
					@Override
					public void PayCallback(int flag)
					{
						if(flag == 1)
						{
							JniTestHelper.SucessCallBack(JniTestHelper.SMS_Ok);

							JniTestHelper.showTip("计费成功!");
							Log.v("calbeno_sms","enter the success");
						}else if(flag ==3)
						{
							JniTestHelper.SucessCallBack(JniTestHelper.SMS_Cancel);
						}
						else
						{
							String tip = "计费失败!";
							if(flag == 5)
							{
								tip = "暂时不支持"+siminfo.getProvidersName()+"的话费支付，请移动或者联通卡进行支付。";
							}
							JniTestHelper.SucessCallBack(JniTestHelper.SMS_Fail);
							JniTestHelper.showTip(tip);
							Log.v("calbeno_sms","enter the fail");
						}
					}
				});
				break;

			// A non-cancelable nickname dialog whose two buttons keep it open until a valid name
			// has been entered.
			case JniTestHelper.INPUT_NAME:
				AlertDialog.Builder builder = new AlertDialog.Builder(calbeno.mPointer);
				final View textEntryView =  LayoutInflater.from(calbeno.mPointer).inflate(R.layout.input_dialog, null);
				builder.setTitle("请输入昵称");
				builder.setView(textEntryView);
				builder.setCancelable(false);
				builder.setPositiveButton("随机昵称", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 阻止对话框在点击后自动关闭
						try {
							// mShowing lives on the Dialog superclass of the AlertDialog. Setting
							// it to false makes the dismiss that follows a button click do
							// nothing, so the dialog stays open; if the reflection fails, the
							// error is only printed and the dialog closes.
							Field field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Random ran = new Random();
						// Gives a name length of 4, 5 or 6 letters.
						int len = Math.abs(ran.nextInt())%3+4;
						Log.v("calbeno","len:"+len);
						// The first letter is upper-case, because abs(nextInt() % 26) falls in 0
						// to 25.
						String name = word_list.charAt(Math.abs(ran.nextInt()%26))+"";
						for(int i=0;i<len-1;i++)
						{
							int pnum = ran.nextInt()%26;
							// Adding 26 moves the index into the lower-case half: pnum -3 gives
							// index 29, which is 'd'.
							name += word_list.charAt(Math.abs(pnum)+26);
						}
						Log.v("calbeno","name:"+name);
						// The random name only fills the text field; nothing is submitted until
						// the confirm button passes validation.
						EditText et = (EditText)textEntryView.findViewById(R.id.etUserName);
						et.setText(name);
					}
				});
				
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Field field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						EditText et = (EditText)textEntryView.findViewById(R.id.etUserName);
						// The checks run in order, empty, then length outside 3 to 12, then
						// Chinese characters, and the first failure sets the hint. The toast shows
						// on success too.
						boolean is_ok = true;
						String result = et.getText().toString();
						String hint = "输入成功!";
						if(result == null){
							is_ok = false;
							hint = "昵称不能为空!";
						}
						else if(result.length()==0)
						{
							is_ok = false;
							hint = "昵称不能为空!";
						}
						else if(result.length()>12 || result.length()<3)
						{
							is_ok = false;
							hint = "请保持昵称长度在3到12个字符之间!";
						}
						else if(JniTestHelper.isContainChinese(result))
						{
							is_ok = false;
							hint = "昵称不合法,请输入字母或数字!";
						}
						Toast.makeText(calbeno.mPointer, hint, Toast.LENGTH_SHORT).show();
						Log.v("calbeno","is_ok:"+is_ok);
						if(is_ok){
							// The name reaches native code only once it has passed every check.
							JniTestHelper.inputNameOver(result);
							// 输入合法，允许对话框关闭
							try {
								// Restoring mShowing to true lets the dismiss that follows the
								// click close the dialog, but only on this valid path.
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				mDialog = builder.create();
				mDialog.show();			
				break;
					
			// Cancelable invite-code dialog; no reflection is used here, so it closes after each
			// confirm, whatever the result.
			case JniTestHelper.SHOW_EXCHANGE:
				AlertDialog.Builder builder2 = new AlertDialog.Builder(calbeno.mPointer);
				final View textEntryView2 =  LayoutInflater.from(calbeno.mPointer).inflate(R.layout.exchange_dialog, null);
				builder2.setTitle("邀请码兑换");
				builder2.setView(textEntryView2);
				builder2.setCancelable(true);
				
				builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText et = (EditText)textEntryView2.findViewById(R.id.et_exchange_code);
						String result = et.getText().toString();
						String hint;
						// An empty code replaces null so that checkCode always receives a string.
						if(result == null){
							result = "";
						}
						
						// 0 saves the code and grants the rewards, 1 means it was already
						// redeemed, 2 means it is unknown, and any other result closes the dialog
						// without a tip.
						int code = Exchange.GetInstance().checkCode(result);
						switch (code) {
						case 0:
							Exchange.GetInstance().change_and_save(result);
							// Arguments go in the order wudi, bisha, gold, while the tip lists
							// bisha first.
							JniTestHelper.addForExchange(i_exchange_wudi, i_exchange_bisha,i_exchange_gold);		
							hint = "恭喜您兑换成功!获得了"+i_exchange_bisha+"个必杀,"+i_exchange_wudi+"个无敌和"+i_exchange_gold+"金币!";
							JniTestHelper.showTip(hint);
							break;
						case 1:
							hint = "邀请码已经兑换！";
							JniTestHelper.showTip(hint);
							break;
						case 2:
							hint = "邀请码不存在！";
							JniTestHelper.showTip(hint);
							break;
						default:
							break;
						}
					}
				});
				mDialog = builder2.create();
				mDialog.show();			
				break;
					
			case JniTestHelper.GET_SDK_TYPE:
				// A default SDK type is set at once from provider_code, and the server reply may
				// override it later through SendToUrl.
				if(provider_code ==1)
				{
					JniTestHelper.setSDKType(JniTestHelper.SDK_WeiMi);	
				}
				else
				{
					JniTestHelper.setSDKType(JniTestHelper.SDK_ZhanHong);				
				}
				// The HTTP request runs on its own thread because Android does not allow network
				// calls on the main thread; on any caught exception the default type stays.
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							SendToUrl(getString(R.string.sdk_type_server));
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();			
				break;
			case JniTestHelper.Show_loading:
					// Non-cancelable. Stays until unShow_loading arrives.
					mProgressDialog = ProgressDialog.show(calbeno.mPointer, "提示", dMessage.msg, false);
					break;
			case JniTestHelper.unShow_loading:
					// Safe to receive unShow_loading with no dialog showing.
					if(mProgressDialog!=null)
					{
						mProgressDialog.dismiss();
					}
					// Clearing the field means a repeated unShow_loading finds nothing to dismiss.
					mProgressDialog = null;
					break;
			case JniTestHelper.ZhengBaEnter:
				// The native callback runs on the GL thread only when a connection exists;
				// otherwise the user gets a tip and native code gets no reply.
				boolean isNetOk = Tools.checkInternet(calbeno.mPointer);
				if(isNetOk)
				{
					Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							JniTestHelper.ZhengBaEnterCallback();
						}
					});
				}
				else
				{
					String hint = "无法连接到网络，请检查配置。";
					JniTestHelper.showTip(hint);
				}
				break;

			// Posted once at the end of onCreate; Exchange.init runs on a worker thread so the
			// main thread does not wait for it.
			case 1000:
		                new Thread(new Runnable(){
		
		                    @Override
		                    public void run() {
		                            Exchange.GetInstance().init(mPointer);
						        }
        		     		   
		                 }).start();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and returns every byte read; an empty stream
	 * gives an empty array. Closing the buffered wrapper also closes the stream it wraps.
	 */
	public static byte[] readBytes(InputStream in) throws IOException{    
        BufferedInputStream    bufin = new BufferedInputStream(in);    
        int buffSize = 1024;    
        ByteArrayOutputStream out = new ByteArrayOutputStream(buffSize);    

        byte[] temp = new byte[buffSize];    
        int size = 0;    
        while((size=bufin.read(temp)) != -1){    
            out.write(temp, 0, size);    
        }    
        bufin.close();    

        return out.toByteArray();    
   } 
	
	/**
	 * Copies the res.png asset into the app data directory, changing some bytes on the way, and
	 * prints any IOException instead of throwing it.
	 */
	public void decodeF()
	{
		AssetManager am = this.getResources().getAssets();
		try {
			InputStream is = am.open("res.png");
			byte[] buf= calbeno.readBytes(is);
			// Starting at 1 leaves byte 0 unchanged. Each index divisible by 3 loses 7, so a byte
			// of 10 at index 3 becomes 3 and a byte of 2 wraps to -5. Index 100 is not divisible
			// by 3, so it takes the second branch and loses 3.
			for(int i=1;i<buf.length;i++)
			{
				if(i%3 ==0)
				{
					buf[i] -= 7;
				}
				else if(i == 100)
				{
					buf[i] -= 3;
				}
			}
			FileOutputStream fos = new FileOutputStream(getApplicationInfo().dataDir+"/res.png");
			fos.write(buf);
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts GameID, ChannelID, SimID and PhoneNum as a UTF-8 form. Returns 0 on HTTP 200 and -1 on
	 * any other status; I/O errors, and an answer that is not a number, propagate to the caller.
	 */
	static int SendToUrl(String path) throws ClientProtocolException, IOException
	{
		int result = -1;
		HttpPost request = new HttpPost(path);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String game_id = "1";
		String channel_id = "2";
		// Removes one leading zero: "01" becomes "1" and "001" becomes "01". With the literals "1"
		// and "2", nothing is removed.
		if(game_id.substring(0, 1).equals("0"))
		{
			game_id = game_id.substring(1, game_id.length());
		}
		if(channel_id.substring(0, 1).equals("0"))
		{
			channel_id = channel_id.substring(1, channel_id.length());
		}
		params.add(new BasicNameValuePair("GameID", game_id));
		params.add(new BasicNameValuePair("ChannelID", channel_id));
		params.add(new BasicNameValuePair("SimID", provider_code+""));
		params.add(new BasicNameValuePair("PhoneNum", mPhoneNum));
		Log.v("print log","the url:"+path);
	  	Log.v("print log","the url:"+game_id);
	  	Log.v("print log","the url:"+channel_id);
	  	Log.v("print log","the url:"+provider_code);
	  	Log.v("print log","the url:"+mPhoneNum);
		request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(request);
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
		{
			String strResult = EntityUtils.toString(response.getEntity());
			Log.v("print log","the server return is :"+strResult);
			// An empty body counts as "1", so it selects SDK type 1.
			if(strResult == null || strResult.equals(""))
			{
				strResult = "1";
			}
			else
			{
				// Keeps the text after the first '='; "type=2" gives "2", and a body with no '='
				// is kept whole because indexOf returns -1.
				int len = strResult.indexOf("=") + 1;
				strResult = strResult.substring(len, strResult.length());
			}
			// The parsed value replaces the default type chosen in GET_SDK_TYPE.
			int sdk_type = Integer.parseInt(strResult);
			JniTestHelper.setSDKType(sdk_type);
			result = 0;
		}
		else
		{
			Log.v("print log","submit order get error");
		}
		return result;
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyPush.startPush(this);
		// Decoding runs only when the output file is missing, so later launches reuse it and
		// deleting it makes the next launch rebuild it.
		File res = new File(getApplicationInfo().dataDir, "res.png");
		if (!res.exists()) {
			decodeF();
		}
		mPointer = this;
		// 获取PowerManager.WakeLock对象
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// With reference counting off, onResume can acquire again on every resume and one release
		// still frees the lock.
		wakeLock.setReferenceCounted(false);
		// JniTestHelper gets the handler before the configuration calls below, so messages can be
		// posted to it from then on.
		JniTestHelper.init(mHandler);
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			// If the package lookup fails, the defaults "1.0.0" and 1 are what native code
			// receives.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			this.mVersionName = info.versionName;
			this.mVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		siminfo = new SIMCardInfo(this);
		JniTestHelper.setVersionCode(mVersionName,mVersionCode);
		JniTestHelper.setGameName(getString(R.string.app_name));
		JniTestHelper.setIsFirstGiftShow(_isFirstGiftShow);
		JniTestHelper.setIsShowInfoForIGame(false);
		JniTestHelper.setHuoDong(false);
		//判断是否为小包
		JniTestHelper.setIsSmallPackage(true);
		//判断是否显示兑换
		JniTestHelper.setIsShowExchange(false);
		JniTestHelper.setIsHideCardViewInfo(true);
		JniTestHelper.setIsSendNowByArray(true);
		JniTestHelper.setSendStateArrayById(1, true);
		JniTestHelper.setIsCardViewButtonGetAll(true);
		
		//是否显示计费提示
		JniTestHelper.setIsShowPayTip(false);

		// Tools.getId gives -1 for a missing resource, as the checks below show; a rank_game_key
		// string turns on the ranking features and sends the key and IMEI to native code.
		int rk_key_code_resource_id = Tools.getId(this, "string", "rank_game_key");
		if(rk_key_code_resource_id>=0)
		{
			String gameKey = getString(rk_key_code_resource_id);
			JniTestHelper.setGameKey(gameKey);
			JniTestHelper.setIsMMZhengBa(true);
			JniTestHelper.setIsShowQQ(true);
			JniTestHelper.setImeiName(siminfo.getImei());
			Log.v("bm_code","RankGameKey:"+gameKey);
		}
		int pay_tip_resource_id = Tools.getId(this, "string", "pay_tip_show");
		if(pay_tip_resource_id>=0)
		{
			String temp = getString(pay_tip_resource_id);
			if(temp.equals("0")){
				JniTestHelper.setIsShowPayTip(false);
			}
		}
		
		// Only when exchange_state exists are the reward resources read; each found resource is
		// read as a string and parsed, so an exchange_gold of "30000" sets i_exchange_gold to
		// 30000.
		int exchange_code_resource_id = Tools.getId(this, "string", "exchange_state");
		if(exchange_code_resource_id>=0)
		{
			String temp = getString(exchange_code_resource_id);
			if(temp.equals("1")){
				JniTestHelper.setIsShowExchange(true);
			}
			else
			{
				JniTestHelper.setIsShowExchange(false);
			}
			exchange_code_resource_id = Tools.getId(this, "integer", "exchange_prop_wudi");
			i_exchange_wudi = exchange_code_resource_id == -1?i_exchange_wudi:Integer.parseInt(getString(exchange_code_resource_id));
			exchange_code_resource_id = Tools.getId(this, "integer", "exchange_prop_bisha");
			i_exchange_bisha = exchange_code_resource_id == -1?i_exchange_bisha:Integer.parseInt(getString(exchange_code_resource_id));
			exchange_code_resource_id = Tools.getId(this, "integer", "exchange_gold");
			i_exchange_gold = exchange_code_resource_id == -1?i_exchange_gold:Integer.parseInt(getString(exchange_code_resource_id));
		}
		// These SIM values are read after the flags above and are used later by GET_SDK_TYPE,
		// SMS_MM and SendToUrl.
		provider_code = siminfo.getProvidersCode();
		mPhoneNum = siminfo.getNativePhoneNumber();
		
		if(provider_code ==3 || provider_code ==2)
		{
			JniTestHelper.setIsShowSmallGift(false);
		}
		Log.v("log",getString(R.string.channelname));
		Log.v("log", "igame_id:"+getString(R.integer.igame_channel_id));

		// A channel id of 0 turns off pay channel 3 before the pay singleton is initialised.
		if(Integer.parseInt(getString(R.integer.igame_channel_id)) == 0)
		{
			kgzszPay.GetInstance().SetPayUsing(3, false);
		}
		Map<Integer, String> mm_code_data = new HashMap<Integer, String>();
		Map<Integer, String> kg_code_data = new HashMap<Integer, String>();
		Map<Integer, String> wo_code_data = new HashMap<Integer, String>();
		Map<Integer, String> jd_code_data = new HashMap<Integer, String>();  
		// Each map is keyed by item index 0 to n-1, where n is the length of mm_pay_code. The
		// other three arrays must be at least that long, and the same index later arrives as
		// dMessage.id in SMS_MM.
		for(int i = 0; i<mm_code.mm_pay_code.length;i++)
		{
			mm_code_data.put(i, mm_code.mm_pay_code[i]);
			jd_code_data.put(i, mm_pay_define.jd_code[i]);
			kg_code_data.put(i, mm_pay_define.Igame_pay_code[i]);
			wo_code_data.put(i, mm_pay_define.WoShop_pay_code[i]);
		}
		// init must come before any SMS_MM message reaches Pay; the four code maps are passed in
		// the order jd, mm, wo, kg.
		kgzszPay.GetInstance().init(this, getString(R.string.app_name),getString(R.string.gameid), 
				getString(R.string.channelid),"YOUR_MM_APP_ID","YOUR_MM_APP_KEY",
				jd_code_data, mm_code_data, wo_code_data, kg_code_data);
		kgzszPay.GetInstance().setDebugMode(false);
		
		// Sent last, so Exchange loading starts only after all of the setup above.
		mHandler.sendEmptyMessage(1000);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Requests a surface with 5-6-5 RGB, no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Releases the pay singleton once the activity is destroyed.
    	kgzszPay.GetInstance().destroy();
    }
    
    @Override
    protected void onPause() {
		super.onPause();
    		// The release balances the acquire in onResume; the MobclickAgent calls likewise pair
    		// up to bracket the analytics session.
    		this.wakeLock.release();
    		MobclickAgent.onPause(this);      	
    }

	@Override
    protected void onResume() {
		super.onResume();
		this.wakeLock.acquire();
        	MobclickAgent.onResume(this);       
	}
}
