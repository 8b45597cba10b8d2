package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ys.ysm.R;
import com.ys.ysm.area.AreaPickHelper;
import com.ys.ysm.area.CityData;
import com.ys.ysm.area.CityLocationAdapter;
import com.ys.ysm.bean.ToolBean;
import com.ys.ysm.ui.CollectionMedicalListActivity;
import com.ys.ysm.ui.HospitalDetailSecondActivity;
import com.ys.ysm.ui.HospitalVisitsActivity;
import com.ys.ysm.ui.LookingAgencyActivity;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.address.AddressManagerActivity;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.order.ConsultOrdersActivity;
import com.ys.ysm.ui.order.MedicalordersListActivity;
import com.ys.ysm.ui.user.ForgetPasswordActivity;
import com.ys.ysm.ui.user.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's label → screen table: the "我的" grid items, the agency types, and the screens other
 * screens open by label (home shortcuts, login links). MineFragment handles "联系客服", "实名认证"
 * and "有奖推荐" itself and hands every other grid label to {@link #startActivity}.
 */
public class DataTools {

    /**
     * Opens the screen for label; an unknown label does nothing. The home-visit list ("医上门",
     * "找服务") opens on all services (is_hot empty).
     */
    public static void startActivity(Context context, String label) {
        Class<?> target;
        Intent intent = new Intent();
        switch (label == null ? "" : label) {
            case "注册":
                target = RegisterActivity.class;
                break;
            case "忘记密码":
                target = ForgetPasswordActivity.class;
                break;
            case "找机构":
                target = LookingAgencyActivity.class;
                break;
            case "医院详情":
                target = HospitalDetailSecondActivity.class;
                break;
            case "医上门":
            case "找服务":
                target = HospitalVisitsActivity.class;
                intent.putExtra("is_hot", "");
                break;
            case "精选讲座":
                target = SelectedLectureActivity.class;
                break;
            case "医护订单":
                target = MedicalordersListActivity.class;
                break;
            case "咨询订单":
                target = ConsultOrdersActivity.class;
                break;
            case "健康档案":
                target = HealthRecordsActivity.class;
                break;
            case "我的收藏":
                target = CollectionMedicalListActivity.class;
                break;
            case "地址管理":
                target = AddressManagerActivity.class;
                break;
            default:
                return;
        }
        intent.setClass(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The "我的" grid when the server's button_status sign is 1: with the "有奖推荐" referral item.
     */
    public static List<ToolBean> getToolsList() {
        List<ToolBean> list = new ArrayList<>();
        list.add(new ToolBean("医护订单", R.drawable.door_icon));
        list.add(new ToolBean("咨询订单", R.drawable.picture_consult));
        list.add(new ToolBean("健康档案", R.drawable.icon_healthy_first));
        list.add(new ToolBean("我的收藏", R.drawable.icon_collect));
        list.add(new ToolBean("地址管理", R.drawable.icon_point));
        list.add(new ToolBean("实名认证", R.drawable.detail_id_icon));
        list.add(new ToolBean("有奖推荐", R.drawable.icon_coupons_green));
        list.add(new ToolBean("联系客服", R.drawable.icon_service));
        return list;
    }

    /**
     * The "我的" grid for any other sign: the same items without "有奖推荐".
     */
    public static List<ToolBean> getToolsListWithoutReferral() {
        List<ToolBean> list = getToolsList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if ("有奖推荐".equals(list.get(i).getTextTv())) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * The type grid of the agency search ("找机构").
     */
    public static List<ToolBean> getAgencyTypeList() {
        List<ToolBean> list = new ArrayList<>();
        list.add(new ToolBean("综合医院", R.drawable.icon_healthy_first));
        list.add(new ToolBean("专科医院", R.drawable.icon_healthy_second));
        list.add(new ToolBean("中医医院", R.drawable.icon_healthy_third));
        list.add(new ToolBean("社区医院", R.drawable.icon_healthy_four));
        list.add(new ToolBean("口腔诊所", R.drawable.icon_healthy_five));
        list.add(new ToolBean("体检中心", R.drawable.icon_healthy_six));
        list.add(new ToolBean("康复机构", R.drawable.icon_healthy_seven));
        list.add(new ToolBean("养老机构", R.drawable.icon_healthy_eight));
        return list;
    }

    /**
     * Fills the city screen's list with the cities CityLocationPrepareTask prepared (sorted by
     * initial) and redraws it.
     */
    public static void setData(List<CityData> cityDataList, CityLocationAdapter adapter) {
        cityDataList.clear();
        cityDataList.addAll(AreaPickHelper.getCityList());
        adapter.notifyDataSetChanged();
    }
}
