/*
 * Sets up a photo grid backed by AlbumList, with an album limit of 9 (albumMax). ImagePicker is
 * configured first. Then a PhotoAlbumAdepter over AlbumList is passed to AlbumManager together
 * with the RecyclerView, the limit and the picker. When another activity returns a result,
 * onActivityResult hands the same adapter and list to AlbumManager.handResult.
 */
package com.ys.ysm.ui;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.albumadepter.PhotoAlbumAdepter;
import com.ys.ysm.tool.AlbumManager;
import com.ys.ysm.tool.imageload.PicassoImageLoader;

import java.util.ArrayList;

public class ByConsulTingActivity extends BaseActivity {


    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    private ImagePicker imagePicker;

    private PhotoAlbumAdepter photoAlbumAdepter;

    /**
     * The same list instance is given to the adapter, the builder and handResult.
     */
    private ArrayList<String> AlbumList = new ArrayList<String>();
    private int albumMax = 9;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_by_consul_ting;
    }

    @Override
    protected void beforeSetView() {
        initView();
        // Runs before ablumAdepterInit because the builder receives imagePicker, which would
        // otherwise still be null.
        initPickView();
        ablumAdepterInit();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    private void initPickView() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);    //是否显示照相
    }


    private void ablumAdepterInit() {
        photoAlbumAdepter = new PhotoAlbumAdepter(ByConsulTingActivity.this, AlbumList, -1);

        new AlbumManager.
                Builder(ByConsulTingActivity.this).
                setRecyclerView(rv_photo_list).
                setAlbumList(AlbumList).
                setBaseRecyclerViewAdapter(photoAlbumAdepter).
                setAlbumMax(albumMax).
                setImagePicker(imagePicker).
                create();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super is called first, and the result is then forwarded whatever its request code.
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data);
    }

}
