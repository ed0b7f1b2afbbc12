/*
 * Opens the notification and graph screens against the server and reads what they show.
 * Notification rows are read by binding fresh view holders. Pull-to-refresh is fired through the
 * swipe layout's private listener, and an unknown mobile number must end in a toast and a
 * finishing screen. LineCanvas records the graph's drawn line points, which are checked against
 * the same data fetched with a direct POST.
 */
package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bullion.cybenor.R;

import helpers.ApiUrls;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;

public class NotificationGraphTest extends StandIn {

    /**
     * Builds a new holder of view type 0 and binds the position into it, so the row's text can be
     * read without laying the list out; this relies on every row using view type 0.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void thePartysNotificationsAreShownAndPullToRefreshReplacesThem() throws Exception {
        PreferenceStore.put("MobileNo", "9000000001");
        NotificationActivity screen = open(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvHOME);
        until(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        assertEquals(2, first.getItemCount());
        assertEquals("Markets closed on 25-12-2026 for Christmas.", text(list, 1, R.id.tvNotifications));
        assertEquals("16-12-2026 18:00", text(list, 1, R.id.tvDate));

        SwipeRefreshLayout swipe = screen.findViewById(R.id.mSwipeRefreshLayout);
        // The listener field is private, so it is read by reflection and called directly, as a
        // pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        // Compares adapter identity: the refresh must install a new adapter rather than change the
        // first one.
        until(() -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void anUnknownPartyIsToldSoAndTheScreenCloses() {
        PreferenceStore.put("MobileNo", "5551234567");
        NotificationActivity screen = open(NotificationActivity.class);
        until(screen::isFinishing);
        assertEquals("No party with mobile number 5551234567", ShadowToast.getTextOfLatestToast());
    }

    /** A canvas that keeps the lines drawn on it. */
    private static class LineCanvas extends Canvas {
        /**
         * Holds only the points of the latest drawLines call, since each call overwrites it, and
         * stays null until the graph draws a line.
         */
        float[] lines;

        LineCanvas() {
            super(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLines(float[] points, Paint paint) {
            lines = points;
        }
    }

    @Test
    public void theGraphDrawsTheServersRatesOfItsScrip() throws Exception {
        Intent intent = new Intent().putExtra("scripname", "SILVER 1ST");
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        assertEquals("SILVER 1ST", ((TextView) graph.findViewById(R.id.tvTitle)).getText().toString());
        View line = graph.findViewById(R.id.graphView);
        // The view is given the same 300 by 200 bounds as the canvas, and the expected x and y
        // values below use those bounds.
        line.layout(0, 0, 300, 200);
        LineCanvas canvas = new LineCanvas();
        // Draws again on every check, because the graph has no line to draw until its data has
        // arrived.
        until(() -> {
            line.draw(canvas);
            return canvas.lines != null;
        });

        JSONArray points = new JSONObject(post(ApiUrls.GRAPH_URL, "scripname=SILVER+1ST")).getJSONArray("GraphA");
        // Each segment takes four floats (x0, y0, x1, y1), so n points give (n - 1) × 4 floats;
        // for example, 5 rates give 16.
        assertEquals((points.length() - 1) * 4, canvas.lines.length);
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < points.length(); i++) {
            min = Math.min(min, points.getJSONObject(i).getDouble("Rate"));
            max = Math.max(max, points.getJSONObject(i).getDouble("Rate"));
        }
        for (int i = 0; i < points.length() - 1; i++) {
            double rate = points.getJSONObject(i).getDouble("Rate");
            // The start y of segment i sits at index i × 4 + 1 and puts the highest rate at 0 and
            // the lowest at 200; with min 70, max 80 and rate 75 it is 200 × 5 / 10 = 100.
            assertEquals(200 * (max - rate) / (max - min), canvas.lines[i * 4 + 1], 0.01);
        }
        // The second-last float is the last segment's end x, which must reach the full width of
        // 300.
        assertEquals(300, canvas.lines[canvas.lines.length - 2], 0.01);
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With doOutput set, HttpURLConnection sends a POST whose body is the form; the whole
        // reply is then read as UTF-8 text.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
