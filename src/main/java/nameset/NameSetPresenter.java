/*
 * Wraps the name in a one-entry map under the key username, sends it through
 * UserRepository.updateUserInfo, and turns the outcome into a boolean for the view.
 */
package nameset;

import android.content.Context;
import android.util.ArrayMap;

import app.base.BasePresenter;

import com.alvera.app.scaffold.http.UserRepository;

import observer.CallbackObserver;

/** Saves the chosen user name (PUT /api/account/update) and reports the outcome to the view. */
public final class NameSetPresenter extends BasePresenter {
    public final NameSetView view;
    public final UserRepository repository = new UserRepository();

    public NameSetPresenter(Context context, NameSetView view) {
        super(context, view);
        this.view = view;
    }

    public void save(String name) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("username", name);
        // The returned string is ignored and any error maps to false; the observer delivers at
        // most one of the two.
        CallbackObserver<String> observer = new CallbackObserver<>(result -> view.onNameSaved(true), error -> view.onNameSaved(false));
        repository.updateUserInfo(params).subscribe(observer);
        disposer.add(observer);
    }
}
