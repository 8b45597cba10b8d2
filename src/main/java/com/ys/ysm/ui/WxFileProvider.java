/*
 * Subclasses the AndroidX FileProvider without adding any code.
 */
package com.ys.ysm.ui;

import androidx.core.content.FileProvider;

public class WxFileProvider extends FileProvider {

}
