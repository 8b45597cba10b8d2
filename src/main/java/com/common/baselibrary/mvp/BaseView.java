package com.common.baselibrary.mvp;

import android.content.Context;

/**
 * The view side of a presenter: presenters use its context for requests and loading boxes.
 */
public interface BaseView {
    Context getContext();
}
