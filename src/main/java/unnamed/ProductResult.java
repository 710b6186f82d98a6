/*
 * Carries the product entries that LoadProductsTask collects. The list starts empty so entries can
 * be added at once.
 */
package unnamed;

import com.rendalia.lockscreen.config.ConfigMgr;

import java.util.ArrayList;
import java.util.List;

public class ProductResult {
    public List<ConfigMgr.ProductInfo> products = new ArrayList<>();

    ProductResult() {
    }
}
