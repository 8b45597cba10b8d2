/*
 * Loads one page of results into a BaseQuickAdapter, drives its load-more state and inflates
 * empty-state views.
 */
package com.ys.ysm.statelayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

object LoadMoremanager {


    fun <T> loadData(
        baseData: List<T>,
        page: Int,
        baseQuickAdapter: BaseQuickAdapter<T, BaseViewHolder>,
        view: View
    ){
        // Page 1 replaces the list: 7 items show and end load-more, 10 leave it open, 0 clear rows
        // and show view.
        if (page == 1) {
            if (baseData.size > 0) {
                baseQuickAdapter.setNewData(baseData)
                if (baseData.size < 10) {
                    baseQuickAdapter.loadMoreEnd()
                }
            } else {
                baseQuickAdapter.setNewData(ArrayList())
                baseQuickAdapter.emptyView = view
            }
        } else {
            // Later pages append and re-arm load-more; an empty page ends it.
            if (baseData.size <= 0) {
                baseQuickAdapter.loadMoreEnd()
            } else {
                baseQuickAdapter.addData(baseData)
                baseQuickAdapter.loadMoreComplete()
            }
        }
    }

    fun loadView(mContext: Context, resId: Int):View{
        return LayoutInflater.from(mContext).inflate(resId, null)
    }

}
