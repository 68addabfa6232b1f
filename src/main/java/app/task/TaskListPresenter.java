package app.task;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.RenderRepository;

public final class TaskListPresenter extends androidx.viewpager2.widget.d_2 {
    public String taskKey;
    public final TaskListView listener;
    public final RenderRepository repository = new RenderRepository();

    /**
     * The listener goes to the superclass and is also kept here.
     */
    public TaskListPresenter(AppCompatActivity host, TaskListView listener) {
        super(host, listener);
        this.listener = listener;
    }
}
