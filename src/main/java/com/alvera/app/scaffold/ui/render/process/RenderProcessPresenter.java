/*
 * Presents the render flow. On creation it sets NetworkConfig.durationPerCoupon to 15 and requests
 * the config, and pollStatus runs one status check for a render task, one second after it is
 * called. Every observer it subscribes is added to disposer. repository is public so the activity
 * can request the music list through it.
 */
package com.alvera.app.scaffold.ui.render.process;

import android.content.Context;

import app.base.BasePresenter;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.http.RenderRepository;

import app.callback.ResultDispatcher;


import java.util.Objects;

import java.util.concurrent.TimeUnit;

import app.render.ui.RenderProcessConsumer;

import mapper.ResultMapper;

import app.NetworkConfig;

import operators.ObservableCall;

import observer.CallbackObserver;


import reactive.Call;

import util.ObservableUtils;

import scheduler.Scheduler;

import schedulers.Schedulers;

public final class RenderProcessPresenter extends BasePresenter {
    public final RenderProcessView view;
    /**
     * Separate from the OtherRepository created in the constructor, which serves only the config
     * request.
     */
    public final RenderRepository repository = new RenderRepository();

    public boolean loaded = false;

    public RenderProcessPresenter(Context context, RenderProcessView view) {
        super(context, view);

        // This local shadows the repository field for the rest of the constructor.
        OtherRepository repository = new OtherRepository();
        this.view = view;

        // The seconds of video per coupon start at 15 until the config request below answers.
        NetworkConfig.durationPerCoupon = 15;

        Call configCall = repository.requestConfig();
        ResultMapper onConfig = new ResultMapper(20);
        ResultMapper onConfigError = ObservableUtils.createErrorHandler(21, configCall);
        CallbackObserver observer = new CallbackObserver<>(onConfig, onConfigError);
        configCall.subscribe(observer);
        disposer.add(observer);
    }

    /**
     * Each call schedules a single check on the computation scheduler; the result goes to a
     * ResultDispatcher that carries this presenter and the task id.
     */
    public final void pollStatus(String taskId) {
        Call statusCall = repository.requestLoopCheckStatus(taskId);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // subscribe to the status request one second later
        Call delayedCall = new ObservableCall<>(emitter -> scheduler.schedule(() -> statusCall.subscribe(emitter), 1L, unit));
        ResultDispatcher onStatus = new ResultDispatcher(7, this, taskId);
        RenderProcessConsumer onStatusError = new RenderProcessConsumer(this, 2);
        CallbackObserver observer = new CallbackObserver<>(onStatus, onStatusError);
        delayedCall.subscribe(observer);
        disposer.add(observer);
    }

    /**
     * Holds the id and name of one failed design. showResult matches the id against designs and
     * shows the name as the error text.
     */
    public static final class DesignItem {
        public final String id;
        public final String name;

        public DesignItem(String id, String name) {
            super();
            this.id = id;
            this.name = name;
        }
    }
}
