/*
 * Shows a vertical list of addresses through AddressAdepter and opens AddAddressActivity when the
 * add button is tapped. The list is filled with fixed rows as soon as the screen is built.
 */
package com.ys.ysm.ui.address

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.AddressAdepter

import kotlinx.android.synthetic.main.activity_address_manager.*

class AddressManagerActivity : BaseActivity() {
    private lateinit var addressAdepter: AddressAdepter

    override fun beforeSetView() {
        initView()
        initRv()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        add_address_tv.setOnClickListener {
            startActivity(Intent(this, AddAddressActivity::class.java))
        }
    }

    private fun initRv() {
        rv_address_list.layoutManager = LinearLayoutManager(this)
        addressAdepter = AddressAdepter(R.layout.item_address_list_layout)
        rv_address_list.adapter = addressAdepter
        // The four empty strings give the adapter four rows with no real data, so the list shows
        // four placeholder items.
        addressAdepter.setNewData(listOf("", "", "", ""))
    }

    override fun getContentViewLayoutID() = R.layout.activity_address_manager
}
