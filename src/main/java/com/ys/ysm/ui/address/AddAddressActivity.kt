/*
 * Lays out the add-address screen and runs a two-way gender toggle. The man and woman rows each
 * set isMan and then call jussage, which repaints both rows from that one flag, so the screen
 * cannot show both rows or neither row as selected. The back button in the title bar closes the
 * screen.
 */
package com.ys.ysm.ui.address

import android.view.View

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.titlebar.ButtonHandler
import com.ys.ysm.R

import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseActivity() {
    // Starts as false, so the woman row is the one shown as selected when the screen opens.
    private var isMan: Boolean = false

    override fun beforeSetView() {
        initView()
        initClick()
        // Applies the starting value of isMan once, before any tap, so both rows begin in a known
        // style.
        jussage()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        toorbar.setButtonHandler(object : ButtonHandler() {
            override fun onLeftClick(view: View) {
                finish()
            }
        })
    }

    private fun initClick() {
        man_ll.setOnClickListener {
            isMan = true
            jussage()
        }
        woman_ll.setOnClickListener {
            isMan = false
            jussage()
        }
    }

    // Each branch sets the icon, text colour and background of both rows. The chosen row gets the
    // select icon, index_color and the woman_line background, and the other row gets the opposite,
    // so no style is left over from the earlier choice.
    private fun jussage() {
        if (isMan) {
            man_sex_img.setImageResource(R.drawable.man_select)
            sex_man_tv.setTextColor(getColor(R.color.index_color))
            woman_sex_img.setImageResource(R.drawable.woman_normal)
            sex_woman_tv.setTextColor(getColor(R.color.index_text_color))
            man_ll.setBackgroundResource(R.drawable.shape_address_woman_line_bg)
            woman_ll.setBackgroundResource(R.drawable.shape_address_line_bg)
        } else {
            woman_sex_img.setImageResource(R.drawable.woman_select)
            sex_woman_tv.setTextColor(getColor(R.color.index_color))
            man_sex_img.setImageResource(R.drawable.man_normal)
            sex_man_tv.setTextColor(getColor(R.color.index_text_color))
            man_ll.setBackgroundResource(R.drawable.shape_address_line_bg)
            woman_ll.setBackgroundResource(R.drawable.shape_address_woman_line_bg)
        }
    }

    override fun getContentViewLayoutID() = R.layout.activity_add_address
}
