package app.task;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.RenderRepository;
import app.base.BasePresenter;

public final class TaskPagerAdapter extends BasePresenter {
    public String taskKey;
    public final TaskItemListener listener;
    public final RenderRepository repository = new RenderRepository();

    /**
     * The listener goes to the superclass and is also kept here.
     */
    public TaskPagerAdapter(AppCompatActivity host, TaskItemListener listener) {
        super(host, listener);
        this.listener = listener;
    }
}
