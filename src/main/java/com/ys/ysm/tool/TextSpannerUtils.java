package com.ys.ysm.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Agreement texts with links: every part written in 《》 (e.g. "我已阅读并同意《用户协议书》和《用户隐私协议》")
 * becomes a coloured, tappable span. The first such part calls callFirstOnListener, the second
 * callSecondOnListener, the third callThirdOnListener, each with the part's text (brackets
 * included). The TextView needs LinkMovementMethod for the taps to arrive.
 */
public class TextSpannerUtils {

    public interface OnClickCallBackListener {
        void callFirstOnListener(String str);

        void callSecondOnListener(String str);

        void callThirdOnListener(String str);
    }

    private static final int LINK_BLUE = Color.parseColor("#0090FF");
    private static final int LINK_GREEN = Color.parseColor("#2BC38B");

    /** Login and register agreement line. */
    public static CharSequence generateSpSet(Context context, String text, OnClickCallBackListener listener) {
        return build(text, LINK_BLUE, listener);
    }

    /** Informed-consent line of the home-visit order. */
    public static CharSequence generateSp(Context context, String text, OnClickCallBackListener listener) {
        return build(text, LINK_BLUE, listener);
    }

    /** Staff entry-agreement line. */
    public static CharSequence generateDoctorAgreeMentStr(Context context, String text, OnClickCallBackListener listener) {
        return build(text, LINK_GREEN, listener);
    }

    /** Privacy notice text of the first-start dialog. */
    public static CharSequence generateDoctorAgreeMentNewStr(Context context, String text, OnClickCallBackListener listener) {
        return build(text, LINK_BLUE, listener);
    }

    private static CharSequence build(String text, int color, OnClickCallBackListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String s = builder.toString();
        int index = 0;
        int from = 0;
        while (index < 3) {
            int start = s.indexOf('《', from);
            if (start < 0) {
                break;
            }
            int end = s.indexOf('》', start);
            if (end < 0) {
                break;
            }
            final int which = index;
            final String part = s.substring(start, end + 1);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.callFirstOnListener(part);
                    } else if (which == 1) {
                        listener.callSecondOnListener(part);
                    } else {
                        listener.callThirdOnListener(part);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 1;
            index++;
        }
        return builder;
    }
}
