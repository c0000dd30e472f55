/*
 * Exercises the paged lists of orders, notices and promotions against the test server's `orders`
 * and `messages` data. Each test loads the first page of 10 and forces one load-more that fails on
 * the network and one that succeeds, which gives 12 rows. It then taps a row to check the result
 * or link. A pull-down refresh and an empty data set are covered too. `scroll` and `drag` move the
 * list; the first page arrives when the list is first brought into view.
 */
package com.syrovio.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syrovio.gallery.bean.OrderListBean;
import com.syrovio.gallery.ui.activity.CheapActivity;
import com.syrovio.gallery.ui.activity.MainActivity;
import com.syrovio.gallery.ui.activity.NotifyActivity;
import com.syrovio.gallery.ui.activity.OrderActivity;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ListsTest extends AppTestBase {

    /**
     * An explicit intent for `cls` in the test application's context.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Brings row i of the list into view (a drag that comes to rest on the last row loads more). */
    private static RecyclerView scroll(Activity a, int id, int i) {
        RecyclerView rv = a.findViewById(id);
        rv.scrollToPosition(i);
        idle();
        return rv;
    }

    /** A load more that fails on the network, then one that reaches the server. */
    private void loadMoreAfterAFailedOne(RecyclerView rv) {
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        // Dragging by two pixels less than the list's height pushes the list up almost a full
        // screen, to its last row, which triggers a load-more.
        drag(rv, 2 - rv.getHeight());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
        drag(rv, 2 - rv.getHeight());
    }

    /**
     * Clicks the on-screen row at adapter position `i`; the row must have been scrolled into view
     * first.
     */
    private static void tap(RecyclerView rv, int i) {
        click(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void orderPagesOnTheFirstDateAndReturnsTheTappedOrder() throws Exception {
        // Only orders whose chat matches the `chatid` extra are listed.
        OrderActivity a = launch(OrderActivity.class, intent(OrderActivity.class).putExtra("chatid", "chat1"));
        RecyclerView rv = scroll(a, R.id.rv_order, 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("青花瓷瓶"));
        // The order added next gets a creation time with one-second resolution. Sleeping just over
        // a second makes that time later than the moment the first page loaded. Because paging
        // keeps to the date of the first load, the new order must not appear in later pages.
        Thread.sleep(1100);
        JSONObject late = JSONObject.parseObject("{\"orderNo\":\"DD1\",\"hxAccount\":\"chat1\",\"productName\":\"新单\"}");
        late.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.data.getJSONArray("orders").add(0, late);

        loadMoreAfterAFailedOne(rv);
        rv = scroll(a, R.id.rv_order, 11);
        // 10 from the first page plus 2 from the one successful load-more; the late order is not
        // among them.
        assertEquals(12, rv.getAdapter().getItemCount());
        tap(rv, 11);
        // Tapping an order returns it to the caller as the `orderbean` extra with `RESULT_OK`, and
        // the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        OrderListBean.ListBean bean = (OrderListBean.ListBean) shadowOf(a).getResultIntent()
                .getSerializableExtra("orderbean");
        assertEquals("DD202405171012", bean.getOrderNo());
        assertEquals("刺绣屏风", bean.getProductName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void ordersAreOnlyThoseOfTheChatAndAPullDownRefreshesThem() {
        OrderActivity a = launch(OrderActivity.class, intent(OrderActivity.class).putExtra("chatid", "chat2"));
        RecyclerView rv = scroll(a, R.id.rv_order, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).containsAll(Arrays.asList("汝窑茶盏", "工笔花鸟图")));
        // Index 12 of the server's orders belongs to chat2, so renaming it shows up after a
        // refresh.
        server.data.getJSONArray("orders").getJSONObject(12).put("productName", "汝窑茶杯");
        // A downward drag of half the list's height is a pull-down refresh. It is done twice so a
        // second refresh is shown to fetch again.
        drag(rv, rv.getHeight() / 2f);
        assertTrue(texts(rv).contains("汝窑茶杯"));
        server.data.getJSONArray("orders").getJSONObject(12).put("productName", "汝窑茶碗");
        drag(rv, rv.getHeight() / 2f);
        assertTrue(texts(rv).contains("汝窑茶碗"));
    }

    @Test
    public void noticesPageAndOpenTheTappedLink() {
        NotifyActivity a = launch(NotifyActivity.class);
        RecyclerView rv = scroll(a, R.id.recyclerview_notify, 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("订单已发货"));
        loadMoreAfterAFailedOne(rv);
        rv = scroll(a, R.id.recyclerview_notify, 11);
        assertEquals(12, rv.getAdapter().getItemCount());
        // A tapped notice opens `MainActivity` with the notice's page as `linkUrl`.
        tap(rv, 11);
        Intent next = started(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/h5/msg-212.html", next.getStringExtra("linkUrl"));
    }

    @Test
    public void promotionsPageTypeThreeAndOpenTheTappedLink() {
        CheapActivity a = launch(CheapActivity.class);
        RecyclerView rv = scroll(a, R.id.recyclerview_cheap, 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("满300减50优惠券"));
        loadMoreAfterAFailedOne(rv);
        rv = scroll(a, R.id.recyclerview_cheap, 11);
        assertEquals(12, rv.getAdapter().getItemCount());
        tap(rv, 10);
        assertEquals(server.url() + "/h5/msg-311.html", started(a).getStringExtra("linkUrl"));
    }

    @Test
    public void withNoMessagesTheEmptyPanelShows() {
        // With no messages on the server, both screens hide their list and show the empty panel.
        server.data.getJSONArray("messages").clear();
        Activity[] screens = {launch(NotifyActivity.class), launch(CheapActivity.class)};
        int[] lists = {R.id.recyclerview_notify, R.id.recyclerview_cheap};
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, screens[i].findViewById(R.id.lin_nomessage).getVisibility());
            assertEquals(View.GONE, screens[i].findViewById(lists[i]).getVisibility());
        }
    }
}
