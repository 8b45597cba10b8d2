/*
 * Looks up the chat screen's views by id, stores them in the fields of a MessageChatActivity, and
 * routes clicks on four views to methods on that activity. The one-argument constructor searches
 * the activity's window decor view, and the two-argument one searches any given root view. The
 * four clickable views are kept in fields so that unbind can detach their listeners. unbind clears
 * every reference it set and may run only once per binding.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.tool.MyLinearLayout;
import com.ys.ysm.ui.chat.listview.DropDownListView;

/**
 * 聊天界面
 */

public class MessageChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private MessageChatActivity target;

  /**
   * Holds the commentTv view only so unbind can remove its click listener; the next three View
   * fields do the same for ll_back, pic_rela and ll_send.
   */
  private View view7f080139;

  private View view7f080389;

  private View view7f08049b;

  private View view7f080394;

  public MessageChatActivity_ViewBinding(MessageChatActivity target) {
    // Searching the decor view only finds these ids once the activity's content layout has been
    // set in its window.
    this(target, target.getWindow().getDecorView());
  }

  public MessageChatActivity_ViewBinding(final MessageChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the tree or the view is not of the
    // given class; the quoted text names the field in that error.
    target.bottom_action2 = Utils.findRequiredViewAsType(source, R.id.bottom_action2, "field 'bottom_action2'", RelativeLayout.class);
    target.bottom_action3 = Utils.findRequiredViewAsType(source, R.id.bottom_action3, "field 'bottom_action3'", RelativeLayout.class);
    target.bottom_action = Utils.findRequiredViewAsType(source, R.id.bottom_action, "field 'bottom_action'", LinearLayout.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", DropDownListView.class);
    // The id title_tv is stored in the field title_text, so the id and field names differ here.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_text'", TextView.class);
    target.consult_rela = Utils.findRequiredViewAsType(source, R.id.consult_rela, "field 'consult_rela'", LinearLayout.class);
    target.ll_fish = Utils.findRequiredViewAsType(source, R.id.ll_fish, "field 'll_fish'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.consultTimeTv = Utils.findRequiredViewAsType(source, R.id.consultTimeTv, "field 'consultTimeTv'", TextView.class);
    target.mylinearlayout = Utils.findRequiredViewAsType(source, R.id.mylinearlayout, "field 'mylinearlayout'", MyLinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.dataStateLayout = Utils.findRequiredViewAsType(source, R.id.dataStateLayout, "field 'dataStateLayout'", DataStateLayout.class);
    target.chat_rela = Utils.findRequiredViewAsType(source, R.id.chat_rela, "field 'chat_rela'", RelativeLayout.class);
    // commentTv is both a field and a click target, so it is found once and then cast for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.commentTv, "field 'commentTv' and method 'commentTv'");
    target.commentTv = Utils.castView(view, R.id.commentTv, "field 'commentTv'", TextView.class);
    view7f080139 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself, so
    // rapid taps do not call commentTv repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentTv();
      }
    });
    // ll_back has only a click method and no field, so this listener and view7f080389 are its only
    // references here.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f080389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_rela, "method 'pic_rela'");
    view7f08049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic_rela();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'll_send'");
    view7f080394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_send();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy lets the activity's fields be cleared after this.target is nulled; a null target
    // means unbind already ran, so a second call throws.
    MessageChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references once unbound.
    target.bottom_action2 = null;
    target.bottom_action3 = null;
    target.bottom_action = null;
    target.edit_text = null;
    target.recycler_view = null;
    target.title_text = null;
    target.consult_rela = null;
    target.ll_fish = null;
    target.tvRight = null;
    target.consultTimeTv = null;
    target.mylinearlayout = null;
    target.smartRefresh = null;
    target.dataStateLayout = null;
    target.chat_rela = null;
    target.commentTv = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity.
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f080389.setOnClickListener(null);
    view7f080389 = null;
    view7f08049b.setOnClickListener(null);
    view7f08049b = null;
    view7f080394.setOnClickListener(null);
    view7f080394 = null;
  }
}
