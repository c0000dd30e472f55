/*
 * Product picker with four tabs. Each tab is a BlankFragment2 that receives the chat id and the
 * same beanMap instance. Selection changes reach this activity as a Map event on EventBus, which
 * refills beanMap and updates the counter label. Search text is posted as String events. The send
 * button posts a copy of the selection and returns the static listBeans to the caller wrapped in a
 * SerializableMap, then finishes.
 */
package com.syrovio.gallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.gallery.R;
import com.syrovio.gallery.adapter.BlankFragmentAdapter;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.bean.BrowseBean;
import com.syrovio.gallery.bean.SerializableMap;
import com.syrovio.gallery.ui.fragment.BlankFragment2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseProducesActivity extends BaseActivity {
    /**
     * Points at the most recently created instance of this activity.
     */
    public static ChooseProducesActivity instance = null;
    private TabLayout tab;
    private SearchView my_searchView;
    private ViewPager pager;
    private BlankFragment2 blankFragment2;
    private List<String> tablist;
    private List<Fragment> fragmentList;
    BlankFragmentAdapter fragmentAdapter;
    private String chatid;
    private TextView tv_send,tv_choicenum;
    String search;
    /**
     * One map shared by reference with every tab fragment. It is refilled in place and never
     * replaced.
     */
    Map<String, BrowseBean.ListBean> beanMap = new HashMap<>();
    boolean isFirst = false;
    /**
     * Static selection keyed by Integer. onCreate replaces it, so each new picker starts empty.
     * checkCount reads it, and the send button returns it as the result.
     */
    public static Map<Integer, BrowseBean.ListBean> listBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_produces);
        setTitleTextNoLine("选择商品");
        instance = this;
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        listBeans =new HashMap<Integer, BrowseBean.ListBean>();
    }

    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        chatid = getIntent().getStringExtra("chatid");
        tv_send = findViewById(R.id.tv_send);
        tab = findViewById(R.id.tab);
        pager = findViewById(R.id.pager);
        tv_choicenum = findViewById(R.id.tv_choicenum);
        my_searchView = findViewById(R.id.my_searchview);
        //搜索框背景
        View searchplate = my_searchView.findViewById(R.id.search_plate);
        if (searchplate != null) {
            searchplate.setBackgroundColor(Color.TRANSPARENT);
        }
        tab.setupWithViewPager(pager);
        tablist= new ArrayList<>();
        tablist.add("我的足迹");
        tablist.add("我的收藏");
        tablist.add("购物车");
        tablist.add("我的购买");
        fragmentList = new ArrayList<>();
        for (int i=0;i<tablist.size();i++){
            Log.i("GETDAGTBPOW", "----tyoe---->" + (i + 1));
            // Type strings "1" to "4" follow the tab order above. All four fragments get the same
            // chatid and beanMap.
            blankFragment2 = new BlankFragment2("" + (i + 1), chatid,beanMap,search);
            fragmentList.add(blankFragment2);
        }
        Log.i("GETDAGTBPOW", "----1---->" + tablist.size());
        Log.i("GETDAGTBPOW", "----2---->" + fragmentList.size());
        // With four pages, a limit of 4 keeps every fragment alive, so the fragment cast in
        // onPageSelected always has a live view to refresh.
        pager.setOffscreenPageLimit(4);
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BlankFragment2 fragment = (BlankFragment2) fragmentList.get(position);
                // Refreshes the newly shown tab so that it reflects selections made in other tabs.
                fragment.onRefreshAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is posted because this activity also receives Map events: onBeanMapEvent
                // clears beanMap before putAll, so posting beanMap itself would leave it empty.
                EventBus.getDefault().post(new HashMap<>(beanMap));
                Intent intent = new Intent();
                SerializableMap serializableMap = new SerializableMap();
                Log.i("ASDFG1234","点击时的大小setMap"+beanMap.size());

                // The result carries listBeans, not beanMap, under the bundle key "map".
                serializableMap.setMap(ChooseProducesActivity.listBeans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", serializableMap);
                intent.putExtras(bundle);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        my_searchView.setIconifiedByDefault(false);
        my_searchView.setSubmitButtonEnabled(false);
        my_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submitted query is posted as a String event. Returning false leaves
                // SearchView's default handling in place.
                EventBus.getDefault().post(s);
                Log.i("nmndlmy", "cccc++++++++++++cccccc" + s);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box posts an event, with "". Other edits post nothing until
                // the query is submitted.
                if (newText.equals("")) {
                    EventBus.getDefault().post("");
                }
                return false;
            }
        });
    }
    /**
     * MAIN delivers the event on the UI thread, which the label needs. The map is refilled in place
     * so fragments holding it see the new contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public Map<String, BrowseBean.ListBean> onBeanMapEvent(Map<String, BrowseBean.ListBean> map) {
        // Refilled in place, so fragments holding beanMap see the new selection. tv_choicenum then
        // shows its size.
        beanMap.clear();
        beanMap.putAll(map);
        tv_choicenum.setText("已选" + beanMap.size() + "件商品");
        Log.i("MAPDESIZE", "===beanMap===>" + beanMap.size());
        return map;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts the entries in listBeans whose getischeck() is true and writes that count to the same
     * label onBeanMapEvent uses, so whichever runs last decides the text.
     */
    public void checkCount() {

        int selectCount = 0;
        for (Map.Entry<Integer, BrowseBean.ListBean> entry :listBeans.entrySet()) {
            if (entry.getValue().getischeck()) {
                selectCount++;
            }
        }
        tv_choicenum.setText("已选" + selectCount + "件商品");
        Log.i("选中的数量", selectCount + "--------");
    }
}
