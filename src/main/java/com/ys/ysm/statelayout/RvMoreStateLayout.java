/*
 * Holds only an unset private Context field and has no behavior.
 */
package com.ys.ysm.statelayout;

import android.content.Context;

public class RvMoreStateLayout {
    private Context mContext;

}
