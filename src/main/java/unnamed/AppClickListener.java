/*
 * Callback that receives the AppEntry whose search result row was clicked.
 */
package unnamed;

public interface AppClickListener {
    void onAppSelected(AppEntry app);
}
