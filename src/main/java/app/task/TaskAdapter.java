/*
 * Shows task progress rows in a list followed by a load-more footer. The adapter and its row
 * delegate share one ArrayList, so items appended or cleared by updateData are what the delegate
 * binds and counts. Rows are built from the item_task layout through a view binding of six text
 * views, and each bind sets text, colour and visibility from a TaskItem's counts and failed flag.
 */
package app.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.capp.R;

import app.base.SimpleLoadMoreAdapter;
import app.binding.DesignListBinding;
import app.download.ResourceUtils;
import app.splash.ClickListener;
import app.base.ItemBinder;
import app.base.BaseViewHolder;
import app.base.MultiTypeAdapter;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TaskAdapter extends SimpleLoadMoreAdapter {
    public final ArrayList<TaskItem> items = new ArrayList<>();

    public TaskAdapter() {
        // Passes the adapter's own list, not a copy, so the delegate sees every later change.
        registerBinder(LoadMoreType.TYPE_ONE, new TaskItemDelegate(this, items));
    }

    @Override
    public final int getItemCount() {
        // Adds one for the footer, so an empty list still has one position.
        return items.size() + 1;
    }

    // The last position holds the load-more footer.
    @Override
    public final Enum typeOfPosition(int position) {
        // With three items the count is four: positions 0 to 2 are task rows and position 3 is
        // LOAD_MORE.
        return position < getItemCount() - 1 ? LoadMoreType.TYPE_ONE : LoadMoreType.LOAD_MORE;
    }

    public static final class TaskViewHolder extends BaseViewHolder {
        public final DesignListBinding binding;

        public TaskViewHolder(DesignListBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public static final class TaskItemDelegate extends ItemBinder {
        public final List<TaskItem> items;

        public TaskItemDelegate(MultiTypeAdapter adapter, ArrayList dataList) {
            super(adapter);
            this.items = dataList;
        }

        @Override
        public final void bind(BaseViewHolder holder, int position) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            TaskItem taskItem = items.get(position);
            final DesignListBinding binding = taskViewHolder.binding;
            binding.nameText.setText(taskItem.taskId);
            binding.totalNumText.setText(String.format(Locale.getDefault(), "%s%d", new Object[]{ResourceUtils.resolveString(R.string.capp_7ea73a89a), Integer.valueOf(taskItem.totalCount)}));
            binding.timeText.setText(String.format(Locale.getDefault(), "%s%s", new Object[]{ResourceUtils.resolveString(R.string.capp_e5c609336), taskItem.resolution}));
            binding.resolutionText.setText(taskItem.taskName);
            // Hidden first so a row only shows fail text when this item's own counts turn it on.
            binding.failText.setVisibility(View.GONE);
            boolean failed = taskItem.failed;
            int total = taskItem.totalCount;
            int failCount = taskItem.failCount;
            int finished = taskItem.finishedCount;
            if (!failed) {
                binding.statusText
                        .setTextColor(ResourceUtils.resolveColor(R.color.c_blue));
                // Counts failed tasks as processed: finished 5, failed 2, total 10 shows 7/10 in
                // blue.
                binding.statusText.setText(String.format(Locale.getDefault(), "%s: %d/%d", ResourceUtils.resolveString(R.string.capp_7f4a6944c), Integer.valueOf(finished + failCount), Integer.valueOf(total)));
            } else {
                binding.statusText.setText(ResourceUtils.resolveString(R.string.capp_6bf3534e5));
                binding.statusText.setTextColor(ResourceUtils.resolveColor(R.color.N4));
                // A failed item with no failures keeps the grey status and hidden fail text;
                // otherwise the count replaces the {{_num}} placeholder.
                if (failCount > 0) {
                    binding.failText.setVisibility(View.VISIBLE);
                    binding.failText.setText(ResourceUtils.resolveString(R.string.capp_28cbef1b3).replace("{{_num}}", String.valueOf(failCount)));
                    // When every task failed, for example 10 of 10, the grey status is overridden
                    // with red and a different string.
                    if (failCount >= total) {
                        binding.statusText.setTextColor(ResourceUtils.resolveColor(R.color.red));
                        binding.statusText.setText(ResourceUtils.resolveString(R.string.capp_076b70570));
                    }
                }
            }
            binding.root.setOnClickListener(new ClickListener(taskItem, 11));
        }

        @Override
        public final int getCount() {
            // Excludes the footer, unlike the adapter's getItemCount.
            return this.items.size();
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            // Inflated with the parent for layout params but not attached, since the list attaches
            // the row itself.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task, viewGroup, false);
            // missingId is set before each lookup, so the exception names the first absent child;
            // if fail is found but name is not, it reports R.id.name.
            int missingId = R.id.fail;
            TextView failView = (TextView) ViewBindings.findChildViewById(inflate, R.id.fail);
            if (failView != null) {
                missingId = R.id.name;
                TextView nameView = (TextView) ViewBindings.findChildViewById(inflate, R.id.name);
                if (nameView != null) {
                    missingId = R.id.resolution;
                    TextView resolutionView = (TextView) ViewBindings.findChildViewById(inflate, R.id.resolution);
                    if (resolutionView != null) {
                        missingId = R.id.status;
                        TextView statusView = (TextView) ViewBindings.findChildViewById(inflate, R.id.status);
                        if (statusView != null) {
                            missingId = R.id.time;
                            TextView timeView = (TextView) ViewBindings.findChildViewById(inflate, R.id.time);
                            if (timeView != null) {
                                missingId = R.id.total_num;
                                TextView totalNumView = (TextView) ViewBindings.findChildViewById(inflate, R.id.total_num);
                                if (totalNumView != null) {
                                    return new TaskViewHolder(new DesignListBinding((ConstraintLayout) inflate, failView, nameView, resolutionView, statusView, timeView, totalNumView));
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public final void updateData(ArrayList newItems, boolean clear) {
        ArrayList current = items;
        // The old size is read before clearing so the removal notice covers every old row, for
        // example 4 rows removed from position 0.
        if (clear) {
            int size = current.size();
            current.clear();
            notifyItemRangeRemoved(0, size);
        }
        // Appends after existing rows; after a clear start is 0, otherwise with 4 rows the new
        // ones are announced from position 4, ahead of the footer.
        int start = current.size();
        current.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

}
