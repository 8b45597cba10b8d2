/*
 * Starts activities from a given Activity, either replacing the current one or passing a map of
 * values as extras. A single instance is created when the class loads and is returned by
 * getInstance.
 */
package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ActivityJumpUtils {
    private static ActivityJumpUtils activityJumpUtils=new ActivityJumpUtils();

    /**
     * 私有构造
     */
    private ActivityJumpUtils() {
    }

    /**
     * 获取单例
     * @return
     */
    public static ActivityJumpUtils getInstance() {
        if(activityJumpUtils==null){
            activityJumpUtils=new ActivityJumpUtils();
        }
        return activityJumpUtils;
    }

    /**
     * 跳转到另外Activity
     * @param activity
     * @param tagClass
     */
    public void skipAnotherActivity(Activity activity,Class<? extends Activity> tagClass){
        Intent intent=new Intent(activity,tagClass);
        activity.startActivity(intent);
        // Finishing the caller means that back navigation will not return to it; the map overload
        // below leaves the caller running.
        activity.finish();
    }

    /**
     * 跳转到另外的Activity
     * @param activity
     * @param tagClass
     * @param map
     */
    public void skipAnotherActivity(Activity activity,Class<? extends Activity> tagClass, HashMap<String,? extends Object> map){
        Intent intent=new Intent(activity,tagClass);
        // Only String, Boolean, Integer, Float and Double values become extras. Any other type,
        // and any null value, matches no branch and is dropped. For example, {"id": 5, "big": 5L}
        // yields only the int extra "id".
        for(Map.Entry<String,? extends Object> entry:map.entrySet()){
            String key=entry.getKey();
            Object value=entry.getValue();
            if(value instanceof String){
                intent.putExtra(key, (String) value);
            }
            if(value instanceof Boolean){
                intent.putExtra(key,(boolean) value);
            }
            if(value instanceof Integer){
                intent.putExtra(key,(int) value);
            }
            if(value instanceof Float){
                intent.putExtra(key, (float) value);
            }
            if(value instanceof Double){
                intent.putExtra(key, (double) value);
            }
        }
        activity.startActivity(intent);
    }
}
