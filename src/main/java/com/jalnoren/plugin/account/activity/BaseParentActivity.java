package com.jalnoren.plugin.account.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Template of the parents' screens: orientation and design size first, then the content layout
 * and title, then initData, initView, initListener and load in that order.
 */
public abstract class BaseParentActivity extends AppCompatActivity {

    public abstract int getContentLayoutId();

    public abstract int getTitleId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void load();

    public abstract void setAutoLayout();

    public abstract void setScreenRotation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        setAutoLayout();
        setContentView(getContentLayoutId());
        setTitle(getTitleId());
        initData();
        initView();
        initListener();
        load();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
