package com.ralbetec.jalnoren.vm.core.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.vm.core.vm.BaseViewModel;
import com.superdo.magina.autolayout.AutoLayout;

import java.lang.reflect.ParameterizedType;

/**
 * A screen with its view model (of the class in the type argument, made once per screen). On
 * create: orientation, design size, the layout, then initView, initObserver, initData; the notch
 * insets follow once the window is shown.
 */
public abstract class ViewModelActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected VM viewModel;

    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the listener the screen follows the sensor within its orientation (e.g. upside down).
        boolean sensor = registerOrientationEventListener();
        setRequestedOrientation(isOrientationLandscape()
                ? (sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                : (sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        setAutoLayout();
        setContentView(getLayout());
        viewModel = viewModelOf(this, this);
        initView();
        initObserver();
        initData();
        View decor = getWindow().getDecorView();
        decor.post(() -> {
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 && decor.getRootWindowInsets() != null
                    ? decor.getRootWindowInsets().getDisplayCutout() : null;
            if (cutout == null) {
                onNotchUpdate(0, 0, 0, 0);
            } else {
                onNotchUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
        });
    }

    /**
     * The view model of the class that owner's type argument names, kept by the activity: a
     * screen's fragments share the screen's.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM viewModelOf(FragmentActivity activity, Object owner) {
        Class<VM> type = (Class<VM>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                T model = super.create(modelClass);
                ((BaseViewModel) model).onCreate();
                return model;
            }
        }).get(type);
    }

    public boolean isOrientationLandscape() {
        return !App.get().isScreenVertical;
    }

    public boolean registerOrientationEventListener() {
        return false;
    }

    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080,
                isOrientationLandscape() ? AutoLayout.ScreenOrientation.LANDSCAPE : AutoLayout.ScreenOrientation.PORTRAIT);
    }

    public void initView() {
    }

    public void initObserver() {
    }

    public void initData() {
    }

    /**
     * The screen's cutout insets in pixels (all 0 without one).
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }
}
