/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first translated to a private constant from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. The
 * view's tag must then equal the exact layout tag string before the matching BindingImpl is built.
 * InnerLayoutIdLookup does the reverse lookup from tag to resource id. Layouts outside the table
 * yield null, and collectDependencies lists the mappers of the libraries this module also binds
 * against.
 */
package com.ys.ysm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ys.ysm.databinding.ActivityChatNewBindingImpl;
import com.ys.ysm.databinding.ActivityCommonChatBindingImpl;
import com.ys.ysm.databinding.ActivitySessionChatBindingImpl;
import com.ys.ysm.databinding.ItemChatMessageNewLayoutBindingImpl;
import com.ys.ysm.databinding.PoupCountryLayoutBindingImpl;
import com.ys.ysm.databinding.PoupDropDownLayoutBindingImpl;
import com.ys.ysm.databinding.PoupServiceLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYCHATNEW = 1;

  private static final int LAYOUT_ACTIVITYCOMMONCHAT = 2;

  private static final int LAYOUT_ACTIVITYSESSIONCHAT = 3;

  private static final int LAYOUT_ITEMCHATMESSAGENEWLAYOUT = 4;

  private static final int LAYOUT_POUPCOUNTRYLAYOUT = 5;

  private static final int LAYOUT_POUPDROPDOWNLAYOUT = 6;

  private static final int LAYOUT_POUPSERVICELAYOUT = 7;

  /**
   * Keyed by R.layout id and valued by the constants above; sized for its seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_new, LAYOUT_ACTIVITYCHATNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_chat, LAYOUT_ACTIVITYCOMMONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_chat, LAYOUT_ACTIVITYSESSIONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_new_layout, LAYOUT_ITEMCHATMESSAGENEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poup_country_layout, LAYOUT_POUPCOUNTRYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poup_drop_down_layout, LAYOUT_POUPDROPDOWNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poup_service_layout, LAYOUT_POUPSERVICELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.poup_country_layout maps to 5, so the tag must be
    // layout/poup_country_layout_0 to get a PoupCountryLayoutBindingImpl. Any other resource id
    // maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag fails fast instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATNEW: {
          if ("layout/activity_chat_new_0".equals(tag)) {
            return new ActivityChatNewBindingImpl(component, view);
          }
          // A tag that does not match the expected string throws instead of falling back to null.
          throw new IllegalArgumentException("The tag for activity_chat_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONCHAT: {
          if ("layout/activity_common_chat_0".equals(tag)) {
            return new ActivityCommonChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONCHAT: {
          if ("layout/activity_session_chat_0".equals(tag)) {
            return new ActivitySessionChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGENEWLAYOUT: {
          if ("layout/item_chat_message_new_layout_0".equals(tag)) {
            return new ItemChatMessageNewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_new_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POUPCOUNTRYLAYOUT: {
          if ("layout/poup_country_layout_0".equals(tag)) {
            return new PoupCountryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poup_country_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POUPDROPDOWNLAYOUT: {
          if ("layout/poup_drop_down_layout_0".equals(tag)) {
            return new PoupDropDownLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poup_drop_down_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POUPSERVICELAYOUT: {
          if ("layout/poup_service_layout_0".equals(tag)) {
            return new PoupServiceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poup_service_layout is invalid. Received: " + tag);
        }
      }
    }
    // null means this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts only the first view's tag is checked, and null is returned in every case,
    // even when the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags and null both give 0, the same missing-key value getDataBinder relies on.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The AndroidX base adapters mapper comes first, then the pubwindowlibrary module's mapper;
    // capacity 2 matches the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ys.pubwindowlibrary.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so both tables must be edited
     * together when a layout is added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_chat_new_0", R.layout.activity_chat_new);
      sKeys.put("layout/activity_common_chat_0", R.layout.activity_common_chat);
      sKeys.put("layout/activity_session_chat_0", R.layout.activity_session_chat);
      sKeys.put("layout/item_chat_message_new_layout_0", R.layout.item_chat_message_new_layout);
      sKeys.put("layout/poup_country_layout_0", R.layout.poup_country_layout);
      sKeys.put("layout/poup_drop_down_layout_0", R.layout.poup_drop_down_layout);
      sKeys.put("layout/poup_service_layout_0", R.layout.poup_service_layout);
    }
  }
}
