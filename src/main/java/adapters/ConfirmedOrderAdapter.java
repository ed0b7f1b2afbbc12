/*
 * Shows confirmed orders in a RecyclerView. onCreateViewHolder inflates item_confirmed_order, and
 * each holder resolves its seven text views once. onBindViewHolder copies the fields of the item
 * at the bound position into them and colours the trade type cell. The list is held by reference,
 * so changes made through the caller's list only show up after the adapter is notified.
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

import models.ConfirmedOrderResponse.ConfirmedOrderItem;

import java.util.List;

public class ConfirmedOrderAdapter extends RecyclerView.Adapter<ConfirmedOrderAdapter.ConfirmedOrderHolder> {
    private List<ConfirmedOrderItem> items;
    private Activity activity;


    public ConfirmedOrderAdapter(Activity activity, List<ConfirmedOrderItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (items != null ? items.size() : 0);
    }


    class ConfirmedOrderHolder extends RecyclerView.ViewHolder {

        private TextView srNo;
        private TextView scriptName;
        private TextView rate;
        private TextView orderDate;
        private TextView quantity;
        private TextView orderType;
        private TextView tradeType;

        public ConfirmedOrderHolder(View itemView) {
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
     * Overwritten by each onCreateViewHolder call with the newest inflated row; nothing else reads
     * it.
     */
    View view;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ConfirmedOrderHolder holder, int position) {
        ConfirmedOrderItem item = items.get(position);
        // The appended "" converts non-string values to text; null becomes the literal "null".
        holder.srNo.setText(item.getSrNo() + "");
        holder.scriptName.setText(item.getScriptName() + "");
        holder.orderDate.setText(item.getOrderDate() + "");
        holder.quantity.setText(item.getQuantity() + "");
        holder.rate.setText(item.getRate() + "");
        holder.orderType.setText(item.getOrderType() + "");
        holder.tradeType.setText(item.getTradeType() + "");
        // Any casing of BUY selects dark blue, and anything else selects red. Setting the colour
        // in both branches clears the colour a reused holder had for its previous item. A null
        // trade type throws at this call, so the data must always carry one.
        if (item.getTradeType().equalsIgnoreCase("BUY"))
            holder.tradeType.setBackgroundColor(activity.getResources().getColor(R.color.dark_blue));
        else
            holder.tradeType.setBackgroundColor(activity.getResources().getColor(R.color.red));
    }

    @Override
    public ConfirmedOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to supply layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirmed_order, parent, false);
        return new ConfirmedOrderHolder(view);
    }

}
