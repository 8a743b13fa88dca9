/*
 * Declares a source of RxJava schedulers for computation, I/O and UI work, plus a generic
 * same-type transformer named applySchedulers.
 */
package com.zallevan.monitor.service.http.service.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * 类描述：线程调度器抽象基类
 */
public interface BaseSchedulerProvider {

    <T> ObservableTransformer<T, T> applySchedulers();

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
