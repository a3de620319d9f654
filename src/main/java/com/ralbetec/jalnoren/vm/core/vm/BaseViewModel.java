package com.ralbetec.jalnoren.vm.core.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onCreate runs once, when the view model is made; loadData when the screen asks for its data.
 */
public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {

    private final CompositeDisposable requests = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    public void onCreate() {
    }

    public void loadData() {
    }

    @Override
    public void addDisposable(Disposable disposable) {
        requests.add(disposable);
    }

    @Override
    protected void onCleared() {
        requests.clear();
    }
}
