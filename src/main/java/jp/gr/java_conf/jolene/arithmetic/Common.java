/*
 * Static helpers shared by the app: debug logging, ad loading, parsing colon-separated times, and
 * default SharedPreferences storage. The stored values are the unlocked left and right digit
 * counts and the best clear times for each digit pair. Counts default to 1 and only grow. Clear
 * times are kept as up to five ascending ranks under keys built from getClearTimeKey,
 * Defines.KEY_CLEAR_TIME and a rank starting at 1.
 */
package jp.gr.java_conf.jolene.arithmetic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class Common {
	public static void showLog(String pMsg)
	{
		if(Defines.DEBUG_LOG_DISP_ON)
		{
			Log.d(Defines.DEBUG_LOG_TAG, pMsg);
		}
	}

	/**
	 * Does nothing when Defines.DEBUG_AD_DISP_OFF is set; otherwise it expects R.id.adView in the
	 * activity's layout.
	 */
	public static void loadAd(Activity activity) {

		// Admobの表示
		if(!Defines.DEBUG_AD_DISP_OFF)
		{
			AdView adView = (AdView) activity.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Reads fields from the right as seconds, minutes and hours, ignoring any fourth field:
	 * "1:02:03" gives 3 + 2*60 + 1*3600 = 3723, and "5:07" gives 307. A non-numeric field throws
	 * NumberFormatException.
	 */
	public static int TimeToSecond(String pTime)
	{
		int iRet = 0;
		String []sTime = pTime.split(":");
		int[] iTime = new int[sTime.length];
		for(int i = 0;i <sTime.length;i++) {
			iTime[i] = Integer.valueOf(sTime[i]);
		}

		int iBase = 0;
		for(int i = iTime.length - 1;0 <= i;i--)
		{
			switch (iBase)
			{
				case 0:
					iRet += iTime[i];
					break;
				case 1:
					iRet += (iTime[i] * 60);
					break;
				case 2:
					iRet += (iTime[i] * 3600);
					break;
				default:break;
			}
			iBase++;
		}

		return iRet;
	}

	public static int getLeftCount(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(Defines.KEY_LEFT_COUNT, 1);
	}

	public static int getRightCount(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(Defines.KEY_RIGHT_COUNT, 1);
	}

	public static int getCategoryCount(Context context) {
		return getLeftCount(context) + getRightCount(context);
	}

	// 回数の更新に成功したらtrueを返す
	public static boolean setLeftCount(Context context, int iMaxCount, int iValue) {
		boolean bRet = false;
		// Writes only when iValue is within iMaxCount and above the stored count, so the count
		// never drops; an equal value returns false.
		if(iValue <= iMaxCount) {
			if (getLeftCount(context) < iValue) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt(Defines.KEY_LEFT_COUNT, iValue);
				editor.commit();
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Same rule as setLeftCount, applied to the right-hand count.
	 */
	public static boolean setRightCount(Context context, int iMaxCount, int iValue) {
		boolean bRet = false;
		if(iValue <= iMaxCount) {
			if (getRightCount(context) < iValue) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt(Defines.KEY_RIGHT_COUNT, iValue);
				editor.commit();
				bRet = true;
			}
		}
		return bRet;
	}

	// 回数初期化
	public static void initPref(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// Clears every key in the default preferences, so counts fall back to 1 and all clear
		// times read as 0.
		editor.clear().commit();
	}

	public static void setPrefInt(Context context, String pKey, int iValue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(pKey, iValue);
		editor.commit();
	}

	public static int getPrefInt(Context context, String pKey) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(pKey, 0);
	}

	// 桁数ごとのクリアタイムの key
	public static String getClearTimeKey(int iLeft, int iRight) {
		// For 2 and 1 this yields "left2right1".
		return String.format("%s%d%s%d", "left", iLeft, "right", iRight);
	}

	/**
	 * Merges iValue into the stored ranks 1 to 5: slot 0 takes the new time, slots 1 to 5 take the
	 * stored ones, and the sort puts empty zero slots first.
	 */
	public static void setClearTime(Context context, String pKey, int iValue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		int[] iArray = new int[6];
		iArray[0] = iValue;
		for(int i = 1;i < iArray.length;i++) {
			String sKey = String.format("%s%s%d", pKey, Defines.KEY_CLEAR_TIME, i);
			iArray[i] = pref.getInt(sKey, 0);
		}

		Arrays.sort(iArray);

		// Nonzero times are rewritten from rank 1 upward, and the break at j = 6 keeps five,
		// dropping the slowest. Stored 30 and 40 plus a new 35 sort to [0,0,0,30,35,40] and become
		// ranks 30, 35, 40. A zero iValue leaves the ranks as they were.
		int j = 1;
		for(int i = 0;i < iArray.length;i++) {
			if(0 != iArray[i]) {
				String sKey = String.format("%s%s%d", pKey, Defines.KEY_CLEAR_TIME, j);
				editor.putInt(sKey, iArray[i]);
				editor.commit();
				j++;
				if(iArray.length <= j) {
					break;
				}
			}
		}
	}

	/**
	 * Returns ranks 1 to 5 in order, fastest first, with 0 for each empty rank.
	 */
	public static int[] getClearTime(Context context, String pKey) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		int[] iArray = new int[5];
		for(int i = 0;i < iArray.length;i++) {
			String sKey = String.format("%s%s%d", pKey, Defines.KEY_CLEAR_TIME, i + 1);
			iArray[i] = pref.getInt(sKey, 0);
		}
		return iArray;
	}

	// 最速のクリアタイムを取得
	public static int getFastClearTime(Context context, String pKey) {
		// Rank 1 holds the smallest stored time, or 0 if none is saved.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String sKey = String.format("%s%s1", pKey, Defines.KEY_CLEAR_TIME);
		return pref.getInt(sKey, 0);
	}
}
