package unnamed;

import android.view.View;

/** Called by ScreenUtils.visitTree for a view group and each of its descendants. */
public interface ViewVisitor {
    void visit(View view);
}
