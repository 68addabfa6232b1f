/*
 * Sets horizontal gaps for the template row: 16dp before the first item, 10dp between items, and
 * 16dp after the last.
 */
package com.alvera.app.scaffold.ui.render.template;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.download.FormatUtils;

public final class TemplateSpacingDecoration extends RecyclerView.ItemDecoration {
   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // Example with three items: position 0 gets 16dp on the left, position 1 gets 10dp on the
      // left, and position 2 gets 10dp on the left and 16dp on the right. A single item matches
      // the first branch only, so it gets no right inset.
      int position = parent.getChildAdapterPosition(view);
      if (position == 0) {
         outRect.left = FormatUtils.dpToPx(16);
      } else if (position == state.getItemCount() - 1) {
         outRect.right = FormatUtils.dpToPx(16);
         outRect.left = FormatUtils.dpToPx(10);
      } else {
         outRect.left = FormatUtils.dpToPx(10);
      }

   }
}
