package com.ralbetec.jalnoren.vm.core.data;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.vm.core.vm.IBaseViewModel;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * A view model's data source. Its requests run on an I/O thread.
 */
public class BaseDataSource {

    protected WeakReference<IBaseViewModel> mWeakReference;

    public BaseDataSource(IBaseViewModel viewModel) {
        mWeakReference = new WeakReference<>(viewModel);
    }

    /**
     * Runs a request on an I/O thread, its answer on the main thread when observeOnMain.
     */
    public <T> ObservableTransformer<T, T> buildTransformer(boolean observeOnMain) {
        return upstream -> {
            Observable<T> request = upstream.subscribeOn(Schedulers.io());
            return observeOnMain ? request.observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)) : request;
        };
    }
}
