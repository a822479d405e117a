/*
 * Connects a Unity game to Android services. It forwards the game's calls to in-app purchases
 * through InAppPurchase, to Google Play Games (sign-in, leaderboards, achievements and snapshot
 * saves), to Umeng analytics, to reward video ads and to native dialogs. Results go back through
 * UnityPlayer.UnitySendMessage, mostly to the object Yodo1AndroidSdkObj. Most methods reach the
 * Activity through the static yodo1Activity.activity and share the static mGoogleApiClient, so
 * both must be set before those methods run. The isPurchase flag tells the purchase listener which
 * flow delivered goods, and adReady links checkCanPlayAd to playAd.
 */
package com.drateno.sdkManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.ktplay.open.KTAccountManager;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.payment.InAppPurchase;
import com.drateno.gsdk.payment.InAppPurchaseListener;
import com.drateno.gsdk.payment.ProductData;
import com.drateno.gsdk.rewardvideo.RewardVideoListener;
import com.drateno.gsdk.rewardvideo.RewardVideoManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Yodo1SdkManager {
	
	/**
	 * Request codes passed to startActivityForResult and startResolutionForResult, so the
	 * Activity's result handler can tell the leaderboard, achievement and error-resolution screens
	 * apart.
	 */
	public static final int RC_CODE_LEADERBOARD = 2001;
    public static final int RC_CODE_ACHIEVEMENT = 2002;
    public static final int RC_RESOLVE_ERR = 2003;
	
    public Yodo1SdkManager() {
    }
    
    /**
     * m_instance keeps only the first instance passed to Initialize. mGoogleApiClient is shared by
     * every instance and by the static listeners, and each GooglePlus_ and cloud method
     * dereferences it, so it must be non-null first.
     */
    public static Yodo1SdkManager m_instance = null;
    public static GoogleApiClient mGoogleApiClient = null;
    /**
     * Later Initialize calls keep the earlier m_instance and the existing params map, so calling
     * it twice does not reset state.
     */
    public void Initialize() {
    	Log.d("Yodo1SdkManager","Initialize() "+Thread.currentThread().getName()+"--"+Thread.currentThread().getId());
    	if(m_instance == null) {
    		m_instance = this;
    	}
    	
    	if(params==null)
    	{
    		params = new HashMap<String, String>();
    	}
    }

    public void SendCustomEventUmeng(String kEventKey)
    {
    	Log.d("Yodo1SdkManager"," SendCustomEventUmeng:"+ kEventKey);
    	UMGameAgent.onEvent(yodo1Activity.activity,kEventKey);
    }
    

    HashMap<String, String> params = null;
    
    /**
     * isPurchase is set before the purchase starts, so provideContent reports
     * PurchaseSucceedCallBack for it. Each call builds a fresh InAppPurchase that shares the one
     * listener. An exception here is caught and dropped, and Unity then gets no callback.
     */
    public void GooglePayPurchase(String productKey)
    {
    	try{
    		isPurchase = true;
	    	curProductId = productKey;
	    	InAppPurchase iap = new InAppPurchase();
			iap.setInAppPurchaseListener(purchaseListener);
			iap.purchase(productKey);
			Log.d("Yodo1SdkManager","iap.purchase productKey="+productKey);
    	}catch (Exception e) {
			}
    }
    
    /**
     * Clears isPurchase so that each item handed back by the restore reaches Unity as
     * RestorePurchasesSucceedCallBack instead of a purchase success.
     */
    public void GooglePayRestorePurchases()
    {
    	try{
    		isPurchase = false;
	    	InAppPurchase iap = new InAppPurchase();
			iap.setInAppPurchaseListener(purchaseListener);
			iap.restorePurchases();
			Log.d("Yodo1SdkManager","iap.restorePurchases");
    	}catch (Exception e) {
    	}
    }
    
    /**
     * Leaves isPurchase unchanged. The answer comes later through productRequestCallback or
     * productRequestFailed on the shared listener.
     */
    public void GooglePayRequestProductsData()
    {
    	try{
	    	InAppPurchase iap = new InAppPurchase();
			iap.setInAppPurchaseListener(purchaseListener);
			iap.requestProductsData();
			Log.d("Yodo1SdkManager","iap.requestProductsData");
    	}catch (Exception e) {
		}
    }
	
    /**
     * curProductId is written by each purchase call. isPurchase starts true and always holds the
     * kind of the most recent purchase or restore call.
     */
    String curProductId;
	boolean isPurchase = true;
	InAppPurchaseListener purchaseListener = new InAppPurchaseListener()
	{
		@Override
		public void transactionFailed(String productId, String errorMsg) {
			Log.d("Yodo1SdkManager","transactionFailed : productid="+productId+",errorMsg="+errorMsg);
			// productId and errorMsg are joined with no separator, so "gems100" and "timeout"
			// arrive as "gems100timeout".
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "PurchaseFailedCallBack", productId+errorMsg);
		}
		
		@Override
		public void transactionCancelled(String productId) {
			//cancel pay
			Log.d("Yodo1SdkManager","transactionCancelled : productId="+productId);
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "PurchaseCancelledCallBack", productId);
		}

		@Override
		public void restorePurchaseFinished() {
			//restore purchases is finished.
			Log.d("Yodo1SdkManager","restorePurchaseFinished");
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "RestorePurchasesFinishedCallBack", "");
		}

		@Override
		public void restorePurchaseFailed() {
			//restore purchases is failed.
			Log.d("Yodo1SdkManager","restorePurchaseFailed");
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "RestorePurchasesFailedCallBack", "");
		}

		@Override
		public void provideContent(String productId) {
			//provide user to get virtual goods.
			Log.d("Yodo1SdkManager","provideContent : productId="+productId);
			// The flag reflects only the latest call, so if a restore starts while a purchase is
			// pending, goods from both are reported as restores.
			if(isPurchase)
			{
				UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "PurchaseSucceedCallBack", productId);
			}
			else
			{
				UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "RestorePurchasesSucceedCallBack", productId);
			}
		}

		@Override
		public void productRequestFailed(String error) {
			//product info get failed
			Log.d("Yodo1SdkManager","productRequestFailed : error="+error);
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "productRequestFailed", error);
		}

		@Override
		public void productRequestCallback(List<ProductData> productsData) {
			//productsData saves the product list which is on sale.
			Log.d("Yodo1SdkManager","productRequestCallback : productsData="+productsData);
			
			// id:priceDisplay:price entries joined with ';'
			String productsStr="";
			int i;
			// Two products ("a", "$0.99", 0.99) and ("b", "$1.99", 1.99) build
			// "a:$0.99:0.99;b:$1.99:1.99;".
			for (i = 0; i < productsData.size(); i++)
			{
				productsStr += productsData.get(i).getProducrtId();
				productsStr += ":";
				productsStr += productsData.get(i).getPriceDisplay();
				productsStr += ":";
				productsStr += productsData.get(i).getPrice();
				productsStr += ";";
			}
			// i is above zero only when the list had entries. Then the trailing ';' is cut, and an
			// empty list sends "".
			if (i > 0)
			{
				productsStr = productsStr.substring(0, productsStr.length() - 1);
			}
			Log.d("Yodo1SdkManager","productRequestCallback : productsStr="+productsStr);
			UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "productRequestCallback", productsStr);
		}
	};

	/**
	 * Formats a ConnectionResult code for logging as its constant name with the code in brackets.
	 * A code not listed, such as 99, gives "Unknown error code 99".
	 */
	public static String errorCodeToString(int errorCode) {
        String ret = null;
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                ret = "SUCCESS(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_MISSING:
                ret = "SERVICE_MISSING(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                ret = "SERVICE_VERSION_UPDATE_REQUIRED(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                ret = "SERVICE_DISABLED(" + errorCode + ")";
                break;
            case ConnectionResult.SIGN_IN_REQUIRED:
                ret = "SIGN_IN_REQUIRED(" + errorCode + ")";
                break;
            case ConnectionResult.INVALID_ACCOUNT:
                ret = "INVALID_ACCOUNT(" + errorCode + ")";
                break;
            case ConnectionResult.RESOLUTION_REQUIRED:
                ret = "RESOLUTION_REQUIRED(" + errorCode + ")";
                break;
            case ConnectionResult.NETWORK_ERROR:
                ret = "NETWORK_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.INTERNAL_ERROR:
                ret = "INTERNAL_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_INVALID:
                ret = "SERVICE_INVALID(" + errorCode + ")";
                break;
            case ConnectionResult.DEVELOPER_ERROR:
                ret = "DEVELOPER_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.LICENSE_CHECK_FAILED:
                ret = "LICENSE_CHECK_FAILED(" + errorCode + ")";
                break;
            default:
                ret = "Unknown error code " + errorCode;
        }
        return ret;
    }
    
	 /**
	  * On connection, Unity is told first. Any KTPlay session is then logged out, and the
	  * signed-in Plus person's id is sent to the Unity object KTPlay as LoginWithUseID. The
	  * person's name, photo and profile are only logged.
	  */
	 public static GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
         @Override
         public void onConnectionSuspended(int cause) {
        	 Log.d("Yodo1SdkManager","onConnectionSuspended="+cause);
         }

         @Override
         public void onConnected(Bundle connectionHint) {
        	 UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "ConnectionSucceedCallBack", "");
        	Log.d("Yodo1SdkManager","onConnected="+connectionHint);
        	if(KTAccountManager.isLoggedIn())
     		{
     			KTAccountManager.logout();
     		}
             
             // The person is fetched once for the check and again for use. Only the second result
             // is read.
             if(Plus.PeopleApi.getCurrentPerson(mGoogleApiClient)!=null){ 
                 Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            	 if(currentPerson==null)
            	 {
            		 Log.d("Yodo1SdkManager","currentPerson==null");
            	 }
            	 String personName = currentPerson.getDisplayName();
            	 Log.d("Yodo1SdkManager","      personName:"+personName);
            	 String personID = currentPerson.getId();
            	 Log.d("Yodo1SdkManager","      personID:"+personID);
            	 String personPhotoUrl = currentPerson.getImage().getUrl();
            	 Log.d("Yodo1SdkManager","      personPhotoUrl:"+personPhotoUrl);
            	 String personGooglePlusProfile = currentPerson.getUrl();
            	 Log.d("Yodo1SdkManager","      personGooglePlusProfile:"+personGooglePlusProfile);
            	 
            	 UnityPlayer.UnitySendMessage("KTPlay", "LoginWithUseID", personID);
             }
             else
             {
            	 Log.d("Yodo1SdkManager","Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) == null");
             }
        	 
         }
     };
     
     /**
      * When the failure has a resolution, the resolution screen is started under RC_RESOLVE_ERR.
      * If it cannot be started, a new connect is tried. Failures without a resolution are only
      * logged, and Unity is not told.
      */
     public static GoogleApiClient.OnConnectionFailedListener failConnectionListener = new GoogleApiClient.OnConnectionFailedListener() {
         @Override
         public void onConnectionFailed(ConnectionResult result) {
             int errorCode = result.getErrorCode();
             Log.d("Yodo1SdkManager","onConnectionFailed="+errorCodeToString(errorCode));

             if (result.hasResolution()) {
                 try {
                	 result.startResolutionForResult(yodo1Activity.activity, RC_RESOLVE_ERR);
                 } catch (IntentSender.SendIntentException e) {
                     mGoogleApiClient.connect();
                 }
             }
         }
     };

     /**
      * Throws NullPointerException if mGoogleApiClient is null, and every method gated on it
      * inherits that precondition.
      */
     public boolean GooglePlus_IsConnected() {
    	 boolean isConnected = mGoogleApiClient.isConnected();
    	 Log.d("Yodo1SdkManager","GooglePlus_IsConnected:"+isConnected);
    	 return isConnected;
     }
     
	 /**
	  * connect is asynchronous. The outcome reaches Unity later through the connection callbacks,
	  * not through this call.
	  */
	 public void GooglePlus_Connect() {
    	 if (!GooglePlus_IsConnected()) {
    		 mGoogleApiClient.connect();
    		 Log.d("Yodo1SdkManager","mGoogleApiClient.connect");
        }
	 }
	 public void GooglePlus_Disconnect() {
    	 // Games sign-out is issued before disconnecting, and only on a connected client.
    	 // Unity is told of the disconnection whatever the prior state was.
    	 if (GooglePlus_IsConnected()) {
    		 Games.signOut(mGoogleApiClient);
    		 mGoogleApiClient.disconnect();
        }
    	 Log.d("Yodo1SdkManager","mGoogleApiClient.disconnect");
    	 UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "DisConnectionSucceedCallBack", "");
	 }
	 
	 /**
	  * Does nothing when not connected, and Unity gets no notice. The result of the leaderboard
	  * screen returns under RC_CODE_LEADERBOARD.
	  */
	 public void GooglePlus_Leaderboards_Open() {
         if (GooglePlus_IsConnected()) {
        	 yodo1Activity.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),RC_CODE_LEADERBOARD);
         }
     }

	 /**
	  * The leaderboard id comes from the string resource leaderboard_top_scores. A score submitted
	  * while disconnected is dropped.
	  */
	 public void GooglePlus_Leaderboards_SubmitScore(int Score) {
         if (GooglePlus_IsConnected()) {
        	 Games.Leaderboards.submitScore(mGoogleApiClient, yodo1Activity.activity.getString(com.tvxnq.mcsxlzfrqm.R.string.leaderboard_top_scores), Score);
         }
     }
	 /**
	  * Same as the score submit but uses the resource leaderboard_top_dance.
	  */
	 public void GooglePlus_Leaderboards_SubmitDance(int Score) {
         if (GooglePlus_IsConnected()) {
        	 Games.Leaderboards.submitScore(mGoogleApiClient, yodo1Activity.activity.getString(com.tvxnq.mcsxlzfrqm.R.string.leaderboard_top_dance), Score);
         }
     }
	 /**
	  * Does nothing when disconnected. The result of the achievement screen returns under
	  * RC_CODE_ACHIEVEMENT.
	  */
	 public void GooglePlus_Achievements_Open() {
         if (GooglePlus_IsConnected()) {
        	 yodo1Activity.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),RC_CODE_ACHIEVEMENT);
         }
     }
	 
	 public void GooglePlus_Achievements_UnLock(final String achievementStr)
	 {
		 if (GooglePlus_IsConnected()) {
			 Log.d("Yodo1SdkManager","GooglePlus_Achievements_UnLock:"+achievementStr);
			  Games.Achievements.unlock(mGoogleApiClient, achievementStr);
		 }
	 }
	 /**
	  * increment adds step to the stored progress rather than setting it. Calling twice with step
	  * 2 adds 4 steps.
	  */
	 public void GooglePlus_Achievements_UnLockByStep(final String achievementStr,int step)
	 {
		 if (GooglePlus_IsConnected()) {
			 Log.d("Yodo1SdkManager","GooglePlus_Achievements_UnLockByStep:"+achievementStr);
			  Games.Achievements.increment(mGoogleApiClient, achievementStr, step);
		 }
	 }
	 /**
	  * Sends one step message per incremental achievement, then one completion message. Nothing at
	  * all is sent when disconnected.
	  */
	 public void GooglePlus_GetAchievementSteps()
	 {
		 if(GooglePlus_IsConnected())
		 {
			 boolean forceReload = false;
			 // With forceReload false, the load may be answered from locally cached data.
			 PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient,forceReload);
			 
			 ResultCallback<Achievements.LoadAchievementsResult> callback = new ResultCallback<Achievements.LoadAchievementsResult>() 
			 {
				 @Override
				 public void onResult(Achievements.LoadAchievementsResult result) {
					 AchievementBuffer achievementBuffer = result.getAchievements();
					 Iterator<Achievement> achievements = achievementBuffer.iterator();
					 while(achievements.hasNext())
					 {
						 Achievement achievement = achievements.next();
						 // incremental achievements report "id*currentSteps"
						 if(achievement.getType()==Achievement.TYPE_INCREMENTAL)
						 {
							 // A String plus a char plus an int is string concatenation, so id
							 // "ach_a" with 3 steps sends "ach_a*3".
							 UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "GooglePlusAchievementsStepCallBack",achievement.getAchievementId()+'*'+achievement.getCurrentSteps());
						 }
					 }
					 // The buffer is released only after the loop, because achievements read from
					 // it are not valid once it is released.
					 achievementBuffer.release();
					 // Sent once, after all the step messages, even for an empty buffer.
					 UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "GooglePlusAchievementsStepCallBackComplete", "");
				 }
			 };
			 pendingResult.setResultCallback(callback);
		 }
	 }

	 /**
	  * Builds the Play Store web address from the app's package name and hands it to ACTION_VIEW,
	  * so the system picks the app that opens it.
	  */
	 public void openReviewPageInPlayStore()
	 {
		 Log.d("Yodo1SdkManager","openReviewPageInPlayStore");
		 String mAddress = "https://play.google.com/store/apps/details?id=" + yodo1Activity.activity.getPackageName();
         Intent marketIntent = new Intent(Intent.ACTION_VIEW);
         marketIntent.setData(Uri.parse(mAddress));
         yodo1Activity.activity.startActivity(marketIntent);
	 }
	 
	 /**
	  * Returns the Umeng online config value for key exactly as the library gives it. It is logged
	  * but not checked.
	  */
	 public String getGameConfigFromUmeng(String key)
	 {
		 String value = UMGameAgent.getConfigParams(yodo1Activity.activity, key);  
		 Log.d("Yodo1SdkManager","UMGameAgent Key:"+key+" value"+value);  
		 return value;
	 }

	 
	 /**
	  * adReady is static, so all instances share it. VIDEO_AVAILABLE sets it, while ERROR,
	  * NO_VIDEO and playAd clear it.
	  */
	 protected static boolean adReady = false;
	 public  boolean canPlayAd()
	 {
		 return adReady;
	 }

	 /**
	  * The request runs on the UI thread and answers asynchronously, so canPlayAd turns true only
	  * after the callback. Unity is not messaged and must poll canPlayAd.
	  */
	 public  void checkCanPlayAd()
	 {
		 Log.d("Yodo1SdkManager","checkCanPlayAd");
		 if(!adReady)
		 {
			 yodo1Activity.activity.runOnUiThread(new Runnable() {
  				@Override
  				public void run() {
  					Yodo1GlobalSDK.requestRewardVideo(yodo1Activity.activity, new RewardVideoListener() {
						
						@Override
						public void onCallbackEvent(RewardVideoManager.RewardVideoEvent event, String message) {
							
							switch (event) {
							case ERROR:
									Log.d("Yodo1SdkManager","onAdVideoRequest-ERROR:"+message);
									adReady = false;
								break;
							case NO_VIDEO:
								Log.d("Yodo1SdkManager","onAdVideoRequest-NO_VIDEO");
								adReady = false;
								break;
								
							case VIDEO_AVAILABLE:
								Log.d("Yodo1SdkManager","onAdVideoRequest-AVAILABLEmessage=="+message);
									adReady = true;
								break;
							default:
									break;
								}
						}
						
					});
  				}
  			});
		 }
	 }

	 /**
	  * Unity gets "ERROR" when no video is ready. Otherwise it gets "OK" on VIDEO_FINISH or
	  * "ERROR" on a show error. Other events send nothing.
	  */
	 public  void playAd()
	 {
		 Log.d("Yodo1SdkManager","playAd");
		 if(!adReady)
		 {
			 UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "adWatchedCallBack", "ERROR");
		 }
		 else
		 {
			 // Cleared before showing so the same video is not played twice. Another
			 // checkCanPlayAd is needed before the next playAd.
			 adReady = false;
			 Yodo1GlobalSDK.showRewardVideo(yodo1Activity.activity, new RewardVideoListener() {
	    			
	    			@Override
	    			public void onCallbackEvent(RewardVideoManager.RewardVideoEvent event, String message) {
	    				switch (event) {
	    				case ERROR:
	    					Log.d("Yodo1SdkManager","onShowAd-ERROR"+message);
	    					UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "adWatchedCallBack", "ERROR");
	    					break;
	    					
	    					case VIDEO_FINISH:
	    						Log.d("Yodo1SdkManager","onShowAd-FINISH"+message);
	    						UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "adWatchedCallBack", "OK");

								break;
	    					
	    					default:
	    						break;
	    				}
	    			}
	    		});
		 }
	 }
	 
	 /**
	  * Returns "unknown" if the package lookup throws.
	  */
	 public String getVersionName()
		{
			String version = "unknown";

			Context context = yodo1Activity.activity.getApplicationContext();
			try
			{
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				
				Log.d("Yodo1SdkManager","getVersion"+pi.versionName);
				version = pi.versionName;
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return version;
		}
	 
	 /**
	  * Falls back to the fixed value 28 if the package lookup throws.
	  */
	 public int getVersionCode()
		{
			int version = 28;

			Context context = yodo1Activity.activity.getApplicationContext();
			try
			{
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				
				Log.d("Yodo1SdkManager","VersionCode"+pi.versionCode);
				version = pi.versionCode;
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return version;
		}

	 /**
	  * Returns a JSON string with "mac" and "device_id", or null if any step throws.
	  */
	 public static String getDeviceInfo(Context context) {
		 try{

		 JSONObject json = new JSONObject();

		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		 String device_id = tm.getDeviceId();

		 

		 WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		 String mac = wifi.getConnectionInfo().getMacAddress();

		 json.put("mac", mac);

		 

		 // Fallback order: the telephony device id first, then the Wi-Fi MAC if that is empty,
		 // then ANDROID_ID if both are empty. An empty device id with MAC "m1" gives device_id
		 // "m1".
		 if( TextUtils.isEmpty(device_id) ){

		 device_id = mac;

		 }

		 

		 if( TextUtils.isEmpty(device_id) ){

		 device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

		 }

		 json.put("device_id", device_id);

		 

		 return json.toString();

		 }catch(Exception e){

		 e.printStackTrace();

		 }

		 return null;

		 }



	 /**
	  * Runs on an AsyncTask because await blocks its thread. The snapshot is opened by name and
	  * created if it is missing. Unity receives no message from a save, success or failure.
	  */
	 public void SaveToCloud(final String saveName,final String saveStr){
		 if(GooglePlus_IsConnected())
		 {
			 Log.d("Yodo1SdkManager","CloudSave:begin");
			AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {

					@Override
					protected Integer doInBackground(Void... params) {

						Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
				                mGoogleApiClient, saveName, true).await();
						
						Log.d("Yodo1SdkManager","CloudSave:isSuccess?:"+result.getStatus().isSuccess());
						
						// On a conflict the opened save is kept and this one written over it.
						if(result.getStatus().getStatusCode()==GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
						{
							result = Games.Snapshots.resolveConflict(mGoogleApiClient, result.getConflictId(), result.getSnapshot()).await();
						}
						
						// After a conflict, result holds the resolution outcome, so this check and
						// the returned code refer to it.
						if(result.getStatus().isSuccess())
						{
							Snapshot snapshot = result.getSnapshot();
							
							try {
								// getBytes uses the platform default charset, which on Android is
								// UTF-8, so reads should decode the same way.
								byte[] data = saveStr.getBytes();
								Log.d("Yodo1SdkManager","CloudSave:saveStr:"+ new String(data));
							      snapshot.getSnapshotContents().writeBytes(data);
							      Log.d("Yodo1SdkManager","CloudSave:writeBytes");
							      SnapshotMetadataChange metadataChange =
							          new SnapshotMetadataChange.Builder().build();
							      // The commit's PendingResult is not awaited, so the task ends
							      // before the write is confirmed.
							      Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange);

							    } catch (Exception e) {
							        Log.d("Yodo1SdkManager","CloudSave:writeBytes failed",e);
							    }
						}
						else
						{
							
							Log.d("Yodo1SdkManager","CloudSave:isSuccessError: "+ result.getStatus().getStatusCode());
						}
						
						return result.getStatus().getStatusCode();
					}

					@Override
					protected void onPostExecute(Integer errorCode) {
						
					}

				};

				updateTask.execute();
		 }
	 }
	 
	 /**
	  * Reads the named snapshot on a background thread. Only the names CloudBackupSave,
	  * CloudOption and GiftTime produce a Unity message, and any other name is read and closed
	  * silently.
	  */
	 public void LoadFromCloud(final String saveName){
		 
		 if(GooglePlus_IsConnected())
		 {
			 Log.d("Yodo1SdkManager","LoadFromCloud");
			AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {

					@Override
					protected Integer doInBackground(Void... params) {

						Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
				                mGoogleApiClient, saveName, true).await();
						
						Log.d("Yodo1SdkManager","CloudLoad:isSuccess?:"+result.getStatus().isSuccess());
						
						if(result.getStatus().isSuccess())
						{
							Snapshot snapshot = result.getSnapshot();
							
							try {
								// An empty save reaches Unity as an empty string.
								byte[] data = snapshot.getSnapshotContents().readFully();

								Log.d("Yodo1SdkManager","CloudLoad:saveStr:"+ new String(data));
								if(data!=null&&data.length>0)
								{
									Log.d("Yodo1SdkManager","CloudLoad:somethingOnCloud:");
								}
								else
								{
									Log.d("Yodo1SdkManager","CloudLoad:nothingOnCloud:");
								}
								
								if(saveName.equals("CloudBackupSave"))
								{
									UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadFromCloudCallback",new String(data));
								}
								else if(saveName.equals("CloudOption"))
								{
									UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadOptionCallback",new String(data));
								}
								else if(saveName.equals("GiftTime"))
								{
									UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadGiftTimeCallback",new String(data));
								}
								
							    } catch (IOException e) {
							        Log.d("Yodo1SdkManager","CloudLoad:writeBytes failed",e);
							    }
							// discardAndClose releases the snapshot without writing, which is all
							// a read needs.
							Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
							
						}
						else
						{
							
							Log.d("Yodo1SdkManager","CloudLoad:isSuccessError" +result.getStatus().getStatusCode());
							
							// On a conflict, the opened snapshot is kept as the resolution. Its
							// contents are then read and routed exactly as in the success branch.
							if(result.getStatus().getStatusCode()==GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
							{
								
								Snapshots.OpenSnapshotResult cresult = Games.Snapshots.resolveConflict(
						                mGoogleApiClient, result.getConflictId(), result.getSnapshot()).await();
								
								if(cresult.getStatus().isSuccess())
								{
									Snapshot snapshot = cresult.getSnapshot();
									
									try {
										byte[] data = snapshot.getSnapshotContents().readFully();

										Log.d("Yodo1SdkManager","CloudLoad:saveStr:"+ new String(data));
										if(data!=null&&data.length>0)
										{
											Log.d("Yodo1SdkManager","CloudLoad:somethingOnCloud:");
										}
										else
										{
											Log.d("Yodo1SdkManager","CloudLoad:nothingOnCloud:");
										}
										
										if(saveName.equals("CloudBackupSave"))
										{
											UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadFromCloudCallback",new String(data));
										}
										else if(saveName.equals("CloudOption"))
										{
											UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadOptionCallback",new String(data));
										}
										else if(saveName.equals("GiftTime"))
										{
											UnityPlayer.UnitySendMessage("Yodo1AndroidSdkObj", "loadGiftTimeCallback",new String(data));
										}
									    } catch (IOException e) {
									        Log.d("Yodo1SdkManager","CloudLoad:writeBytes failed",e);
									    }
									Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
								}
							}
						}
						
						// Returns the status of the first open, so a conflict case returns the
						// conflict code even when resolution succeeded.
						return result.getStatus().getStatusCode();
					}

					@Override
					protected void onPostExecute(Integer errorCode) {
						
					}

				}; 
				updateTask.execute();
		 }
	 }
	 
	 
	 /**
	  * Dialogs must be built on the UI thread, hence runOnUiThread. The alert cannot be cancelled
	  * by back or outside taps, and its one button only closes it.
	  */
	 public void showAlert(final String title,final String content,final String buttonText){
		 	Log.d("Yodo1SdkManager","showAlert:"+title+","+content+","+buttonText);
	        yodo1Activity.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d("Yodo1SdkManager","showAlert,run");
				AlertDialog.Builder builder = new AlertDialog.Builder(yodo1Activity.activity);
				        builder.setMessage(content).setTitle(title).setCancelable(false)
				                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {

				                    }
				                });
				        
				        AlertDialog alert = builder.create();
				        alert.show();
				
			}
	        });

	 }
	 /**
	  * Created once on the UI thread and reused, so repeated shows only change the message.
	  */
	 private ProgressDialog mProgressDialog;
	 public void showProgressDialog(final String msg)
	 {
		 Log.d("Yodo1SdkManager","showProgressDialog:"+msg);
		 yodo1Activity.activity.runOnUiThread(new  Runnable() {

				@Override
				public void run() {
					Log.d("Yodo1SdkManager","showProgressDialog,run");
					if (mProgressDialog == null) {
						mProgressDialog = new ProgressDialog(yodo1Activity.activity);
						mProgressDialog.setIndeterminate(true);
						mProgressDialog.setCanceledOnTouchOutside(false);
					}

					mProgressDialog.setMessage(msg);
					mProgressDialog.show();
				}
			});
	 }
	 
	 /**
	  * Dismisses only when a dialog exists and is showing, so calling before any show, or twice,
	  * does nothing.
	  */
	 public void dismissProgressDialog()
	 {
		 Log.d("Yodo1SdkManager","dismissProgressDialog");
		 if (mProgressDialog != null && mProgressDialog.isShowing()) {
			 mProgressDialog.dismiss();
		 }
	 }
}
