/*
 * Runs a looping image carousel over an internal ViewPager. The adapter reports a page count far
 * larger than the image list and maps each page to an image by modulo, and start() jumps to the
 * middle of that range so both directions can be swiped a long way. A main-thread Handler re-posts
 * mTurnTask to move one page per delay; touch, attach and detach start or stop that posting. The
 * dots are painted on top in dispatchDraw and redrawn on every page change.
 */
package com.im.mybanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.im.mybanner.listener.OnBannerListener;
import com.im.mybanner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel. Configure with setImages / setImageLoader / setImageRound / setDelayTime /
 * setOnBannerListener, then call start(): the images are shown as pages (loaded by the image
 * loader), turn by themselves every delay time (not while touched) and wrap around; dots at the
 * bottom mark the current one. setImageRound(true) gives the images rounded corners.
 */
public class Banner extends FrameLayout {

    /** Pages on each side of the start page, so the images can be swiped round and round. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the images as given and passes each one unchanged to the image loader, so the loader
     * decides which kinds it accepts.
     */
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private boolean mImageRound;
    private int mDelayTime = 2000;
    private OnBannerListener mListener;
    /**
     * Stays false until start(), so attaching to a window or lifting a finger does not begin
     * auto-play before the adapter is set.
     */
    private boolean mStarted;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none, the task stops re-posting itself and the loop ends.
            if (mImages.size() > 1) {
                // Moves one page forward. The wide page range keeps the end far away: with 3
                // images the pager starts at page 3000 of 6000.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                // Re-posting itself forms the timer loop that startAutoPlay and stopAutoPlay
                // control.
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots, which this view paints rather than the pages.
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public Banner setImages(List<?> imageUrls) {
        // Replaces the list, and a null list leaves it empty. The pager only rebuilds its pages in
        // start().
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImageRound(boolean imageRound) {
        mImageRound = imageRound;
        return this;
    }

    /**
     * Milliseconds each image stays before the next one.
     */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the images set so far (from the first one) and starts turning them.
     */
    public Banner start() {
        mStarted = true;
        mViewPager.setAdapter(new ImagesAdapter());
        int count = mImages.size();
        // Starts in the middle of the range at a multiple of the count, so the page index modulo
        // the count is 0 and the first image shows. For example, 4 images start at page 4000 of
        // 8000, while one image or none start at page 0.
        mViewPager.setCurrentItem(count > 1 ? count * LOOP_ROUNDS : 0, false);
        startAutoPlay();
        invalidate();
        return this;
    }

    private void startAutoPlay() {
        // Removing first keeps at most one pending turn, however often this is called.
        mHandler.removeCallbacks(mTurnTask);
        if (mStarted && mImages.size() > 1) {
            mHandler.postDelayed(mTurnTask, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch pauses the timer so it does not turn the page under the finger. Releasing or a
        // cancel restarts it with a full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after the view is attached again; mStarted keeps this from firing before
        // start().
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the handler holds no pending task for a view that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Dots along the bottom, the current image's one opaque.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the dots are painted over the images.
        super.dispatchDraw(canvas);
        int count = mImages.size();
        if (count < 2) {
            return;
        }
        float radius = dp(3);
        float gap = dp(8);
        // Width of all circles plus the gaps between them. For example, 3 dots at density 1 take
        // 3*6 + 2*8 = 34px; this width is centred, and x starts at the first dot's centre.
        float totalWidth = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - totalWidth) / 2 + radius;
        float y = getHeight() - dp(10);
        // The page index modulo the count, matching the adapter's mapping from pages to images.
        int current = mViewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x, y, radius, mDotPaint);
            x += radius * 2 + gap;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = mImages.size();
            // For two or more images, the list is repeated 2 * LOOP_ROUNDS times. One image or
            // none gives the plain count, so there is nothing to swipe.
            return count > 1 ? count * LOOP_ROUNDS * 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Only called when the count is at least one, so the modulo never divides by zero. It
            // is the same mapping the dots use, so the shown image, the click index and the opaque
            // dot agree.
            final int realPosition = position % mImages.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageRound) {
                // Clipping to the outline rounds the corners of the view and of the picture loaded
                // into it, with an 8dp radius.
                final float radius = dp(8);
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                imageView.setClipToOutline(true);
            }
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Reports the index in the image list, not the page index.
                    mListener.OnBannerClick(realPosition);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                // Without a loader, the page stays an empty ImageView.
                mImageLoader.displayImage(getContext(), mImages.get(realPosition), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are built again when they are scrolled back into range, so removing the view
            // is all that is needed.
            container.removeView((View) object);
        }
    }
}
