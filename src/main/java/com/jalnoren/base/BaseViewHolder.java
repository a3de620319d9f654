/*
 * Holds one list item's view; getView finds a child by id, typed as the caller asks, or null.
 */
package com.jalnoren.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public View getConvertView() {
        return itemView;
    }
}
