package unnamed;

/** Told by SlideHandleController when the handle is slid to one side (1) or the other (2). */
public interface OnSlideListener {
    void onSlide(int direction);
}
