/*
 * Lets the user search the whole sentence collection by English text, play a result's audio on tap
 * and toggle it as a favorite on long press. A search runs on the button click and refills four
 * parallel lists (English, Tamil, audio name, original index) that the list adapter reads, so
 * element k of each list describes the same row. The original index stored for each row is the key
 * passed to the favorites database, and it is shown plus one in toasts. A banner ad loads at
 * start, and an interstitial is shown after a growing number of row taps.
 */
package com.zennezo.shortenglishsentencesintamil;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FavoritesDbHelper;
import app.ui.SentenceListAdapter;

import common.helpers.AppHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    /**
     * Kept as a pair so AppHelper.playAudio receives both the row just tapped and the one tapped
     * before it.
     */
    public View selectedView;
    public View previousView;
    public String selectedAudio;
    public EditText searchBar;
    public SentenceListAdapter resultAdapter;
    /**
     * Parallel result lists handed to resultAdapter at construction, so searches clear and refill
     * these same objects in place and then call notifyDataSetChanged.
     */
    public List<String> englishResults = new ArrayList<>();
    public List<String> tamilResults = new ArrayList<>();
    public List<String> audioResults = new ArrayList<>();
    public List<String> indexResults = new ArrayList<>();
    /**
     * Favorite sentence indices as strings, compared with indexResults entries to decide whether a
     * long press adds or removes a favorite.
     */
    public List<String> favoriteResults = new ArrayList<>();
    public FavoritesDbHelper favoritesHelper;
    /**
     * Full resource arrays read by the same position, so index i in the English, Tamil and audio
     * arrays is one sentence.
     */
    public String[] englishSentences, tamilSentences, audioFiles;
    /**
     * These alias the full arrays, so a match position found here is also the sentence's position
     * in the whole collection.
     */
    public String[] filteredEnglish, filteredTamil, filteredAudio;
    public Button searchButton;
    public Cursor favoritesCursor;
    public TextView emptyText;

    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Counts taps since the last interstitial against the threshold for the next one. The
     * threshold rises by 5 after each shown ad, so ads come after 15, then 20, then 25 taps.
     */
    public int adClickCount = 0;
    public int adClickLimit = 15;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Permits every operation on the main thread, so StrictMode does not flag disk or network
        // work done by this activity's handlers.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AppHelper.initAds(this, getResources().getString(R.string.app_id));

        adView = findViewById(R.id.adView_search);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested up front so that isLoaded can already be true when the tap
        // threshold is reached.
        interstitialAd = new InterstitialAd(this);
        String ADUNITNAME = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(ADUNITNAME);
        AdRequest ar = new AdRequest.Builder().build();
        interstitialAd.loadAd(ar);

        favoritesHelper = new FavoritesDbHelper(this, null);

        ListView lv = findViewById(R.id.lv_search);

        searchBar = findViewById(R.id.search_bar);
        emptyText = findViewById(R.id.empty);

        englishSentences = this.getResources().getStringArray(R.array.english);
        tamilSentences = this.getResources().getStringArray(R.array.tamil);
        audioFiles = this.getResources().getStringArray(R.array.audio);

        filteredEnglish = englishSentences;
        filteredTamil = tamilSentences;
        filteredAudio = audioFiles;

        searchButton = findViewById(R.id.find_button);

        // The adapter gets the result lists while they are still empty, so the list starts blank
        // and shows the empty view until a search.
        resultAdapter = new SentenceListAdapter(this, englishResults, tamilResults, audioResults, favoriteResults, indexResults);
        lv.setAdapter(resultAdapter);

        lv.setEmptyView(findViewById(R.id.empty));

        // The cursor of favorite ids of type "sent" is opened once here, kept for the activity's
        // life and closed in onDestroy.
        favoritesCursor = favoritesHelper.queryFavoriteIds("sent");

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = searchBar.getText().toString();
                // Input shorter than two characters only shows a toast and leaves the previous
                // results on screen.
                if (inputText.length() < 2){
                    Toast.makeText(SearchActivity.this,"Enter at least 2 characters to search!", Toast.LENGTH_LONG).show();
                } else{
                    englishResults.clear();
                    tamilResults.clear();
                    audioResults.clear();
                    indexResults.clear();

                    // Matching is a case-insensitive substring test, e.g. "GO" matches "Let's go
                    // home".
                    for (String line : filteredEnglish) {
                        if (line.toLowerCase().contains(inputText.toLowerCase())) {
                            englishResults.add(line);
                            // indexOf returns the first position holding this text, so if one
                            // English sentence appears twice, both matches take the first copy's
                            // Tamil, audio and index. A match at position 57 stores "57" in
                            // indexResults.
                            int e = Arrays.asList(filteredEnglish).indexOf(line);
                            tamilResults.add(filteredTamil[e]);
                            audioResults.add(filteredAudio[e]);
                            indexResults.add(String.valueOf(e));
                        }
                    }

                    // Only the no-match case changes the empty view's text; when there are matches
                    // the list hides that view.
                    if (englishResults.size() == 0){
                        emptyText.setText("No Results, Search Again!");
                    }

                    // Favorite ids from the cursor's first column are appended so the adapter can
                    // mark favorite rows.
                    if (favoritesCursor.getCount() > 0){
                        while (favoritesCursor.moveToNext()) {
                            favoriteResults.add(favoritesCursor.getString(0));
                        }
                    }
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Audio names in the resource array carry no extension, so ".mp3" is appended
                // before playback.
                selectedAudio = audioResults.get(position) + ".mp3";
                if (selectedView != null) {
                    previousView = selectedView;
                }
                selectedView = view;
                Toast.makeText(SearchActivity.this, englishResults.get(position), Toast.LENGTH_SHORT).show();
                AppHelper.playAudio(SearchActivity.this, selectedView, previousView, selectedAudio);

                adClickCount += 1;
                // The ad shows only when it has loaded and the tap count has reached the
                // threshold. If it has not loaded yet, the count keeps growing and the ad shows on
                // the first tap after loading.
                if (interstitialAd.isLoaded() && adClickCount >= adClickLimit){
                    interstitialAd.show();
                    // Once the ad is closed a fresh request is loaded, so an ad can be ready the
                    // next time the threshold is reached.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest ar = new AdRequest.Builder().build();
                            interstitialAd.loadAd(ar);
                        }
                    });
                    adClickCount = 0;
                    adClickLimit += 5;
                }
            }
        });


        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps to the sentence's index in the full collection, which is
                // the id stored in the favorites table. Toasts number sentences from 1, so index
                // 57 appears as "Sentence 58".
                String originalSentencePosition = indexResults.get(position);
                ImageView mImage = view.findViewById(R.id.imageView);
                // A sentence that is already a favorite is deleted from the database, dropped from
                // the list and shown with the outlined heart; otherwise the reverse happens.
                if (favoriteResults != null && favoriteResults.contains(originalSentencePosition)){
                    favoritesHelper.removeFavorite(Integer.parseInt(originalSentencePosition), "sent");
                    favoriteResults.remove(originalSentencePosition);
                    mImage.setImageResource(R.drawable.baseline_favorite_border_24);
                    Toast.makeText(SearchActivity.this,"Sentence " + (Integer.parseInt(originalSentencePosition) + 1) + " removed from Favorites",Toast.LENGTH_SHORT).show();

                } else{
                    favoriteResults.add(originalSentencePosition);
                    mImage.setImageResource(R.drawable.baseline_favorite_24);
                    favoritesHelper.addFavorite(Integer.parseInt(originalSentencePosition), "sent");
                    Toast.makeText(SearchActivity.this,"Sentence " + (Integer.parseInt(originalSentencePosition) + 1) + " added to Favorites",Toast.LENGTH_SHORT).show();

                }
                // Returning true consumes the long press so the normal tap handler does not also
                // run and play audio.
                resultAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The cursor is closed before the helper that opened its database.
        favoritesCursor.close();
        favoritesHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items open a web address with ACTION_VIEW, and any other item is passed to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.more_apps) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(moreAppsIntent);
        } else if (id == R.id.youtube_channel) {
            Uri uri = Uri.parse("https://www.youtube.com/examplechannel");
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(youtubeIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
