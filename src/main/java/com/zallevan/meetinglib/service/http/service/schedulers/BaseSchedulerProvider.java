/*
 * Supplies computation, IO and UI schedulers, plus a transformer that applies them to an
 * Observable.
 */
package com.zallevan.meetinglib.service.http.service.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
