/*
 * Builds a dialog that holds a wheel picker for date and time. The nested Builder inflates the
 * picker layout and sets the picker's start value. It uses DateUtils.currentMonth() when that
 * string passes the yyyy-MM-dd check, and otherwise the current moment. It then sets the view on a
 * new SelectTimeDialog. The outer class's onCreate only clears window animations and asks for a
 * full-width window at the bottom of the screen.
 */
package com.ys.ysm.comment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.ys.ysm.R
import com.ys.ysm.bean.JudgeDate
import com.ys.ysm.bean.ScreenInfo
import com.ys.ysm.tool.DateUtils
import com.ys.ysm.tool.WheelWeekMain
import java.util.Calendar
import java.util.Date

class SelectTimeSelectDialog : Dialog {
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Animation resource 0 means the window has no enter or exit animation.
        window!!.setWindowAnimations(0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
    }

    class Builder(private val mContext: Context) {
        private var hintText: String? = null
        private var buttonText: String? = null
        private var mListener: SelectTimeDialog.OnButtonClickListener? = null
        fun build(): SelectTimeDialog {
            val dialog = SelectTimeDialog(mContext, R.style.CustomDialog)
            val view = View.inflate(mContext, R.layout.show_week_popup_window, null)
            val popupMain = WheelWeekMain(view, true)
            // Because of this cast, mContext must be an Activity; any other Context makes it throw
            // ClassCastException.
            popupMain.screenheight = ScreenInfo(mContext as Activity?).height
            val time = DateUtils.currentMonth().toString()
            val calendar = Calendar.getInstance()
            if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
                try {
                    // When the check fails, or Date cannot parse the string, the calendar keeps
                    // the current time.
                    calendar.time = Date(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so for March the picker gets month 2, while day, hour
            // and minute pass through unchanged.
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            val h = calendar[Calendar.HOUR_OF_DAY]
            val mi = calendar[Calendar.MINUTE]
            popupMain.initDateTimePicker(year, month, day, h, mi)
            dialog.setContentView(view)
            return dialog
        }

        var content: EditText? = null

        fun show() {
            build().show()
        }
    }

    interface OnButtonClickListener {
        fun onConfirm(content: EditText?, dialog: Dialog?)
    }
}
