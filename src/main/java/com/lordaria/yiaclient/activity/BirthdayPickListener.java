/*
 * Handles the confirm click of a birthday date dialog. It splits the picker's date string and
 * copies year, month and day into the activity's calendar, birthday label and pending parameters,
 * then closes the dialog. An empty or null date leaves the calendar and parameters untouched and
 * only resets the label to the activity's currentDate.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.util.DatePicker;
import com.lordaria.client.util.Logger;

import java.text.DecimalFormat;
import java.util.Calendar;

class BirthdayPickListener implements View.OnClickListener
{
    final GziliaoActivity activity;
    final DatePicker picker;
    final Dialog dialog;

    BirthdayPickListener(GziliaoActivity activity, DatePicker picker,
            Dialog dialog)
    {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String birthday = picker.getDate();
        // getDate is expected to return "year:month:day"; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        if (!"".equals(birthday) && birthday != null)
        {
            String[] items = birthday.split(":");
            // The instance starts from now, so only year, month and day are replaced and the
            // time-of-day fields keep their current values.
            Calendar ca = Calendar.getInstance();//得到当前的时间
            // parseInt throws NumberFormatException on a non-numeric part, and nothing here
            // catches it.
            ca.set(Calendar.YEAR, Integer.parseInt(items[0])); // 年
            ca.set(Calendar.MONTH, Integer.parseInt(items[1]) - 1); // 月，月份的下标其实是0-11，所以在这里要减一
            ca.set(Calendar.DAY_OF_MONTH, Integer.parseInt(items[2])); // 日
            activity.calendar = ca;
            activity.birthdayView.setText(items[0] + "年" + items[1] + "月"
                    + items[2] + "日");
            Logger.info("test_birthday", items[0] + items[1] + items[2]);

            DecimalFormat decimalFormat = new DecimalFormat("0000");//不足4位时会自动补0
            String birthYear = decimalFormat.format(Integer.parseInt(items[0]))
                    .toString();//format 返回的是字符串

            decimalFormat = new DecimalFormat("00");//不足2位时会自动补0
            String birthMonth = decimalFormat.format(Integer.parseInt(items[1]))
                    .toString();
            decimalFormat = new DecimalFormat("00");//不足2位时会自动补0
            String birthDay = decimalFormat.format(Integer.parseInt(items[2]))
                    .toString();

            // The padding gives a fixed eight-digit yyyyMMdd value. For example, "1990:3:7"
            // becomes "1990" + "03" + "07" = "19900307", while the label keeps the unpadded
            // "1990年3月7日".
            activity.pendingParams.put("birthday",
                    birthYear + birthMonth + birthDay);
        }
        else
        {
            activity.birthdayView.setText(activity.currentDate);
        }
        // Runs in both branches, so the dialog closes even when no date was read.
        dialog.dismiss();
    }

}
