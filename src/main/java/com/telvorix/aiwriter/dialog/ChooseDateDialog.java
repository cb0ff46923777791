/*
 * Bottom dialog with three wheel pickers for year, month and day that reports the chosen date as a
 * millisecond timestamp. initDateData builds the label lists and seeds the current year, month and
 * day from the given timestamp or from now. The picker listeners parse the labels back into those
 * fields, and a change of year or month rebuilds the day list through updateDayPicker. Confirm
 * turns the three fields into a Calendar and passes its millis to the listener before dismissing;
 * cancel only dismisses.
 */
package com.telvorix.aiwriter.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.DialogChooseDateBinding;
import com.telvorix.aiwriter.dialog.base.BaseBottomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChooseDateDialog extends BaseBottomDialog<DialogChooseDateBinding> {

    private Context context;
    /**
     * Seed timestamp in millis. A null or non-positive value falls back to the current date.
     */
    private Long initBirthDay;
    private OnChooseDateListener onChooseDateListener;

    /**
     * currentMonth is 1-based (1..12). These three fields hold the values the pickers currently
     * show and are read on confirm.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Points at one of the four prebuilt day lists rather than a copy, so the day listener indexes
     * the same list the day picker is showing.
     */
    private List<String> currentDays;

    //国历大月
    private final List<Integer> bigMonths = Arrays.asList(1, 3, 5, 7, 8, 10, 12);
    /**
     * The year picker covers this many years, ending at the current year.
     */
    private static final int MAX_YEAR_COUNT = 80;

    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private final List<String> bigMonthDays = new ArrayList<>();
    private final List<String> smallMonthDays = new ArrayList<>();
    private final List<String> leapYearFebDays = new ArrayList<>();
    private final List<String> nonLeapYearFebDays = new ArrayList<>();

    private final View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.confirm_btn) {
            if (onChooseDateListener != null) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so month 1 becomes 0. Hour, minute and second
                // keep the values from getInstance.
                calendar.set(currentYear, currentMonth - 1, currentDay);
                onChooseDateListener.onChoose(calendar.getTimeInMillis());
            }
            dismiss();
        }
    };

    public ChooseDateDialog(@NonNull Context context, Long initBirthDay,
                            OnChooseDateListener onChooseDateListener) {
        super(context);
        this.context = context;
        this.initBirthDay = initBirthDay;
        this.onChooseDateListener = onChooseDateListener;
    }

    @Override
    protected DialogChooseDateBinding getViewBinding() {
        return DialogChooseDateBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initView() {
        binding.cancelBtn.setOnClickListener(onClickListener);
        binding.confirmBtn.setOnClickListener(onClickListener);
        initDateData();
        binding.yearPicker.setListener(position -> {
            // Each label carries a unit suffix ("年", "月" or "日") that is stripped before parsing,
            // so a month label of 5 plus its suffix parses to 5.
            currentYear = Integer.parseInt(years.get(position).replace("年", ""));
            updateDayPicker();
        });
        binding.monthPicker.setListener(position -> {
            currentMonth = Integer.parseInt(months.get(position).replace("月", ""));
            updateDayPicker();
        });
        binding.dayPicker.setListener(position -> currentDay =
                Integer.parseInt(currentDays.get(position).replace("日", "")));
    }

    private void initDateData() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);

        if (initBirthDay != null && initBirthDay > 0) {
            calendar.setTimeInMillis(initBirthDay);
        }

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // i runs from 80 down to 1, which gives the years nowYear-79 up to nowYear in ascending
        // order.
        for (int i = MAX_YEAR_COUNT; i > 0; i--) {
            years.add((nowYear - i + 1) + "年");
        }

        for (int i = 1; i <= 12; i++) months.add(i + "月");
        for (int i = 1; i <= 31; i++) bigMonthDays.add(i + "日");
        for (int i = 1; i <= 30; i++) smallMonthDays.add(i + "日");
        for (int i = 1; i <= 29; i++) leapYearFebDays.add(i + "日");
        for (int i = 1; i <= 28; i++) nonLeapYearFebDays.add(i + "日");

        binding.yearPicker.setItems(years);
        // Index of currentYear in that list. For currentYear == nowYear it is 80-0-1 = 79, the
        // last item; for nowYear-79 it is 0.
        binding.yearPicker.setCurrentPosition(MAX_YEAR_COUNT - (nowYear - currentYear) - 1);
        binding.monthPicker.setItems(months);
        binding.monthPicker.setCurrentPosition(currentMonth - 1);
        // Must run after currentYear and currentMonth are set, because it chooses the day list
        // from them.
        updateDayPicker();
    }

    /**
     * Picks the day list from month and year: February gets 29 or 28 days, months in bigMonths get
     * 31, and the rest get 30.
     */
    private void updateDayPicker() {
        if (currentMonth == 2) {
            if (isLeapYear(currentYear)) {
                currentDays = leapYearFebDays;
            } else {
                currentDays = nonLeapYearFebDays;
            }
        } else {
            if (bigMonths.contains(currentMonth)) {
                currentDays = bigMonthDays;
            } else {
                currentDays = smallMonthDays;
            }
        }
        binding.dayPicker.setItems(currentDays);
        // If the kept day does not exist in the new month, the picker moves to the first day; for
        // example, day 31 after switching to April, whose list has 30 items.
        if (currentDay > currentDays.size()) {
            binding.dayPicker.setCurrentPosition(0);
        } else {
            binding.dayPicker.setCurrentPosition(currentDay - 1);
        }
    }

    /**
     * 判断是否为闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100 but not
        // by 400), and 2024 is (divisible by 4 but not by 100).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public interface OnChooseDateListener {
        void onChoose(long timestamp);
    }
}
