/*
 * Drives the product screens through Robolectric against the test server: the details page, the
 * product picker for chat and the product picker for dynamics. Each test launches an activity,
 * clicks or searches, then reads state back through the helpers at the end. Those helpers take the
 * ViewPager's page views, their RecyclerView rows and row checkboxes, the selection counter and
 * the visible fragment's label. Selections live in static lists on the activities, so tests that
 * use DynamicActivity.listBeans clear it first.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrovio.gallery.bean.BrowseBean;
import com.syrovio.gallery.bean.SerializableDynamic;
import com.syrovio.gallery.bean.SerializableMap;
import com.syrovio.gallery.ui.activity.ChooseProducesActivity;
import com.syrovio.gallery.ui.activity.DetailsActivity;
import com.syrovio.gallery.ui.activity.DynamicActivity;
import com.syrovio.gallery.ui.activity.DynamicProjectActivity;
import com.syrovio.gallery.ui.activity.PreSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProductsTest extends AppTestBase {

    @Test
    public void detailsTabsAndPagesFollowEachOther() {
        DetailsActivity a = launch(DetailsActivity.class);
        CommonTabLayout tabs = a.findViewById(R.id.tablayout);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The first tab's fragment is the one with a true user-visible hint right after launch.
        assertEquals("商品", shown(a));
        // The tab strip's first child holds one view per tab, so child 2 is the third tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertEquals("评价", shown(a));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Builds an 11-event drag with action codes 0 (down), 2 (move) and 1 (up), moving x
            // from 20 to 270 over 100 ms; for example i=4 is a move at x=120, time t+40.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : i == 10 ? 1 : 2, 20 + i * 25, 100, 0));
        }
        idle();
        // The page is expected to stay put after the drag, so here the page changes through the
        // tabs or setCurrentItem, not a swipe.
        assertEquals("评价", shown(a));
        pager.setCurrentItem(1);
        idle();
        // Moving the pager in code must move the tab strip too, so the two stay in step both ways.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("详情", shown(a));
    }

    @Test
    public void chooseProducesSearchesChecksAndSends() {
        ChooseProducesActivity a = launch(ChooseProducesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseProducesActivity.class).putExtra("chatid", "c1"));
        click(rows(a, 0).get(1));
        assertEquals("已选1件商品", count(a));
        search(a, "画");
        // Search filters each page separately; page 0 and page 1 each keep only names containing
        // the query.
        assertEquals("[山水画卷, 油画风景]", names(a, 0));
        assertEquals("[木刻版画, 剪纸装饰画]", names(a, 1));
        click(a.findViewById(R.id.tv_send));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SerializableMap map = (SerializableMap) shadowOf(a).getResultIntent().getSerializableExtra("map");
        // The result map is keyed by the product id's String.hashCode(), so "p102".hashCode()
        // finds the row picked before the search.
        assertEquals("山水画卷", map.getMap().get("p102".hashCode()).getProductName());
        assertEquals(1, map.getMap().size());

        Map<String, BrowseBean.ListBean> picked = new HashMap<>();
        picked.put("a", new BrowseBean.ListBean());
        picked.put("b", new BrowseBean.ListBean());
        // Posting a map on the default EventBus replaces the selection, and the counter then
        // follows that map's size (2) rather than the earlier pick.
        EventBus.getDefault().post(picked);
        assertEquals("已选2件商品", count(a));
    }

    @Test
    public void pickedProductShowsCheckedOnEveryTabAndThroughReloads() {
        // Cloning the first product with type 2 and putting it first makes the same product lead
        // both the type-0 page and the type-1 page.
        JSONObject twice = (JSONObject) server.data.getJSONArray("products").getJSONObject(0).clone();
        twice.put("type", 2);
        server.data.getJSONArray("products").add(0, twice);
        ChooseProducesActivity a = launch(ChooseProducesActivity.class);
        click(rows(a, 0).get(0));
        // The other page is not re-checked until its tab is selected, so the copy still reads
        // unchecked here.
        assertFalse(rows(a, 1).get(0).isChecked());
        click(((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).view);
        assertTrue(rows(a, 1).get(0).isChecked());
        // A query that matches nothing leaves page 1 with no rows, shown as "[]".
        search(a, "无此商品");
        assertEquals("[]", names(a, 1));
        search(a, "");
        assertTrue(rows(a, 0).get(0).isChecked());
        // A fresh load shows 10 rows; dragging up by almost the list height (2 minus its height)
        // pulls the next page, giving 12.
        assertEquals(10, list(a, 0).getAdapter().getItemCount());
        drag(list(a, 0), 2 - list(a, 0).getHeight());
        assertEquals(12, list(a, 0).getAdapter().getItemCount());
        click(rows(a, 1).get(0));
        assertEquals("已选0件商品", count(a));
        // Unchecking the copy on page 1 also removes the pick made on page 0, leaving the static
        // selection empty.
        assertTrue(ChooseProducesActivity.listBeans.isEmpty());
    }

    @Test
    public void dynamicProjectPicksThroughPreSearch() {
        // Clears the static selection so picks left by earlier tests do not show up in the count.
        DynamicActivity.listBeans.clear();
        DynamicProjectActivity a = launch(DynamicProjectActivity.class);
        click(rows(a, 0).get(0));
        assertEquals("已选1件商品", count(a));
        click(a.findViewById(R.id.re_search));
        // The search screen is started from the intent the picker fired, so the search flows back
        // to this picker.
        PreSearchActivity s = launch(PreSearchActivity.class, started(a));
        ((EditText) s.findViewById(R.id.et_search)).setText("瓷");
        ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Submitting from the keyboard's search action closes the search screen.
        assertTrue(s.isFinishing());
        assertEquals("[青花瓷瓶]", names(a, 0));
        assertEquals("[]", names(a, 1));
        // The query filters every page, so a page with no match shows "[]".
        assertEquals("[白瓷观音]", names(a, 2));
        click(a.findViewById(R.id.tv_send));
        // The picker answers with result code 1007 and the choices under "choiceMap", again keyed
        // by id hash codes.
        assertEquals(1007, shadowOf(a).getResultCode());
        SerializableDynamic map = (SerializableDynamic) shadowOf(a).getResultIntent().getSerializableExtra("choiceMap");
        assertEquals("青花瓷瓶", map.getMap().get("p101".hashCode()).getProductName());
    }

    @Test
    public void dynamicProjectKeepsTheSelectionSharedWithDynamicActivity() {
        DynamicActivity.listBeans.clear();
        DynamicProjectActivity first = launch(DynamicProjectActivity.class);
        click(rows(first, 2).get(1));
        // A second picker reads the same static DynamicActivity.listBeans, so the pick made in the
        // first one shows as checked.
        DynamicProjectActivity again = launch(DynamicProjectActivity.class);
        assertEquals("已选1件商品", count(again));
        assertTrue(rows(again, 2).get(1).isChecked());
        click(rows(again, 2).get(1));
        assertEquals("已选0件商品", count(again));
        assertTrue(DynamicActivity.listBeans.isEmpty());
    }

    /**
     * Returns the tv_fragment label of the first fragment whose user-visible hint is true, or null
     * if none is marked visible.
     */
    private static String shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return ((TextView) f.getView().findViewById(R.id.tv_fragment)).getText().toString();
            }
        }
        return null;
    }

    private static void search(Activity a, String text) {
        ((SearchView) a.findViewById(R.id.my_searchview)).setQuery(text, true);
        idle();
    }

    private static String count(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_choicenum)).getText().toString();
    }

    private static RecyclerView list(Activity a, int page) {
        // Takes the page-th child view of the pager and its rv_product list.
        return ((ViewPager) a.findViewById(R.id.pager)).getChildAt(page).findViewById(R.id.rv_product);
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, not every adapter item, and
     * returns their checkboxes in child order.
     */
    private static List<CheckBox> rows(Activity a, int page) {
        RecyclerView rv = list(a, page);
        List<CheckBox> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i).findViewById(R.id.cb_product));
        }
        return out;
    }

    private static String names(Activity a, int page) {
        // Joins the checkbox labels with List.toString, so two rows read "[a, b]" and none reads
        // "[]".
        return rows(a, page).stream().map(c -> c.getText().toString()).collect(Collectors.toList()).toString();
    }
}
