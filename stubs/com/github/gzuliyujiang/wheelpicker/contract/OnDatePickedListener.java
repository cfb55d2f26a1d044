/* Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker), which is not served here. */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
