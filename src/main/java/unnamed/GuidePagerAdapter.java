/*
 * Pager adapter for the guide with exactly one page, a GuideFragment created in the constructor.
 * getCount is 1 and getItem(0) returns that same instance every time; any other index throws
 * IndexOutOfBoundsException from the list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendalia.lockscreen.ui.activity.GuideActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {
    final GuideActivity activity;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;

        GuideFragment page= new GuideFragment();
        fragments.add(page);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
