/*
 * Builds the video settings panel. It shows one selectable ratio tag per template passed in the
 * "video_template" argument, and a music picker row. Each tag is labelled from its template's
 * ratio enum name, and a (tag, icon) pair is kept for it. Click listeners get the full list of
 * pairs, and the first tag is clicked programmatically so that a default ratio is always selected.
 * If a required child view is missing from the layout, binding fails with the resource name of
 * that view.
 */
package com.alvera.app.scaffold.ui.render.process.setting;

import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.base.BasePresenter;

import app.binding.FragmentVideoSettingBinding;

import com.alvera.app.scaffold.http.RenderRepository;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.app.scaffold.ui.render.template.TemplateTypeEntity;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.splash.ClickListener;

import app.download.FormatUtils;

import app.videosetting.RatioClickListener;

import androidx.viewbinding.ViewBindings;

public class VideoSettingFragment<P extends BasePresenter> extends BaseBindingFragment<FragmentVideoSettingBinding, P> {
    public static final int DEFAULT_INDEX = 0;
    public TemplateTypeEntity.TemplateEntity selectedTemplate;
    public VideoSettingListener listener;

    public interface VideoSettingListener {
    }

    // 解析形如 R16x9 的比例名称，匹配时设置图标和文字
    public static int applyRatioLabel(TextView tv, RenderRepository.SnapShotRatio snapShotRatio) {
        // Example: R9x16 gives width 9 and height 16; since 9 < 16 the vertical icon is used and
        // the text becomes "9:16". R16x9 keeps ic_ratio and shows "16:9".
        String ratioText = snapShotRatio.name();
        Pattern pattern = Pattern.compile("R(\\d+)x(\\d+)");
        Matcher matcher = pattern.matcher(ratioText);
        int ratioIcon = R.drawable.ic_ratio;
        if (matcher.find()) {
            String groupWidth = matcher.group(1);
            // Both groups are mandatory in the pattern, so after a successful find they are
            // non-null.
            Objects.requireNonNull(groupWidth);
            int width = Integer.parseInt(groupWidth);
            String groupHeight = matcher.group(2);
            Objects.requireNonNull(groupHeight);
            int height = Integer.parseInt(groupHeight);
            // Only a taller-than-wide ratio switches icons; a square ratio such as R1x1 keeps the
            // horizontal icon.
            if (width < height) {
                ratioIcon = R.drawable.ic_ratio_v;
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(ratioIcon, 0, 0, 0);
            tv.setCompoundDrawablePadding(FormatUtils.dpToPx(7));
            tv.setText(String.format(Locale.getDefault(), "%d:%d", width, height));
        }
        // When the name does not match, the TextView is left unchanged, but ic_ratio is still
        // returned, so the caller's pair always holds an icon.
        return ratioIcon;
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_video_setting, container, false);

        // id is reassigned before each lookup, so the exception at the end names the first view
        // that was not found.
        int id = R.id.ratio_layout;
        View findChildViewById = ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.select_music;
            View findChildViewById2 = ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                id = R.id.select_music_text;
                TextView mediaTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (mediaTitle != null) {
                    // The two FlexboxLayouts are the ratio tag row and the music picker row. The
                    // TextView shows the music title.
                    this.binding = new FragmentVideoSettingBinding((ConstraintLayout) view, (FlexboxLayout) findChildViewById, (FlexboxLayout) findChildViewById2, mediaTitle);

                    ArrayList<TemplateTypeEntity.TemplateEntity> templateEntities = new ArrayList<>();
                    // With no arguments the template list stays empty.
                    if (getArguments() != null) {
                        //  TemplateTypeEntity.TemplateEntity 反序列化
                        List<Parcelable> entities = getArguments().getParcelableArrayList("video_template");
                        for (Parcelable entity : entities) {
                            templateEntities.add((TemplateTypeEntity.TemplateEntity) entity);
                        }
                    }
                    ArrayList<Pair<SelectTag, Integer>> pairs = new ArrayList<>();
                    for (TemplateTypeEntity.TemplateEntity templateEntity : templateEntities) {
                        SelectTag select = new SelectTag(this.activity);
                        // Each tag is a wrap-content SelectTag, with 12dp left and 8dp top margins
                        // inside the Flexbox row.
                        select.setPaddingHorizontal(50);
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(FormatUtils.dpToPx(12), FormatUtils.dpToPx(8), 0, 0);
                        select.setLayoutParams(layoutParams);
                        // R16x9 // 16:9 ic_ratio
                        // R9x16 // 9:16  ic_ratio_v

                        int dr = applyRatioLabel(select, templateEntity.ratio);
                        // The pair keeps the tag together with the icon chosen for it, so click
                        // handling can restore or change that icon.
                        pairs.add(new Pair<>(select, dr));

                        this.binding.ratioLayout.addView(select);
                    }

                    // Listeners are attached only after every tag exists, so each listener gets
                    // the complete pairs list and its own index into templateEntities.
                    for (int i = 0; i < pairs.size(); i++) {
                        Pair<SelectTag, Integer> pair = pairs.get(i);
                        pair.first.setOnClickListener(new RatioClickListener(this, templateEntities, i, pair, pairs));
                    }
                    // Selects the first ratio by simulating a click. This needs at least one
                    // template: with an empty list, get(0) throws IndexOutOfBoundsException.
                    pairs.get(DEFAULT_INDEX).first.performClick();

                    this.binding.selectMusic.setOnClickListener(new ClickListener(this, 10));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));

    }
}
