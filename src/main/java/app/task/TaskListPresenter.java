package app.task;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.RenderRepository;

public final class TaskListPresenter extends androidx.viewpager2.widget.d_2 {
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
