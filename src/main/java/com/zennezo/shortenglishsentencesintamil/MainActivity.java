/*
 * Builds the start screen from activity_main and wires four buttons so that each one starts its
 * own screen through an explicit intent. The opens calls must come after setContentView, because
 * they look the buttons up in the inflated layout.
 */
package com.zennezo.shortenglishsentencesintamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        opens(R.id.sentences_button, SentMainActivity.class);
        opens(R.id.search_button, SearchActivity.class);
        opens(R.id.random_button, RandomActivity.class);
        opens(R.id.favorites_button, FavoriteActivity.class);
    }

    /**
     * Sets a click listener that starts the given activity from this one. screen is final so that
     * the anonymous listener can capture it.
     */
    public void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
