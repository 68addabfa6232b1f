/*
 * Gathers the two answers of DesignDetailPresenter.loadDesign and builds a DesignDetailActivity's
 * page from them. loadDesign gives one kind-2 instance to both request observers, so its panos and
 * design fields collect the answers across two calls. The kind-3 instance only ends the refresh.
 * Once both fields are set, the consumer writes the header into the presenter, appends rows to
 * presenter.items, copies them into the adapter's room section, and rebuilds the navigation strip.
 */
package app.design;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvera.app.scaffold.http.data.DesignDetailData;
import com.alvera.app.scaffold.http.data.Pano720Data;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.community.detail.ClickHandler;
import app.detail.DetailItem;
import app.download.ResourceUtils;
import functions.Consumer;

/**
 * The design detail's two answers. 2: each answer as it comes (the 720 tours, then or before the
 * design); once both are in, the page is built: header, a 720-tour row, a floor-plan row and one
 * row per room, with a navigation entry per row. 3: a failure stops the refresh.
 */
public final class DesignLoadConsumer implements Consumer<Object> {
    public final DesignDetailPresenter presenter;
    public final int kind;
    private List<Pano720Data> panos;
    private DesignDetailData design;

    public DesignLoadConsumer(DesignDetailPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The view is cast to the concrete activity because the adapter, navigation strip and
        // refresh layout are its fields.
        DesignDetailActivity activity = (DesignDetailActivity) presenter.view;
        // A failure only stops the spinner, and the kind-2 instance keeps whichever answer already
        // came, so one half alone never builds the page.
        if (kind == 3) {
            activity.contentView.setRefreshing(false);
            return;
        }
        // Anything that is not a DesignDetailData is taken as the 720 list, so the answers may
        // arrive in either order.
        if (value instanceof DesignDetailData) {
            design = (DesignDetailData) value;
        } else {
            panos = (List<Pano720Data>) value;
        }
        // The first answer stores its field and returns here; the second finds both set and goes
        // on.
        if (design == null || panos == null) {
            return;
        }
        // The area is formatted in US style with one decimal, so 120.46 gives "120.5"; the style
        // is left empty.
        presenter.detail = new DesignInfo(design.getCoverPic(), design.getName(),
                String.format(Locale.US, "%.1f", design.getRealArea()), "");
        // These are the presenter's own items, which loadDesign cleared before the requests.
        List<DetailItem> rows = presenter.items;
        if (!panos.isEmpty()) {
            List<DetailItem.Picture> pictures = new ArrayList<>();
            for (Pano720Data pano : panos) {
                pictures.add(new DetailItem.Picture(pano.getStartPicUrl(), pano.getObsPlanId(), 1));
            }
            rows.add(new DetailItem(pictures, 1, ResourceUtils.resolveString(R.string.design_detail_720), null));
        }
        if (design.getFloorPlans() != null && !design.getFloorPlans().isEmpty()) {
            List<DetailItem.Picture> pictures = new ArrayList<>();
            for (DesignDetailData.FloorPlan plan : design.getFloorPlans()) {
                pictures.add(new DetailItem.Picture(plan.getFloorPlanImg(), plan.getLevelId(), 1));
            }
            rows.add(new DetailItem(pictures, 2, ResourceUtils.resolveString(R.string.design_detail_floor_plan), null));
        }
        // A room with no pictures still becomes a row, so it still gets a navigation entry.
        if (design.getRoomRenderPicVOS() != null) {
            for (DesignDetailData.RoomRenderPicVo room : design.getRoomRenderPicVOS()) {
                List<DetailItem.Picture> pictures = new ArrayList<>();
                if (room.getRenderPicVOS() != null) {
                    for (DesignDetailData.RoomPic pic : room.getRenderPicVOS()) {
                        pictures.add(new DetailItem.Picture(pic.getImage(), pic.getObsPicId(), pic.getType()));
                    }
                }
                rows.add(new DetailItem(pictures, 0, room.getRoomName(), room.getIndex()));
            }
        }
        activity.adapter.topSection.design = presenter.detail;
        activity.adapter.roomSection.items.clear();
        activity.adapter.roomSection.items.addAll(rows);
        activity.adapter.notifyDataSetChanged();
        // One navigation entry per adapter row: the header first, then each section.
        activity.navigationContent.removeAllViews();
        // Views and list are emptied together so that entry indexes stay aligned with titles.
        activity.navigationEntries.clear();
        List<String> titles = new ArrayList<>();
        titles.add(design.getName());
        for (DetailItem row : rows) {
            titles.add(row.title);
        }
        // A design with tours, no floor plans and two rooms gives four titles (name, tour title,
        // both room names), and entry 2 gets index 2.
        for (int i = 0; i < titles.size(); i++) {
            TextView entry = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.item_design_nav, activity.navigationContent, false);
            entry.setText(titles.get(i));
            entry.setOnClickListener(new ClickHandler(i, 1, activity));
            activity.navigationContent.addView(entry);
            activity.navigationEntries.add(entry);
        }
        activity.contentView.setRefreshing(false);
    }
}
