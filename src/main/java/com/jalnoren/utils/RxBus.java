/*
 * One process-wide bus. post pushes a tag-and-event pair into a serialized publish subject.
 * register returns a stream that keeps only pairs whose tag matches, and silently drops events of
 * any other type.
 */
package com.jalnoren.utils;

import android.util.Pair;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Events under a tag, to whoever registered for the tag while subscribed.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();
    private final Subject<Pair<String, Object>, Pair<String, Object>> bus = PublishSubject.<Pair<String, Object>>create().toSerialized();

    public static RxBus get() {
        return instance;
    }

    public <T> Observable<T> register(String tag, Class<T> type) {
        return bus.filter(event -> tag.equals(event.first)).map(event -> event.second).ofType(type);
    }

    public void post(String tag, Object event) {
        bus.onNext(new Pair<>(tag, event));
    }
}
