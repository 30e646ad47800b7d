/*
 * Fills a plain list with MarketLauncher.recommendedPackages, one row per string. A tap passes
 * that row's string to MarketLauncher.openMarket.
 */
package com.torveren.idiom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.recommend.MarketLauncher;
import com.selnonia.context.base.BaseActivity;
import com.torveren.idiom.R;

/**
 * Lists the recommended games; a tap opens the store page of that package.
 */
public class RecomAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recom_app);

        ListView listView = (ListView) findViewById(R.id.lv_recom_apps);
        // Final so the click listener can read rows back from it; simple_list_item_1 shows each
        // string as its row text.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, MarketLauncher.recommendedPackages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem(position) returns the string shown in that row, so the tapped label and
                // the string passed on always match.
                MarketLauncher.openMarket(RecomAppActivity.this, adapter.getItem(position));
            }
        });
    }
}
