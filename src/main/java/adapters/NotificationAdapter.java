/*
 * Shows notifications in a RecyclerView, one row per item with its message and date.
 * onCreateViewHolder inflates item_notification, and the holder looks up both text views once.
 * onBindViewHolder writes the values of the item at the bound position into them.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;

import models.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    /**
     * The empty default is replaced in the constructor, so a null argument leaves items null;
     * getItemCount then reports zero.
     */
    private List<NotificationItem> items = new ArrayList<>();
    private Activity activity;

    public NotificationAdapter(Activity activity, List<NotificationItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }


    /**
     * Static because it needs nothing from the adapter instance.
     */
    static class NotificationHolder extends RecyclerView.ViewHolder {

        private TextView notificationText;
        private TextView date;

        NotificationHolder(View itemView) {
            super(itemView);
            notificationText = (TextView) itemView.findViewById(R.id.tvNotifications);
            date = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        NotificationItem item = items.get(position);
        // A null message or date is shown as the text "null".
        holder.notificationText.setText(item.getMessage() + "");
        holder.date.setText(item.getDate() + "");
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(view);
    }

}
