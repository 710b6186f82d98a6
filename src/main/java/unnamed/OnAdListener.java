package unnamed;

/** Told when an ad's data of type T has arrived, or why it has not. */
public interface OnAdListener<T> {

    void onLoaded(T ad);

    void onError(String error);
}
