package com.ralbetec.jalnoren.vm.core.vm;

import io.reactivex.disposables.Disposable;

/**
 * A view model as its data sources see it: it holds their requests, which end when it is cleared.
 */
public interface IBaseViewModel {

    void addDisposable(Disposable disposable);
}
