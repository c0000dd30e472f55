/*
 * Binds a list of transaction entries to RecyclerView rows inflated from item_notify, showing each
 * entry's title, content and creation time. A caller registers one click listener with
 * OnItem_notify, and each row's click handler reads that field only when tapped, so the listener
 * can be set before or after rows are bound. The list is held by reference, so later changes to it
 * show only after the caller notifies the adapter.
 */
package com.syrovio.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.bean.TransactionBean;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    private List<TransactionBean.ListBean> list;
    private Context context;
    /**
     * Null until OnItem_notify is called; taps before then are ignored.
     */
    private JieKou_notity jieKou;

    public NotifyAdapter(List<TransactionBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface JieKou_notity {
        void OnClick_notify(int position);
    }

    public void OnItem_notify(JieKou_notity jieKou) {
        this.jieKou = jieKou;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TransactionBean.ListBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jieKou != null) {
                    // Uses the holder's current adapter position rather than the bound position,
                    // which can be stale once items move.
                    jieKou.OnClick_notify(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
