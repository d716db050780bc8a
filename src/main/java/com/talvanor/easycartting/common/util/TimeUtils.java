/*
 * Converts between epoch timestamps and display strings with Calendar and a new SimpleDateFormat
 * per call, all in the default time zone and locale. Units differ by method. getTimeStr,
 * getTimeStr1 to getTimeStr5 and getTimeStr8 take seconds and multiply by 1000. getTimeStr6,
 * getTimeStr7, getEndTime and getBuyType take milliseconds, and the getTimeLong parsers return
 * milliseconds. getBuyType combines getEndTime and getTimeStr6 to label a day as today, tomorrow
 * or a month-day date.
 */
package com.talvanor.easycartting.common.util;

import com.talvanor.easycartting.common.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

  /**
   * For a timestamp in seconds, returns the hour and minute if it falls on today. If it is one or
   * two days back, the same form gets the prefix 昨天 (yesterday) or 前天 (the day before). Anything
   * else gets the full getTimeStr1 form. The hour is never zero-padded.
   */
  public static String getTimeStr(long timestamp) {
      Calendar temp1 = Calendar.getInstance();
      temp1.setTimeInMillis(timestamp * 1000);
      Calendar nowTemp = Calendar.getInstance();
      // Day differences are checked only within the same year and month. So a time on the last day
      // of the previous month falls through to the full date form.
      if (nowTemp.get(Calendar.YEAR) == temp1.get(Calendar.YEAR) && nowTemp.get(Calendar.MONTH) == temp1.get(Calendar.MONTH)) {
          if (nowTemp.get(Calendar.DATE) == temp1.get(Calendar.DATE)) {
              // MINUTE is an int, so 5 alone would print as "9:5"; the extra "0" makes it "9:05".
              if (temp1.get(Calendar.MINUTE) < 10) {
                  return temp1.get(Calendar.HOUR_OF_DAY) + ":0" + temp1.get(Calendar.MINUTE);
              }
              return temp1.get(Calendar.HOUR_OF_DAY) + ":" + temp1.get(Calendar.MINUTE);
          } else if (nowTemp.get(Calendar.DATE) - temp1.get(Calendar.DATE) == 1) {
              if (temp1.get(Calendar.MINUTE) < 10) {
                  return "昨天" + temp1.get(Calendar.HOUR_OF_DAY) + ":0" + temp1.get(Calendar.MINUTE);
              }
              return "昨天" + temp1.get(Calendar.HOUR_OF_DAY) + ":" + temp1.get(Calendar.MINUTE);
          } else if (nowTemp.get(Calendar.DATE) - temp1.get(Calendar.DATE) == 2) {
              if (temp1.get(Calendar.MINUTE) < 10) {
                  return "前天" + temp1.get(Calendar.HOUR_OF_DAY) + ":0" + temp1.get(Calendar.MINUTE);
              }
              return "前天" + temp1.get(Calendar.HOUR_OF_DAY) + ":" + temp1.get(Calendar.MINUTE);
          }
      }

      return getTimeStr1(timestamp);
  }

    public static String getTimeStr1(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return sdFormatter.format(current);
    }

    public static String getTimeStr2(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("MM月dd日");
        return sdFormatter.format(current);
    }

    public static String getTimeStr3(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy.MM.dd");
        return sdFormatter.format(current);
    }

    public static String getTimeStr4(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        return sdFormatter.format(current);
    }

    public static String getTimeStr5(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("MM-dd");
        return sdFormatter.format(current);
    }

    public static String getTimeStr6(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        // This method takes milliseconds, not seconds, because there is no *1000. getBuyType
        // relies on this when it passes its millisecond time.
        mCalendar.setTimeInMillis(timeStamp);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("MM-dd");
        return sdFormatter.format(current);
    }

    public static String getTimeStr7(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy年MM月dd日");
        return sdFormatter.format(current);
    }

    public static String getTimeStr8(long timeStamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp*1000);
        Date current = mCalendar.getTime();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy:MM:dd  HH:mm:ss");
        return sdFormatter.format(current);
}
    public static long getTimeLong(String dateStr) {
        // The input must match "yyyy-MM-dd HH:mm:ss.SSS", and the result is epoch milliseconds
        // read in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long getTimeLong1(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long getTimeLong2(String dateStr) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // The current year is prefixed, so "03-15" is parsed as March 15 of the current year
            // at local midnight.
            date = sdf.parse(mCalendar.get(Calendar.YEAR)+"-"+dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long getTimeLong3(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Splits a count of seconds into zero-padded HH:mm:ss. For example, 3725 gives hour 1 with
     * remainder 125, which is 2 minutes and 5 seconds, so "01:02:05". Hours of 10 or more print
     * without padding.
     */
    public static String timeConversion(int time){
        int hour=0, m=0, s=0;
        int temp = time%3600;
        if(time>3600){
            hour = time/3600;
            if(temp != 0){
                if(temp > 60){
                    m = temp/60;
                    if(temp%60 != 0){
                        s = temp%60;
                    }
                }else{
                    s = temp;
                }
            }
        }else{
            // With 125 seconds, minutes are 125/60 = 2 and seconds are 125%60 = 5, giving
            // "00:02:05".
            m = time/60;
            if(time%60 != 0){
                s = time%60;
            }
        }
        return (hour<10?"0"+hour:hour)+":"+(m<10?"0"+m:m)+":"+(s<10?"0"+s:s);
    }

    /**
     * Returns the last millisecond (23:59:59.999) of the local calendar day that holds the given
     * millisecond time. getBuyType uses it as that day's cutoff.
     */
    public static Date getEndTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date date = calendar.getTime();
        return date;
    }

    /**
     * 获取购买类型
     * @param time 单位毫秒
     */
    public static String getBuyType(String buy_type,long time) {

        // Maps a buy type code and a millisecond time to a day label. Any code other than "0" to
        // "3" returns the empty string, and a null code makes the string switch throw
        // NullPointerException.
        String text = "";
        long endTime = getEndTime(time).getTime();
        switch (buy_type){
            case "0" :
                // Type 0 shows 今日 (today) until the day of time has ended, and after that the
                // month-day of that day.
                if (System.currentTimeMillis()> endTime)
                    text= getTimeStr6(time);
                else
                    text = "今日";
                break;
            case "1" :
                // 24*60*60*1000 is 86,400,000 ms, one day, which fits in an int. Type 1 shows 明日
                // (tomorrow) before the day ends, 今日 during the following day, and the date after
                // that.
                if (System.currentTimeMillis() >24*60*60*1000+endTime)
                    text= getTimeStr6(time);
                else
                if (System.currentTimeMillis() > endTime)
                    text = "今日";
                else
                    text = "明日";
                break;
            case "2" :
                // Type 2 offers two days. After the following day has passed, it shows both dates
                // joined by 或 (or). During the following day it shows 今日, with both dates in
                // brackets unless textSizeType is 2. Before that it shows 今日或明日.
                if (System.currentTimeMillis() >24*60*60*1000+endTime)
                    text= getTimeStr6(time)+ "或"+getTimeStr6(time+ 24*60*60*1000);
                else
                if (System.currentTimeMillis() > endTime){
                    if (App.app.textSizeType == 2){
                        text= "今日";
                    }else{
                        text= "今日"+"("+getTimeStr6(time)+ "或"+getTimeStr6(time+ 24*60*60*1000)+")";
                    }
                }else
                    text = "今日或明日";
                break;
            case "3" :
                // Type 3 counts back from the cutoff. With time on some day and now at 10:00 that
                // day, now plus one day passes endTime, so the label is 今日. At 10:00 the day
                // before, only now plus two days (172,800,000 ms, still an int) passes it, giving
                // 明日. Any earlier time shows the date.
                if (System.currentTimeMillis() >endTime)
                    text= getTimeStr6(time);
                else if ((System.currentTimeMillis()+24*60*60*1000) > endTime){
                    text = "今日";
                } else if ((System.currentTimeMillis()+48*60*60*1000) >endTime){
                    text = "明日";
                }else
                    text = getTimeStr6(time);
                break;

            default:
                break;
        }

        return text;
    }
}
