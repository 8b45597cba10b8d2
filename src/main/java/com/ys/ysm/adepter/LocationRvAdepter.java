/*
 * Multi-type adapter over MultiItemEntity rows. Its convert binds no data, so every row appears
 * exactly as its layout was inflated.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LocationRvAdepter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LocationRvAdepter(List<MultiItemEntity> data){
        super(data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

    }
}
