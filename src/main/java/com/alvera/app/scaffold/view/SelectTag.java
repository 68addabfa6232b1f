package com.alvera.app.scaffold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.alvera.capp.R;

import androidx.core.content.res.ResourcesCompat;
import app.download.FormatUtils;

public class SelectTag extends AppCompatTextView {

    /**
     * -1 means use R.dimen.tag_padding_horizontal. Only values above 0 override it, so 0 also
     * falls back.
     */
    public int paddingHorizontal = -1;
    public boolean selected = false;

    public SelectTag(AppCompatActivity activity) {
        super(activity);
        applyPadding();
    }

    public SelectTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPadding();
    }

    public SelectTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding();
    }

    public final void applyPadding() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = getResources().getDimensionPixelSize(R.dimen.tag_padding_horizontal);
        if (paddingHorizontal > 0) {
            // paddingHorizontal is taken in dp, so 12 becomes dpToPx(12) pixels.
            horizontal = FormatUtils.dpToPx(paddingHorizontal);
        }
        int vertical = getResources().getDimensionPixelSize(R.dimen.tag_padding_vertical);
        setPadding(horizontal, vertical, horizontal, vertical);
        // Each call resets the tag to unselected, so setPaddingHorizontal also clears a selection.
        setSelect(false);
    }

    public void setPaddingHorizontal(int horizontal) {
        paddingHorizontal = horizontal;
        applyPadding();
    }

    public void setSelect(boolean select) {
        selected = select;
        if (select) {
            setTextColor(getResources().getColor(R.color.c_blue));
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_filter_tag_selected, getContext().getTheme()));
        } else {
            setTextColor(getResources().getColor(R.color.N1));
            setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.bg_filter_tag, getContext().getTheme()));
        }
    }
}
