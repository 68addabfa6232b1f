/*
 * Base for loading drawables built from child drawables. The subclass supplies the children once
 * at construction, and the group forwards bounds, color, drawing and start/stop to them; its own
 * drawInternal draws nothing. It reports running when its base class or AnimationUtils over the
 * children says so.
 */
package widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

import anim.AnimationUtils;

public abstract class DrawableGroup extends BaseDrawable {
    public int baseColor;
    public final BaseDrawable[] children;

    @Override
    public final void drawInternal(Canvas canvas) {
    }

    public void attachChildren(BaseDrawable...drawables) {
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }

    @Override
    public final void draw(Canvas canvas) {
       super.draw(canvas);
       this.drawChildren(canvas);
    }

    public void drawChildren(Canvas canvas) {
        if(children != null)

        for(BaseDrawable child:children) {
             // Saving and restoring around each child keeps one child's canvas changes from
             // reaching the next.
             int saveCount = canvas.save();
             child.draw(canvas);

             canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (BaseDrawable item : children)
            item.setBounds(bounds);

    }

    @Override
    public final boolean isRunning() {
        boolean running;
        if(!AnimationUtils.isRunning(children) && !super.isRunning()) {
            running = false;
        } else {
            running = true;
        }

        return running;
    }

    @Override
    public final int getBaseColor() {
        return baseColor;
    }

    @Override
    public final void setBaseColor(int baseColor) {
        this.baseColor = baseColor;

        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChild(i).setBaseColor(baseColor);
        }

    }

    @Override
    public final void start() {
        super.start();
        AnimationUtils.start(children);
    }

    @Override
    public final void stop() {
        super.stop();
        AnimationUtils.stop(children);
    }

    public final int getChildCount() {
        return children == null?0:children.length;

    }

    public final BaseDrawable getChild(int index) {
        // Returns null when there are no children; otherwise the index must lie in range.
        return children == null?null:children[index];
    }

    public abstract BaseDrawable[] createChildren();

    public DrawableGroup() {
        // createChildren runs from this constructor, before subclass field initializers, so an
        // override must not rely on the subclass's own fields.
        children = createChildren();
        if(children != null) {

            int count = children.length;
            for(int i = 0; i < count; ++i) {
                // Making the group each child's callback routes the children's invalidation
                // requests through it.
                children[i].setCallback(this);
            }
        }

        // Hook called after the callbacks are set, with the same array, which may be null.
        this.attachChildren(children);
    }

}
