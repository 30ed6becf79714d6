/*
 * Shows a list of 22 identical "Sentences" entries, one for each block of 100 sentences, and opens
 * SentenceActivity for the tapped block. The tapped position times 100 is passed under the extra
 * "key" as the block's first sentence index, which SentenceActivity turns into a 100-sentence
 * range.
 */
package com.zennezo.shortenglishsentencesintamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.PartListAdapter;

import common.helpers.AppHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SentMainActivity extends AppCompatActivity {

    public AdView adView;
    public ListView categoryList;
    public List<String> categoryNames = new ArrayList<>();
    public List<Integer> categoryNumbers = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_main);

        AppHelper.initAds(this, getResources().getString(R.string.app_id));

        adView = findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        categoryList = findViewById(R.id.category_lv);

        // The loop runs for i = 1 to 22, giving 22 rows. categoryNumbers is filled alongside, but
        // only categoryNames is given to the adapter.
        for (int i = 1; i < 23; i++) {
            categoryNumbers.add(i);
            categoryNames.add("Sentences");
        }
        PartListAdapter partAdapter = new PartListAdapter(this, categoryNames);
        categoryList.setAdapter(partAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent clicked = new Intent(SentMainActivity.this, SentenceActivity.class);
                int sentenceIndexPosition;
                // Position 2 gives 200, so the next screen shows sentences 200 to 299. Position 0
                // gives 0, the same value that i*100 yields.
                if (i == 0){
                    sentenceIndexPosition = 0;
                } else {
                    sentenceIndexPosition = i*100;
                }

                clicked.putExtra("key", sentenceIndexPosition);
                startActivity(clicked);
            }
        });
    }
}
