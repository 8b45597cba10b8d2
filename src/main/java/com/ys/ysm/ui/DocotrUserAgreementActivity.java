/*
 * Agreement screen: tapping its image opens the full-screen preview, and tapping the back image
 * closes the screen. It also holds a loader that fetches the manual image with Glide and passes
 * the bitmap to setBitmapToImg. That method re-encodes the bitmap and decodes it again in strips
 * at most 3000 pixels tall. It then redraws the strips onto one full-size bitmap shown in
 * squareImageView.
 */
package com.ys.ysm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;

import com.ys.ysm.tool.DrawableUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DocotrUserAgreementActivity extends BaseActivity {

    @BindView(R.id.squareImageView)
    ImageView squareImageView;
    /**
     * Reused for every strip rectangle in setBitmapToImg.
     */
    private Rect mRect = new Rect();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_docotr_user_agreement;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @OnClick(R.id.imageView)
    public void imageView() {
        finish();
    }

    @OnClick(R.id.squareImageView)
    public void squareImageView() {
        // Filled only on the first tap, so repeated taps keep the list at one image.
        if (urlList.isEmpty()) {
            urlList.add("https://static.app.example/static/manual.png");
        }
        // Opens the preview at index 0. The cast holds because urlList is created as an ArrayList.
        BrowseImagePreviewActivity.start(this,(ArrayList<String>)urlList,0);
    }

    private List<String> urlList = new ArrayList<>();

    private void loadImageView() {
        Glide.with(this).load("https://static.app.example/static/manual.png").into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = DrawableUtils.drawableToBitmap(resource);
                setBitmapToImg(bitmap);
            }
        });
    }

    private void setBitmapToImg(Bitmap bitmap) {
        //实际分块
        //数据准备
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored and the decoder sees the same
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            InputStream bitmapInput = new ByteArrayInputStream(out.toByteArray());
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(bitmapInput, true);//获取BitmapRegionDecoder对象
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // Example: height 7500 gives chunk 2 and temp 1500, so the strips cover 0–3000,
            // 3000–6000 and 6000–7500.
            int chunk = height / 3000;
            int temp = height % 3000;
            BitmapFactory.Options options = new BitmapFactory.Options();
            List<Bitmap> bitmapList = new ArrayList<>();
            // Images shorter than 3000 pixels skip the decoder and use the original bitmap as the
            // single strip.
            if (chunk == 0) {
                bitmapList.add(bitmap);
            } else {
                for (int i = 0; i < chunk; i++) {//以3000高度为单位分块，最后一块为剩余高度
                    mRect.set(0, i * 3000, width, (i + 1) * 3000);
                    bitmapList.add(decoder.decodeRegion(mRect, options));
                }
                if (temp > 0) {
                    mRect.set(0, chunk * 3000, width, height);
                    bitmapList.add(decoder.decodeRegion(mRect, options));
                }
            }
            // The strips are separate bitmaps, so the decoder can be released before merging.
            decoder.recycle();
            //合并图片
            Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//根据原图尺寸创建空白Bitmap
            Canvas canvas = new Canvas(bitmapResult);
            Paint paint = new Paint();
            int height2 = 0;
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bitmapnumber = bitmapList.get(i);
                // height2 advances by each strip's height, so the 7500 example is drawn at y 0,
                // 3000 and 6000.
                canvas.drawBitmap(bitmapnumber, 0, height2, paint);
                height2 += bitmapnumber.getHeight();
                // Each strip is recycled once drawn, including the original bitmap in the
                // single-strip case; only bitmapResult is kept.
                bitmapnumber.recycle();
            }
            //显示图片
            squareImageView.setImageBitmap(bitmapResult);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showBrowser() {
    }

}
