package com.ys.ysm.area.task;

import com.google.gson.Gson;
import com.ys.ysm.area.AreaPickHelper;
import com.ys.ysm.area.CityData;
import com.ys.ysm.bean.CityNewBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Prepares the alphabetical city list for the city screen: fetches the backend's region list
 * (GET region, cities grouped by province), takes every city, sorts them by initial off the main
 * thread and stores them in {@link AreaPickHelper}. onPostExecute then runs on the main thread,
 * also after a failed fetch (the list stays as it was).
 */
public class CityLocationPrepareTask {

    public interface Callback {
        void onPreExecute();

        void onPostExecute();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        if (callback != null) {
            callback.onPreExecute();
        }
        Observable<Object> request = RetrofitHelper.getInstance().getReginList();
        request.observeOn(Schedulers.computation())
                .map(json -> {
                    CityNewBean bean = new Gson().fromJson(json.toString(), CityNewBean.class);
                    List<CityData> cities = new ArrayList<>();
                    if (bean != null && bean.getData() != null) {
                        for (CityNewBean.DataBean province : bean.getData()) {
                            if (province.getValue() == null) {
                                continue;
                            }
                            for (CityNewBean.DataBean.ValueBean city : province.getValue()) {
                                cities.add(new CityData(city.getTitle(), String.valueOf(city.getId())));
                            }
                        }
                    }
                    AreaPickHelper.setCityList(cities);
                    return cities.size();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> finish(), error -> {
                    error.printStackTrace();
                    finish();
                });
    }

    private void finish() {
        if (callback != null) {
            callback.onPostExecute();
        }
    }
}
