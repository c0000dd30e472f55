/*
 * Shows three tabbed pages of DynamicBankFragment in a ViewPager and lets the user pick items,
 * then returns the picks to the calling screen. onCreate sets the layout, registers with EventBus
 * and takes the selection map shared with DynamicActivity. initView then builds the tabs, the
 * fragments, the theme colour and the click handlers. onResume refreshes the current page and the
 * selected count. beanMap is filled from EventBus posts, and the same instance is handed to every
 * fragment. The send button writes the selection back and finishes with result code 1007.
 */
package com.syrovio.gallery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.adapter.BlankFragmentAdapter;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.bean.DynamicProjectBean;
import com.syrovio.gallery.bean.SerializableDynamic;
import com.syrovio.gallery.ui.fragment.DynamicBankFragment;
import com.syrovio.gallery.utils.ActivitySkipUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicProjectActivity extends BaseActivity {

    private TextView tv_send;
    private TabLayout tab;
    private ViewPager pager;
    private TextView tv_choicenum;
    private TextView tv_search;
    private RelativeLayout re_search;
    private ImageView iv_backsearch;
    private String chatid; //频道id

    private List<String> tablist;
    private List<Fragment> fragmentList;  //fragment集合
    BlankFragmentAdapter fragmentAdapter;  //viewPage适配器
    private DynamicBankFragment dynamicBankFragment;


    /**
     * Set to the current activity in onCreate, so other code can reach this screen statically.
     */
    public static DynamicProjectActivity instance;
    String search;


    @Override
    public void initView() {

        //强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so any open soft keyboard is closed when the screen
        // is built.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);


        chatid = getIntent().getStringExtra("chatid");

        tv_send = findViewById(R.id.tv_send);
        tab = findViewById(R.id.tab);
        pager = findViewById(R.id.pager);
        tv_choicenum = findViewById(R.id.tv_choicenum);
        tv_search = findViewById(R.id.tv_search);
        re_search = findViewById(R.id.re_search);
        iv_backsearch = findViewById(R.id.iv_backsearch);

        //设置主题色
        String mainColor = SpUtilCommon.getInstance(this).getMainColor();

        // The cast needs tv_send's background to be a GradientDrawable, and Color.parseColor
        // throws IllegalArgumentException if the stored main colour string cannot be parsed.
        GradientDrawable gradientDrawable = (GradientDrawable) tv_send.getBackground();
        int color = Color.parseColor(mainColor);
        gradientDrawable.setColor(color);

        tab.setupWithViewPager(pager);
        tablist = new ArrayList<String>();
        tablist.add("推荐");
        tablist.add("收藏");
        tablist.add("浏览");

        //初始化显示的Fragment
        fragmentList = new ArrayList<>();
        for (int i = 0; i < tablist.size(); i++) {
            Log.i("AASKSNN", "====012==>" + i);
            // Maps the tab index to a fragment type: index 0 gives 1, index 1 gives 3 and index 2
            // gives 4. The fallback 0 is never reached with three tabs.
            int type = 0;
            if (i == 0) {
                type = 1;
            } else if (i == 1) {
                type = 3;
            } else if (i == 2) {
                type = 4;
            }
            // All three fragments get the same beanMap object, so updates from onBeanMapEvent
            // reach every page.
            dynamicBankFragment = new DynamicBankFragment(type, search, beanMap);
            fragmentList.add(dynamicBankFragment);
        }
        // A limit of 4 is more than the three pages, so no fragment is ever torn down while
        // paging.
        pager.setOffscreenPageLimit(4);
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("AAAAA", position + "-----");
            }

            @Override
            public void onPageSelected(int position) {
                //刷新当前页
                currentpos = position;
                // The cast holds because every element added to fragmentList above is a
                // DynamicBankFragment.
                DynamicBankFragment fragment = (DynamicBankFragment) fragmentList.get(position);
                fragment.onRefreshAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        iv_backsearch.setOnClickListener(this);
        re_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the selection back into DynamicActivity's static field and also returns
                // it serialized under "choiceMap" with result code 1007.
                DynamicActivity.listBeans = listBeans;
                Intent intent = new Intent();
                SerializableDynamic serializableDynamic = new SerializableDynamic();
                Log.i("ASDFG1234", "点击时的大小setMap" + beanMap.size());
                serializableDynamic.setMap(listBeans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("choiceMap", serializableDynamic);
                intent.putExtras(bundle);
                setResult(1007, intent);
                finish();
            }
        });
    }

    /**
     * Index of the selected page; it starts at 0 to match the ViewPager's first page and is
     * updated in onPageSelected.
     */
    private int currentpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_project);

        setNoActionBar();

        instance = this;
        // Paired with the unregister in onDestroy, so events only arrive while the activity
        // exists.
        EventBus.getDefault().register(this);


        // Takes the same map object as DynamicActivity, so checking an entry here changes the
        // entry seen there too.
        listBeans = DynamicActivity.listBeans;

    }

    public static Map<Integer, DynamicProjectBean.ProductListBean> listBeans;
    /**
     * Keyed by String and passed to the fragments; its contents are replaced by onBeanMapEvent,
     * but the object itself is never replaced.
     */
    Map<String, DynamicProjectBean.ProductListBean> beanMap = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Reads fragmentList, so initView must have built the list before the first resume.
        DynamicBankFragment fragment = (DynamicBankFragment) fragmentList.get(currentpos);
        fragment.onRefreshAdapter();
        checkCount();
    }



    /**
     * ASYNC delivers on a background thread. The contents are copied into the existing map instead
     * of swapping the reference, so fragments holding beanMap see the new entries.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public Map<String, DynamicProjectBean.ProductListBean> onBeanMapEvent(Map<String, DynamicProjectBean.ProductListBean> map) {
        beanMap.clear();
        beanMap.putAll(map);
        return map;
    }


    /**
     * Counts only the entries whose getischeck is true; a null map gives 0. For example, 5 entries
     * with 2 checked shows 已选2件商品 and returns 2.
     */
    public int checkCount() {
        int count = 0;
        if (listBeans != null) {
            for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : listBeans.entrySet()) {
                if (entry.getValue().getischeck()) {
                    count++;
                }
            }
        }
        tv_choicenum.setText("已选" + count + "件商品");
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen, while both the search row and its text open
        // PreSearchActivity.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_backsearch:
                finish();
                break;
            case R.id.re_search:
            case R.id.tv_search:
                ActivitySkipUtil.skip(DynamicProjectActivity.this, PreSearchActivity.class);
                break;

        }
    }
}
