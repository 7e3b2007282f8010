/*
 * Keeps per-device records for three kinds of popup, plus a privacy-consent flag, in
 * SharedPreferences, and decides from them whether a popup should appear again. Each popup kind
 * has its own preferences file holding the last id, a timestamp and a frequency code. The push
 * methods overwrite that record. checkShowPopup reads it back and, when the id and frequency
 * match, hands the timestamp to matchPopupTime for a calendar comparison. checkShowPopup writes
 * nothing, so a record changes only when a caller pushes it. The privacy pair works the same way
 * with a single boolean.
 */
package com.baidu.mgame.onesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class PopUpUtil {


    /**
     * Type codes accepted by checkShowPopup; each one selects one of the three preference files
     * below.
     */
    public static int NOTICEPOPUP_TYPE=5001;
    public static int H5BEFOREPOPUP_TYPE=5002;
    public static int H5AFTERPOPUP_TYPE=5003;
    /**
     * Preference file names; each popup kind uses its own file with its own ID, Time and Frequency
     * keys, so records of different kinds never overwrite each other.
     */
    private static final String NoticePopup = "NoticePopup";
    private static final String NoticePopup_ID = "NoticePopup_ID";
    private static final String NoticePopup_Time = "NoticePopup_Time";
    private static final String NoticePopup_Frequency="NoticePopup_Frequency";

    private static final String H5BeforePopup = "H5BeforePopup";
    private static final String H5BeforePopup_ID = "H5BeforePopup_ID";
    private static final String H5BeforePopup_Time = "H5BeforePopup_Time";
    private static final String H5BeforePopup_Frequency="H5BeforePopup_Frequency";

    private static final String H5AfterPopup = "H5AfterPopup";
    private static final String H5AfterPopup_ID = "H5AfterPopup_ID";
    private static final String H5AfterPopup_Time = "H5AfterPopup_Time";
    private static final String H5AfterPopup_Frequency="H5AfterPopup_Frequency";

    private static final String PrivacyProtection="PrivacyProtection";
    private static final String PrivacyProtection_assent="PrivacyProtection_assent";
    /**
     * 存储系统公告的类型
     * @param activity
     * @param id  id
     * @param time 存储的时间
     */
    public static void pushNoticePopup(Activity activity,int id,long time,int frequency){
        // All three values go through one editor and one apply(), so they are committed together;
        // apply() writes to disk asynchronously, but the in-memory preferences see the new values
        // at once.
        SharedPreferences noticePopup = activity.getSharedPreferences(NoticePopup, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = noticePopup.edit();
        edit.putInt(NoticePopup_ID,id);
        edit.putLong(NoticePopup_Time,time);
        edit.putInt(NoticePopup_Frequency,frequency);
        edit.apply();
    }

    /**
     * 存储h5弹窗
     * @param activity
     * @param id
     * @param time
     * @param frequency
     */
    public static void pushH5BeforePopup(Activity activity,int id,long time,int frequency){
        // Same record layout as pushNoticePopup, stored in the H5BeforePopup file.
        SharedPreferences preferences = activity.getSharedPreferences(H5BeforePopup, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(H5BeforePopup_ID,id);
        edit.putLong(H5BeforePopup_Time,time);
        edit.putInt(H5BeforePopup_Frequency,frequency);
        edit.apply();
    }

    /**
     * 存储h5后置弹窗
     * @param activity
     * @param id
     * @param time
     * @param frequency
     */
    public static void pushH5AfterPopup(Activity activity,int id,long time,int frequency){
        // Same record layout, stored in the H5AfterPopup file.
        SharedPreferences preferences = activity.getSharedPreferences(H5AfterPopup, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(H5AfterPopup_ID,id);
        edit.putLong(H5AfterPopup_Time,time);
        edit.putInt(H5AfterPopup_Frequency,frequency);
        edit.apply();
    }

    /**
     * 用户根据id判断是否需要展示
     * @param activity
     * @param type 公告类型
     * @param id
     * @param frequency
     */
    public static boolean checkShowPopup(Activity activity,int type,int id,int frequency){
        // An id of zero or below means no popup is configured.
        if(id<=0) return false;    //没有对应id就不需要展示
        // These defaults stay in place when type matches none of the three codes; popId then
        // remains -1, which differs from any positive id, so the method returns true.
        int popId=-1;
        long popuptime=-1;
        int storage_frequency=-1;  //用来判定展示频率的
        long currentTimeMillis = System.currentTimeMillis();
        if(type==NOTICEPOPUP_TYPE){
            SharedPreferences noticePopup = activity.getSharedPreferences(NoticePopup, Context.MODE_PRIVATE);
            // Read defaults: no saved id gives -1, which never equals a positive id; no saved time
            // gives 0; no saved frequency gives 0.
            popId=noticePopup.getInt(NoticePopup_ID,-1);
            popuptime=noticePopup.getLong(NoticePopup_Time,0);
            storage_frequency=noticePopup.getInt(NoticePopup_Frequency,0);

        }else if(type==H5BEFOREPOPUP_TYPE){
            SharedPreferences preferences = activity.getSharedPreferences(H5BeforePopup, Context.MODE_PRIVATE);
            popId=preferences.getInt(H5BeforePopup_ID,-1);
            popuptime=preferences.getLong(H5BeforePopup_Time,0);
            storage_frequency=preferences.getInt(H5BeforePopup_Frequency,0);
        }else if(type==H5AFTERPOPUP_TYPE){
            SharedPreferences preferences = activity.getSharedPreferences(H5AfterPopup, Context.MODE_PRIVATE);
            popId=preferences.getInt(H5AfterPopup_ID,-1);
            popuptime=preferences.getLong(H5AfterPopup_Time,0);
            storage_frequency=preferences.getInt(H5AfterPopup_Frequency,0);
        }
        // A change of popup id or frequency setting counts as a new popup and is shown regardless
        // of the stored time; for example, stored id 7 with requested id 8 gives true.
        if(popId!=id)return true;    //存储id不对，需要展示
        // The time default is 0, so this returns true only for a negative stored time.
        if(popuptime<0)return true;   //没有存储时间
        if(storage_frequency!=frequency)return true;
        // With the same id and frequency, the decision depends on the frequency rule and the time
        // of the last push.
        return matchPopupTime(frequency,popuptime,currentTimeMillis);
    }

    /**
     * 用来匹配展示的频率
     * @param frequency 频率
     * @param popuptime 存储的时间
     * @param currentTimeMillis 现在的时间
     */
    private static boolean matchPopupTime(int frequency, long popuptime, long currentTimeMillis) {
        // Codes are 1 once, 2 every call, 3 daily, 4 weekly and 5 monthly; any other code falls
        // through to false. For code 1, a matching record means the popup was already pushed, so
        // it is not shown again.
        if(frequency==1)return false;  //只展示一次不需要判断
        if(frequency==2)return true;  //每次进入展示
        // Both instants are converted in the device's default time zone and locale, so day and
        // week boundaries follow local time.
        Calendar storage = Calendar.getInstance();
        Date storage_date = new Date(popuptime);
        storage.setTime(storage_date);
        Calendar current = Calendar.getInstance();
        Date current_date=new Date(currentTimeMillis);
        current.setTime(current_date);
        // Example: stored 10:00 on March 3 and now 22:00 on March 3 gives equal day, month and
        // year, so false; at 00:05 on March 4 the day differs and it returns true.
        if(frequency==3){

            //每天一次
            if(storage.get(Calendar.DAY_OF_MONTH)!=current.get(Calendar.DAY_OF_MONTH)||
             storage.get(Calendar.MONTH)!=current.get(Calendar.MONTH)||
             storage.get(Calendar.YEAR)!= current.get(Calendar.YEAR)
            ){
                return true;
            }else{
                return false;
            }
        }

        // Week numbering, including where the first week of the year starts, comes from the
        // default locale's Calendar settings.
        if(frequency==4){   //每周一次
            if(storage.get(Calendar.WEEK_OF_YEAR)!=current.get(Calendar.WEEK_OF_YEAR)||
            storage.get(Calendar.YEAR)!=current.get(Calendar.YEAR)
            ){
                return true;
            }else{
                return false;
            }
        }

        // Only calendar month and year are compared, so a push on January 31 allows the popup to
        // show again on February 1.
        if(frequency==5){
            //每月一次
            if(storage.get(Calendar.MONTH)!=current.get(Calendar.MONTH)||
            storage.get(Calendar.YEAR)!=current.get(Calendar.YEAR)){
                return true;
            }else {
                return false;
            }
        }

        // An unknown frequency code never shows the popup again once the id and frequency match.
        return false;
    }

    /**
     * Returns true only when consent has not been stored and showagain is exactly "1"; a null
     * showagain gives false, since equals is called on the literal.
     */
    public static boolean checkShowPrivacyProtection(Activity activity,String showagain){
        SharedPreferences preferences = activity.getSharedPreferences(PrivacyProtection, Context.MODE_PRIVATE);
        boolean assent = preferences.getBoolean(PrivacyProtection_assent,false);
        if(assent) return false;   //表示之前选择过同意
        if("1".equals(showagain)){
            return true;    //下面是这个字段再一次确定，如果需要在同意，那么展示
        }else{
            return false;
        }
    }

    /**
     * Storing false does not block the dialog; checkShowPrivacyProtection then depends on
     * showagain again.
     */
    public static void pushPrivacyProtectionContent(Activity activity,boolean assent){
        SharedPreferences preferences = activity.getSharedPreferences(PrivacyProtection, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(PrivacyProtection_assent,assent);
        edit.apply();
    }


}
