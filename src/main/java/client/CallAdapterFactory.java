/*
 * Adapts Retrofit service methods whose return type is the app's reactive Call. get declines any
 * other return type, takes the body type from Call's type argument, and returns an adapter whose
 * adapt wraps the Retrofit call in an ObservableCall. Inside it, the Retrofit callback turns each
 * response or failure into exactly one emitter event.
 */
package client;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import operators.ObservableCall;
import reactive.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the HTTP service return {@link Call}: each subscription sends the request once and hands
 * on the body, or an HttpException for a status outside 2xx, or the transport error.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it asks the next
        // registered factory.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        // The cast assumes a parameterized Call; a raw Call with no type argument would throw
        // ClassCastException here. For Call<? extends Foo> the upper bound gives Foo.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Call<Object> adapt(retrofit2.Call<Object> call) {
                // A Retrofit call can be executed only once, so each run of the emitter enqueues a
                // fresh clone rather than the adapted call itself.
                return new ObservableCall<>(emitter -> call.clone().enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(retrofit2.Call<Object> sent, Response<Object> response) {
                        // isSuccessful covers codes 200 to 299; the body can be null, for example
                        // on a 204.
                        if (response.isSuccessful()) {
                            emitter.onNext(response.body());
                        } else {
                            emitter.onError(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Object> sent, Throwable error) {
                        emitter.onError(error);
                    }
                }));
            }
        };
    }
}
