/*
 * Shows cancelled orders in a RecyclerView. onCreateViewHolder inflates item_cancelled_order, and
 * the holder finds its seven text views once per row. onBindViewHolder then fills them from the
 * item at the given position and colours the trade type cell by whether it reads BUY. The adapter
 * keeps the caller's list reference, so the caller must notify the adapter after changing that
 * list.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;

import models.CancelledOrderResponse.CancelledOrderItem;

import java.util.List;

public class CancelledOrderAdapter extends RecyclerView.Adapter<CancelledOrderAdapter.CancelledOrderHolder> {
    private List<CancelledOrderItem> items;
    private Activity activity;


    public CancelledOrderAdapter(Activity activity, List<CancelledOrderItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has
        // arrived.
        return (items != null ? items.size() : 0);
    }


    class CancelledOrderHolder extends RecyclerView.ViewHolder {

        private TextView srNo;
        private TextView scriptName;
        private TextView rate;
        private TextView orderDate;
        private TextView quantity;
        private TextView orderType;
        private TextView tradeType;

        public CancelledOrderHolder(View itemView) {
            super(itemView);

            srNo = (TextView) itemView.findViewById(R.id.tvSrNo);
            scriptName = (TextView) itemView.findViewById(R.id.tvScriptName);
            rate = (TextView) itemView.findViewById(R.id.tvRate);
            orderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            quantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            orderType = (TextView) itemView.findViewById(R.id.tvOrderType);
            tradeType = (TextView) itemView.findViewById(R.id.tvTradeType);

        }
    }

    /**
     * Holds only the last inflated row; onCreateViewHolder overwrites it and binding never reads
     * it.
     */
    View view;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CancelledOrderHolder holder, int position) {
        CancelledOrderItem item = items.get(position);
        // Appending "" turns numbers into text, and a null value shows as "null".
        holder.srNo.setText(item.getSrNo() + "");
        holder.scriptName.setText(item.getScriptName() + "");
        holder.orderDate.setText(item.getOrderDate() + "");
        holder.quantity.setText(item.getQuantity() + "");
        holder.rate.setText(item.getRate() + "");
        holder.orderType.setText(item.getOrderType() + "");
        holder.tradeType.setText(item.getTradeType() + "");
        // Case is ignored, so "buy" or "Buy" gets dark blue and every other value, SELL included,
        // gets red. Both branches set a colour because holders are recycled and would otherwise
        // keep the previous row's colour. The trade type must not be null here, since
        // equalsIgnoreCase is called on it.
        if (item.getTradeType().equalsIgnoreCase("BUY"))
            holder.tradeType.setBackgroundColor(activity.getResources().getColor(R.color.dark_blue));
        else
            holder.tradeType.setBackgroundColor(activity.getResources().getColor(R.color.red));
    }

    @Override
    public CancelledOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attach set to false, so layout params come
        // from the parent while RecyclerView adds the view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancelled_order, parent, false);
        return new CancelledOrderHolder(view);
    }

}
