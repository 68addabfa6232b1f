/*
 * Gives the task list view its own type over ListContract, adding no methods.
 */
package app.task;

import app.base.ListContract;

public interface TaskListView extends
        ListContract {
}
