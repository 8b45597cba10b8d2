package com.ys.videolibrary.videoview;

/**
 * The player's media manager, i.e. jiaozi's cn.jzvd.JZMediaManager: its statics
 * (instance(), getDuration() …) are reached through this name in the module.
 */
public class JZMediaManager extends cn.jzvd.JZMediaManager {
}
