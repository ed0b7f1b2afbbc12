/*
 * Binds each OrderItem to an item_pending_cancel row: seven values are shown as text, and the
 * trade type cell is coloured by whether it reads BUY. The constructor casts the given Activity to
 * PendingOrderActivity, so any other activity throws ClassCastException at construction. The
 * cancel button hands the row's item back to that activity's confirmCancel, which decides what
 * follows.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.orders.PendingOrderResponse.OrderItem;

import com.bullion.cybenor.R;
import com.cybenor.PendingOrderActivity;

import java.util.List;

/**
 * RecyclerView adapter for pending orders; each row's cancel control asks the screen to confirm
 * the cancel.
 */
public class PendingOrderAdapter2 extends RecyclerView.Adapter<PendingOrderAdapter2.PendingOrderHolder> {
    private List<OrderItem> items;
    private PendingOrderActivity activity;

    public PendingOrderAdapter2(Activity activity, List<OrderItem> items) {
        this.activity = (PendingOrderActivity) activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (items != null ? items.size() : 0);
    }

    /**
     * All eight views are looked up once, when RecyclerView creates the holder, so binding only
     * sets their values.
     */
    class PendingOrderHolder extends RecyclerView.ViewHolder {

        private TextView srNo;
        private TextView scriptName;
        private TextView rate;
        private TextView orderDate;
        private TextView quantity;
        private TextView orderType;
        private TextView tradeType;
        private Button cancel;

        public PendingOrderHolder(View itemView) {
            super(itemView);

            srNo = (TextView) itemView.findViewById(R.id.tvSrNo);
            scriptName = (TextView) itemView.findViewById(R.id.tvScriptName);
            rate = (TextView) itemView.findViewById(R.id.tvRate);
            orderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            quantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            orderType = (TextView) itemView.findViewById(R.id.tvOrderType);
            tradeType = (TextView) itemView.findViewById(R.id.tvTradeType);
            cancel = (Button) itemView.findViewById(R.id.btnCancel);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(PendingOrderHolder holder, int position) {
        final OrderItem item = items.get(position);
        // Appending an empty string turns each value into text, whether it is a number or null; a
        // null value shows as the word null.
        holder.srNo.setText(item.getSrNo() + "");
        holder.scriptName.setText(item.getScriptName() + "");
        holder.orderDate.setText(item.getOrderDate() + "");
        holder.quantity.setText(item.getOrderQty() + "");
        holder.rate.setText(item.getRate() + "");
        holder.orderType.setText(item.getOrderType() + "");
        holder.tradeType.setText(item.getTradeType() + "");
        // The match ignores case, so buy or Buy also gets dark blue; anything else, including a
        // null trade type, gets red.
        holder.tradeType.setBackgroundColor(activity.getResources().getColor(
                "BUY".equalsIgnoreCase(item.getTradeType()) ? R.color.dark_blue : R.color.red));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured at bind time is passed rather than the position, so the
                // callback receives the order shown in that row.
                activity.confirmCancel(item);
            }
        });
    }

    @Override
    public PendingOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without attaching, so the row gets the
        // RecyclerView's layout parameters while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_cancel, parent, false);
        return new PendingOrderHolder(view);
    }

}
