/*
 * Shows a list of MusicItem rows in a RecyclerView. onCreateViewHolder inflates item_music and
 * wraps its name, select and time views in an ItemTemplateBinding. onBindViewHolder fills those
 * views from the item at that position, drawing the icon background and name color in blue when
 * the item is selected. Each row gets a ClickHandler built from its position, the value 2 and this
 * adapter. The adapter reads the caller's list directly, so changes to it appear only once the
 * RecyclerView is notified.
 */
package app.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import app.community.detail.ClickHandler;
import app.download.ResourceUtils;
import itembinding.ItemTemplateBinding;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public final class MusicListAdapter extends RecyclerView.Adapter {
  /**
   * This is the caller's list itself, not a copy, because the constructor stores the reference it
   * receives.
   */
  public final List<MusicItem> items;

  public final MusicListAdapter.MusicItemListener listener;

  /**
   * The listener is stored but not used anywhere in this class.
   */
  public MusicListAdapter(ArrayList<MusicItem> items, MusicListAdapter.MusicItemListener listener) {
    super();
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder cvh, int i) {
    // The cast holds because onCreateViewHolder returns only MusicViewHolder instances.
    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder)cvh;
    MusicItem item = this.items.get(i);
    ((TextView)holder.binding.primaryText).setText(item.name);
    ItemTemplateBinding binding = holder.binding;
    String duration = item.duration;
    // A null duration hides the secondary text as INVISIBLE, so it keeps its space. The VISIBLE
    // branch is needed because a recycled holder may have been hidden.
    if(duration != null) {
      ((TextView)binding.secondaryText).setVisibility(View.VISIBLE);
      ((TextView)binding.secondaryText).setText(duration);
    }
    else {
      ((TextView)binding.secondaryText).setVisibility(View.INVISIBLE);
    }

    // Both branches set the background and the text color, since a recycled holder still carries
    // the previous item's styling.
    if(item.selected) {
      ((ImageView)binding.iconView).setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue));
      ((TextView)binding.primaryText).setTextColor(ResourceUtils.resolveColor(R.color.c_blue));
    }
    else {
      ((ImageView)binding.iconView).setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_n3));
      ((TextView)binding.primaryText).setTextColor(ResourceUtils.resolveColor(R.color.N2));
    }

    // A new ClickHandler replaces the holder's previous one on every bind. It keeps the position i
    // as it was when this row was bound.
    holder.itemView.setOnClickListener(new ClickHandler(i, 2, this));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
    // id is updated before each lookup, so the exception below names the first view that was
    // missing.
    int id = R.id.name;
    TextView name = (TextView) ViewBindings.findChildViewById(view, id);
    if(name != null) {
      id = R.id.select;
      ImageView select = (ImageView) ViewBindings.findChildViewById(view, id);
      if(select != null) {
        id = R.id.time;
        TextView time = (TextView) ViewBindings.findChildViewById(view, id);
        if(time != null) {
          // The inflated root is cast to FlexboxLayout, so item_music's root must be one. The last
          // argument, 3, is passed through as it stands.
          return new MusicViewHolder(new ItemTemplateBinding(((FlexboxLayout)view), name, select, time, 3));
        }
      }
    }

    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * The interface declares no methods.
   */
  public interface MusicItemListener {
  }

  public static final class MusicViewHolder extends RecyclerView.ViewHolder {
    public final ItemTemplateBinding binding;

    public MusicViewHolder(ItemTemplateBinding binding) {
      // The view returned by binding.root() becomes this holder's itemView.
      super(binding.root());
      this.binding = binding;
    }
  }
}
