package app.task;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.RenderRepository;
import app.base.BasePresenter;

public final class TaskListPresenter extends BasePresenter {
    public String taskKey;
    public final TaskListView view;
    public final RenderRepository repository = new RenderRepository();

    /**
     * The view goes to the superclass and is also kept here.
     */
    public TaskListPresenter(AppCompatActivity host, TaskListView view) {
        super(host, view);
        this.view = view;
    }
}
