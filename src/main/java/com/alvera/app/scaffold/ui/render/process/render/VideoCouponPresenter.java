/*
 * Starts loading the coupon list as soon as it is constructed. The result goes to a shared
 * multiplexing callback, and failures go to an error handler bound to the same call. The
 * subscription is added to the inherited disposer, so it is released along with the presenter's
 * other subscriptions.
 */
package com.alvera.app.scaffold.ui.render.process.render;

import observer.CallbackObserver;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import app.callbacks.MultiplexCallback;

import com.alvera.app.scaffold.http.RenderRepository;

import mapper.ResultMapper;

import java.util.ArrayList;

import renderdetail.RenderDetailContract;

import util.ObservableUtils;

import reactive.Call;


public final class VideoCouponPresenter extends BasePresenter {
    public final RenderRepository repository;
    public final RenderDetailContract view;
    public int snapshotType;
    /**
     * Five groups of five integer codes, kept beside the mutable snapshotType field.
     */
    public final Integer[][] snapshotTypes = {{453, 454, 450, 451, 452}, {489, 490, 491, 492, 493}, {386, 389, 409, 410, 411}, {385, 388, 406, 407, 408}, {561, 562, 563, 564, 565}};
    public final ArrayList coupons = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();

    public VideoCouponPresenter(AppCompatActivity activity, final RenderDetailContract view) {
        super(activity, view);
        this.repository = new RenderRepository();
        this.view = view;

        Call call = repository.requestCouponList();
        // Selector 17 tells the shared MultiplexCallback which handler on this presenter gets the
        // coupon list.
        MultiplexCallback callback = new MultiplexCallback(this, 17);
        ResultMapper errorHandler = ObservableUtils.createErrorHandler(24, call);
        CallbackObserver observer = new CallbackObserver<>(callback, errorHandler);
        // Subscribing here starts the request. The observer is then added to the disposer so that
        // a reply arriving after teardown can be cancelled.
        call.subscribe(observer);
        disposer.add(observer);
    }
}
