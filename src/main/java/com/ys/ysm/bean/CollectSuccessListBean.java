package com.ys.ysm.bean;

/**
 * Reply of a video collect request; only its arrival is used.
 */
public class CollectSuccessListBean {
}
