package com.ys.commontools.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout for every item. Subclasses wire a new holder
 * in onHolderCreated and fill it in onBindHolderData. The adapter shows the list it was given,
 * so changes to that list appear after notifyDataSetChanged.
 */
public abstract class FastAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final List<T> dataList;
    private final int layoutId;

    public FastAdapter(Context context, List<T> dataList, int layoutId) {
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        onHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindHolderData(holder, position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Called once per new holder, e.g. to set click listeners.
     */
    protected void onHolderCreated(ViewHolder holder) {
    }

    protected abstract void onBindHolderData(ViewHolder holder, int position, T bean);
}
