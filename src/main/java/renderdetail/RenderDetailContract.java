package renderdetail;

/**
 * View side of the render detail step (VideoCouponPresenter's view).
 */
public interface RenderDetailContract {
}
