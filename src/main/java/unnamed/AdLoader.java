package unnamed;

/**
 * A full-screen ad that is fetched by load() and brought up by show(). destory() releases what
 * load() built.
 */
public interface AdLoader {

    void load();

    void show();

    void destory();
}
