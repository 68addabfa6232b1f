package app.callbacks;

/** A notification style: it applies itself to the builder and may prepare custom views. */
public abstract class NotificationStyle {

    public abstract void apply(BuilderAccessor builder);

    public abstract void prepareContentView();

    public abstract void prepareBigContentView();
}
