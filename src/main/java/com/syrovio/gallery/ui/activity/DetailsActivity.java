/*
 * Product page with three fragments (product, details, comments) in a NoScrollViewPager, kept in
 * step with a CommonTabLayout in both directions. On API 21 and above, Explode is set as the
 * window's enter and exit transition before the content view is inflated.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.bean.TabEntity;
import com.syrovio.gallery.ui.fragment.CommentFragment;
import com.syrovio.gallery.ui.fragment.DetailsFragment;
import com.syrovio.gallery.ui.fragment.ProduceFragment;
import com.syrovio.gallery.widget.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity{

    public static final String TAG = "ListNormalAdapter";
    final String urlH="http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
    private CommonTabLayout mTabLayout;
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    /**
     * Tab titles whose order must match the fragment list built in initView. Both the tab data and
     * getPageTitle read this array.
     */
    private String[] mTitle = {"商品", "详情", "评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions exist only from Lollipop, so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.activity_details);
    }

    @Override
    public void initView() {
        NoScrollViewPager viewPager = findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProduceFragment());
        fragments.add(new DetailsFragment());
        fragments.add(new CommentFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        mTabLayout = findViewById(R.id.tablayout);
        for (int i=0;i<mTitle.length;i++){
            // One tab entity per title, all built with the same two zero arguments.
            mTabEntity.add(new TabEntity(mTitle[i], 0,0));
        }

        mTabLayout.setTabData(mTabEntity);
        // A page change moves the tab, and a tab tap moves the page. setCurrentItem then fires
        // onPageSelected, which selects the same tab again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // viewPager is an effectively final local variable, which is what lets this
                // anonymous class capture it.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }
    /**
     * Inner, non-static class so getPageTitle can read the activity's mTitle. It serves the
     * fragments in list order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitle by page, so the list passed in must not hold more than three
            // fragments.
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
