package com.jalnoren.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one item layout: convert binds an item to its holder; a tap on an item reports its
 * position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> mData;
    protected Context mContext;
    private final int layoutResId;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    /**
     * The adapter shows this very list: changes to it show after a notify call.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    public void setItemClickListner(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }
}
