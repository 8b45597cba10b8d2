/*
 * Screen for writing a new post, with a photo grid of up to nine pictures. beforeSetView sets the
 * status bar and configures the image picker. It then builds the photo adapter and hands the
 * recycler view, photo list, adapter, limit and picker to an AlbumManager builder. Picked photos
 * come back through onActivityResult, which passes them to AlbumManager.handResult with the same
 * adapter and list.
 */
package com.ys.ysm.ui.healthy;

import android.content.Intent;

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

/**
 * 功能：发布贴子界面
 */
public class ReleasePostsActivity extends BaseActivity {

    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;

    private PhotoAlbumAdepter photoAlbumAdepter;
    /**
     * Chosen photos as strings; the same list instance is given to the adapter, the builder and
     * handResult.
     */
    private ArrayList<String> AlbumList = new ArrayList<>();

    private int albumMax = 9;//照片最多张数

    private ImagePicker imagePicker;

    @Override
    protected void beforeSetView() {
        initView();

        // Must run before ablumAdepterInit, which passes imagePicker to the builder and would
        // otherwise pass null.
        initPickView();

        ablumAdepterInit();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    //初始化图片选择框架
    private void initPickView() {
        //图片选择
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
    }

    private void ablumAdepterInit() {
        photoAlbumAdepter = new PhotoAlbumAdepter(this, AlbumList, -1);

        new AlbumManager.Builder(this)
                .setRecyclerView(rv_photo_list)
                .setAlbumList(AlbumList)
                .setBaseRecyclerViewAdapter(photoAlbumAdepter)
                .setAlbumMax(albumMax)
                .setImagePicker(imagePicker)
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request or result code, together with the
        // adapter and the list.
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_release_posts;
    }
}
