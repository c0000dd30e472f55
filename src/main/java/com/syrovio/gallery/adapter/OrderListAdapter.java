/*
 * Binds order entries to RecyclerView rows inflated from item_order, showing the product name, the
 * price after a currency sign, and the order number after a label. One click listener is set
 * through OnItem and read at tap time, so it may be registered before or after rows bind. The list
 * is kept by reference, so outside changes appear only after the adapter is notified.
 */
package com.syrovio.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private List<OrderListBean.ListBean> list;
    private Context context;
    private JieKou jieKou;

    public OrderListAdapter(List<OrderListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface JieKou {
        void OnClick_order(int position);
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderListBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getProductName());
        // Concatenates the price string as it is, so a price of "12.50" shows as ¥12.50 and a null
        // price shows as ¥null.
        holder.tv_price.setText("¥" + bean.getPrice());
        holder.tv_order_no.setText("订单号：" + bean.getOrderNo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jieKou != null) {
                    // Reports the holder's current adapter position, which stays correct after
                    // rows shift.
                    jieKou.OnClick_order(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price, tv_order_no;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
        }
    }
}
