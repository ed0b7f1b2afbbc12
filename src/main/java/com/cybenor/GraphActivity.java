/*
 * Posts the scrip name to the graph address without a progress dialog, reads each Rate in the
 * GraphA array into a float array, and hands that array to LineView, which redraws. A reply of NO
 * or a Status other than 1 leaves the previous line on screen.
 */
package com.cybenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ResponseListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws the recent rates of the scrip named by the "scripname" extra as a line, oldest first.
 */
public class GraphActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private LineView lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        String scripName = getIntent().getStringExtra("scripname");
        AppUtils.setupToolbar(this, scripName);
        lineView = (LineView) findViewById(R.id.graphView);
        HashMap<String, String> param = new HashMap<>();
        // A missing extra is sent as the text null.
        param.put("scripname", "" + scripName);
        AppUtils.post(activity, null, ApiUrls.GRAPH_URL, param, this);
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);
        if (!response.getString("Status").equals("1")) {
            AppUtils.showMessage(activity, response.getString("Message"));
            return;
        }
        // getJSONArray and getDouble throw JSONException when GraphA or any Rate is absent, so one
        // bad point stops the whole update before setRates.
        JSONArray pointArray = response.getJSONArray("GraphA");
        float[] rates = new float[pointArray.length()];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = (float) pointArray.getJSONObject(i).getDouble("Rate");
        }
        lineView.setRates(rates);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A line through the rates, spread over the view's width, the lowest rate at the bottom and the
     * highest at the top.
     */
    public static class LineView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float[] rates = new float[0];

        public LineView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.rgb(13, 71, 161));
            paint.setStrokeWidth(4);
        }

        /**
         * Stores the array without copying it and calls invalidate, so onDraw later runs on the UI
         * thread with the new rates.
         */
        void setRates(float[] rates) {
            this.rates = rates;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // With one rate the step below would divide by zero, and with none the lines array
            // would have a negative size.
            if (rates.length < 2) {
                return;
            }
            float min = rates[0], max = rates[0];
            for (float rate : rates) {
                min = Math.min(min, rate);
                max = Math.max(max, rate);
            }
            // Equal rates give a range of 1, so a flat series is drawn along the top edge instead
            // of dividing by zero.
            float range = max > min ? max - min : 1;
            float step = getWidth() / (float) (rates.length - 1);
            // drawLines takes four numbers per segment, x0, y0, x1 and y1, with one segment for
            // each pair of neighbouring rates.
            float[] lines = new float[(rates.length - 1) * 4];
            for (int i = 0; i < rates.length - 1; i++) {
                lines[i * 4] = i * step;
                // Y grows downward, so the highest rate maps to 0. For example, rates 10, 20 and
                // 15 on a 300 by 100 view give step 150 and range 10, which yields the points
                // (0,100), (150,0) and (300,50).
                lines[i * 4 + 1] = getHeight() * (max - rates[i]) / range;
                lines[i * 4 + 2] = (i + 1) * step;
                lines[i * 4 + 3] = getHeight() * (max - rates[i + 1]) / range;
            }
            canvas.drawLines(lines, paint);
        }
    }
}
