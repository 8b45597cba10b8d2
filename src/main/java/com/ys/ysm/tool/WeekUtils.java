/*
 * Builds the day lists behind a weekly schedule picker. getWeekData labels the seven dates of the
 * current Sunday-to-Saturday week, and getWeekNewData gives fixed Monday-to-Sunday entries.
 * setDataList attaches two time slots per day from a ServiceInfoBean. getServiceTimeList turns the
 * selected slots back into one ServiceTimeBean per week value. setDataList and getServiceTimeList
 * work on the same DayBean objects, and the second reads selection flags set elsewhere.
 */
package com.ys.ysm.tool;

import com.ys.ysm.bean.DayBean;
import com.ys.ysm.bean.ServiceInfoBean;
import com.ys.ysm.bean.ServiceTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekUtils {
    /***********************
     *    获取本周日期数据  *
     *
     **********************/

    public static List<DayBean> getWeekData() {
        List<DayBean> list = new ArrayList<>();
        SimpleDateFormat sp = new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();
        //将当前日历时间回退到本周日的前一天
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Stepping back that many days
        // lands on the Saturday before this week. On a Wednesday (4) it goes back four days, so
        // the first increment below yields Sunday.
        for (int i = 0; i < day; i++) {
            calendar.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DATE, 1);
            boolean isShow = false;
            // The seven dates cover each weekday once, so only today's entry matches and is
            // flagged as shown.
            if (calendar.get(Calendar.DAY_OF_WEEK) == day) {
                isShow = true;
            }
            // getWeekDay is given today's weekday as well, so today's label becomes "今" instead of
            // its weekday character.
            DayBean dayBean = new DayBean(sp.format(calendar.getTime()), getWeekDay(calendar.get(Calendar.DAY_OF_WEEK), day), isShow);
            list.add(dayBean);
        }
        return list;
    }

    /*
    星期数据
     */
    public static List<DayBean> getWeekNewData() {
        // Each entry has an empty date and a false flag. If this list is passed to setDataList,
        // entries are paired with service_time items by index, so this order decides which item
        // each weekday receives.
        List<DayBean> list = new ArrayList<>();
        DayBean dayBean1 = new DayBean("", "星期一", false);
        DayBean dayBean2 = new DayBean("", "星期二", false);
        DayBean dayBean3 = new DayBean("", "星期三", false);
        DayBean dayBean4 = new DayBean("", "星期四", false);
        DayBean dayBean5 = new DayBean("", "星期五", false);
        DayBean dayBean6 = new DayBean("", "星期六", false);
        DayBean dayBean7 = new DayBean("", "星期日", false);
        list.add(dayBean1);
        list.add(dayBean2);
        list.add(dayBean3);
        list.add(dayBean4);
        list.add(dayBean5);
        list.add(dayBean6);
        list.add(dayBean7);
        return list;
    }

    public static List<DayBean> setDataList(ServiceInfoBean serviceInfoBean, List<DayBean> mListData) {
        List<DayBean> list = new ArrayList<>();
        // A null or empty service_time gives an empty list. Otherwise mListData needs at least as
        // many entries as service_time, or get(i) throws IndexOutOfBoundsException.
        if (serviceInfoBean.getData().getService_time() != null && serviceInfoBean.getData().getService_time().size() > 0) {
            for (int i = 0; i < serviceInfoBean.getData().getService_time().size(); i++) {
                // The existing DayBean is changed in place and then added, so the returned list
                // holds the same objects as mListData.
                DayBean bean = mListData.get(i);
                List<DayBean.TimeChildBean> childBeans = new ArrayList<>();
                ServiceInfoBean.DataBean.ServiceTimeBean serviceTimeBean = serviceInfoBean.getData().getService_time().get(i);
                DayBean.TimeChildBean bean1 = new DayBean.TimeChildBean();
                DayBean.TimeChildBean bean2 = new DayBean.TimeChildBean();
                // The "mon" part becomes the non-afternoon slot, and both date and time take its
                // getTime() value.
                bean1.setDate(serviceTimeBean.getDay().getMon().getTime());
                bean1.setId(serviceTimeBean.getDay().getMon().getId());
                bean1.setShow(serviceTimeBean.getDay().getMon().getShow());
                bean1.setTime(serviceTimeBean.getDay().getMon().getTime());
                bean1.setAft(false);

                bean2.setDate(serviceTimeBean.getDay().getAft().getTime());
                bean2.setId(serviceTimeBean.getDay().getAft().getId());
                bean2.setShow(serviceTimeBean.getDay().getAft().getShow());
                bean2.setTime(serviceTimeBean.getDay().getAft().getTime());
                // getServiceTimeList reads this flag to decide which pair of fields to fill.
                bean2.setAft(true);
                childBeans.add(bean1);
                childBeans.add(bean2);
                bean.setData(childBeans);
                list.add(bean);
            }
        }
        return list;

    }

    public static List<ServiceTimeBean> getServiceTimeList(List<DayBean> mListData) {
        List<ServiceTimeBean> data = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {
            String week = mListData.get(i).getNum();
            for (int j = 0; j < mListData.get(i).getData().size(); j++) {
                DayBean.TimeChildBean bean = mListData.get(i).getData().get(j);
                // Only selected slots produce a ServiceTimeBean, and each one fills just its own
                // half: time fields or afternoon fields.
                if (bean.isSelect()) {
                    ServiceTimeBean serviceTimeBean = new ServiceTimeBean();
                    serviceTimeBean.setWeek(week);
                    if (bean.isAft()) {
                        serviceTimeBean.setAft(true);
                        serviceTimeBean.setAftTime(bean.getDate());
                        serviceTimeBean.setServiceAftTime(bean.getId());
                    } else {
                        serviceTimeBean.setAft(false);
                        serviceTimeBean.setTime(bean.getDate());
                        serviceTimeBean.setServiceTime(bean.getId());
                    }
                    data.add(serviceTimeBean);
                }
            }
        }
        // This is the merge pass. Each kept bean absorbs the slot fields of later beans with the
        // same week, and those beans are removed. j-- rechecks the element that shifts into the
        // removed index. For example, [Mon morning, Mon afternoon, Tue morning] becomes [Mon with
        // both, Tue morning]. The kept bean's aft flag stays as it was.
        for (int i = 0; i < data.size()-1; i++) {
            int pos = i+1;
            ServiceTimeBean serviceTimeBean =  data.get(i);
            for (int j = pos; j < data.size(); j++) {
                if(serviceTimeBean.getWeek().equals(data.get(j).getWeek())){
                    if(data.get(j).isAft()){
                        serviceTimeBean.setAftTime(data.get(j).getAftTime());
                        serviceTimeBean.setServiceAftTime(data.get(j).getServiceAftTime());
                    }else{
                        serviceTimeBean.setTime(data.get(j).getTime());
                        serviceTimeBean.setServiceTime(data.get(j).getServiceTime());
                    }
                    data.remove(j);
                    j--;
                }
            }
        }
        return data;
    }

    /**
     * Maps DAY_OF_WEEK values 1 to 7 to weekday characters, and any other value gives null. When
     * week equals max, the result is "今" instead.
     */
    private static String getWeekDay(int week, int max) {
        String day = null;
        switch (week) {
            case 1:
                day = "日";
                break;
            case 2:
                day = "一";
                break;
            case 3:
                day = "二";
                break;
            case 4:
                day = "三";
                break;
            case 5:
                day = "四";
                break;
            case 6:
                day = "五";
                break;
            case 7:
                day = "六";
                break;
        }
        if (week == max) {
            day = "今";
        }
        return day;
    }

}
