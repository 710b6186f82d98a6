package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.service.DaemonService;

import unnamed.GuidePagerAdapter;

/**
 * First-run guide, one GuideFragment page: the permissions checklist and its Get-start button.
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.pager_guide);
        pager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Setup is complete: the lock service starts, told it comes from the guide.
     */
    public void startDaemonAndFinish() {
        DaemonService.startDaemonWithFlag(getApplicationContext(), true);
        finish();
    }

    public void openHomeAndFinish() {
        startActivity(new Intent(this, AppHomeActivity.class));
        finish();
    }
}
