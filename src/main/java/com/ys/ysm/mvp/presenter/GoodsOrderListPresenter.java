/*
 * Loads one page of shop orders for a given type and reports the parsed ShopOrderListBean, or an
 * error message, to the bound view.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.ShopOrderListBean;
import com.ys.ysm.mvp.constract.GoodsOrderListConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodsOrderListPresenter extends BasePresenter<GoodsOrderListConstract.GoodsOrderListView> {
    public void getGoodsList(int page, int type){
        HashMap<String,String> map = new HashMap<>();
        // Page and type are sent as decimal strings, so page 3 and type 1 become "3" and "1".
        map.put("page",""+page);
        map.put("type",""+type);
        RetrofitHelper.getInstance().getShopList(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    // With a code other than 200 the server message is toasted, and the view gets
                    // no callback for that response.
                    if(requestBean.getCode()!=200){
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    // The inner try catches failures of the typed parse or of getGoodsListSuccess
                    // and reports them through getGoodsListError. The outer catch only prints
                    // failures that happen earlier, such as in the envelope parse.
                    try {
                        ShopOrderListBean bean = new Gson().fromJson(o.toString(),ShopOrderListBean.class);
                        getView().getGoodsListSuccess(bean);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getGoodsListError(e.getMessage());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String error) {
                getView().getGoodsListError(error);
            }
        }));
    }
}
