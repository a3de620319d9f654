package com.ralbetec.jalnoren.vm.core.data;

import com.ralbetec.jalnoren.vm.core.vm.IBaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the server's reply into onResult(data, code, message). A failed request gives code -1 and
 * no data. The request belongs to the view model and ends when it is cleared.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private final IBaseViewModel viewModel;

    public BaseObserver(IBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract void onResult(T data, int code, String message);

    @Override
    public void onSubscribe(Disposable d) {
        if (viewModel != null) {
            viewModel.addDisposable(d);
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onResult(response.data, response.code, response.message);
    }

    @Override
    public void onError(Throwable e) {
        onResult(null, -1, "网络异常，请检查网络");
    }

    @Override
    public void onComplete() {
    }
}
