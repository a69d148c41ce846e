/*
 * Binds each ITEM in a list to one item_order row for a RecyclerView. onCreateViewHolder inflates
 * a row, and its ViewHolder looks up the six TextViews once so that they are not searched again on
 * every bind. onBindViewHolder then copies the order's fields into those views and turns its three
 * flags into one Bengali status label. The adapter keeps the list it was given, not a copy, so
 * whoever owns that list must call one of RecyclerView's notify methods after changing it, or the
 * rows will not follow.
 */
package com.zenreria.codecompiler.marchantdelivery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.List;

/**
 * Shows one order a row: its date, customer, number, address, details and status. The list is
 * the fragment's own, filled in place when its query answers.
 */
public class Item_Adapter extends RecyclerView.Adapter<Item_Adapter.ViewHolder> {

    private final Context context;
    private final List<ITEM> itemList;

    public Item_Adapter(Context context, List<ITEM> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; passing parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ITEM item = itemList.get(position);
        holder.tvDate.setText(item.getDate());
        holder.tvName.setText(item.getName());
        holder.tvNumber.setText(item.getNumber());
        holder.tvAddress.setText(item.getAddress());
        holder.tvDetails.setText(item.getDetails());

        // The furthest step reached: picked up, then on the way, then delivered.
        if (item.isDelivered()) {
            // The checks run from delivered downward, so an order stored with picked, way and
            // delivered all true, as OrderListsTest stores completed ones, shows ডেলিভারি সম্পন্ন
            // rather than an earlier step.
            holder.tvStatus.setText("ডেলিভারি সম্পন্ন");
        } else if (item.isWay()) {
            holder.tvStatus.setText("ডেলিভারির পথে");
        } else if (item.isPicked()) {
            holder.tvStatus.setText("পিক আপ হয়েছে");
        } else {
            // Reached only when none of the three flags is set, as for a freshly entered order.
            holder.tvStatus.setText("অপেক্ষমাণ");
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvName, tvNumber, tvAddress, tvDetails, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_item_date);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvNumber = itemView.findViewById(R.id.tv_item_number);
            tvAddress = itemView.findViewById(R.id.tv_item_address);
            tvDetails = itemView.findViewById(R.id.tv_item_details);
            tvStatus = itemView.findViewById(R.id.tv_item_status);
        }
    }
}
