/*
 * Shows the user's favorite sentences. loadFavorites reads saved sentence indices from the
 * favorites database and maps each one through the English, Tamil and audio string arrays into
 * parallel lists that the list adapter displays. Tapping a row plays its audio and counts toward
 * an interstitial ad. A long press toggles the sentence's favorite state in both the in-memory id
 * list and the database. The lists are cleared and refilled in place, followed by
 * notifyDataSetChanged.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.FavoritesDbHelper;
import app.ui.SentenceListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import common.helpers.AppHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    public FavoritesDbHelper sentenceDb;

    public List<String> englishList = new ArrayList<String>();
    public List<String> tamilList = new ArrayList<String>();
    public List<String> audioList = new ArrayList<String>();
    public List<String> indexList = new ArrayList<String>();
    /**
     * Sentence indices currently marked favorite, stored as strings. The long-press handler tests
     * membership here to decide whether to add or remove.
     */
    public List<String> favoriteIds = new ArrayList<String>();

    public SentenceListAdapter adapter;

    public AdView mAdView;

    public InterstitialAd mInterstitialAd;

    public String[] englishArray;
    public String[] tamilArray;
    public String[] audioFiles;
    public String[] englishTexts;
    public String[] tamilTexts;
    public String[] audioNames;
    public String pendingAudio;
    public View currentView;
    public View previousView;
    public TextView emptyText;

    /**
     * adInterval is the number of taps needed before an interstitial is shown, and clicksSinceAd
     * counts taps since the last one. The interval grows by 5 after each showing.
     */
    public int adInterval = 15, clicksSinceAd = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // Sets a permit-all StrictMode policy on the current main thread, so disk or network work
        // done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String APP_ID = getResources().getString(R.string.app_id);
        AppHelper.initAds(this, APP_ID);
        mAdView = findViewById(R.id.adView_fav);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        final String INTERSTITIAL_CODE = getResources().getString(R.string.interstitial_code);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_CODE);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        sentenceDb = new FavoritesDbHelper(this, null);

        ListView lv = findViewById(R.id.lv_favs);
        lv.setEmptyView(findViewById(R.id.empty));
        emptyText = findViewById(R.id.empty);

        englishArray = getResources().getStringArray(R.array.english);
        tamilArray = getResources().getStringArray(R.array.tamil);
        audioFiles = getResources().getStringArray(R.array.audio);

        // All three arrays are indexed by sentence number, and loadFavorites looks each stored
        // index up in them, so index n must mean the same sentence in all three.
        englishTexts = englishArray;
        tamilTexts = tamilArray;
        audioNames = audioFiles;
        adapter = new SentenceListAdapter(FavoriteActivity.this, englishList, tamilList, audioList, favoriteIds, indexList);
        lv.setAdapter(adapter);

        loadFavorites();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pendingAudio = audioList.get(i) + ".mp3";
                // Keeps the previously tapped row so that playAudio receives both the new and the
                // old row view. On the first tap, previousView stays null.
                if (currentView != null) {
                    previousView = currentView;
                }
                currentView = view;
                Toast.makeText(FavoriteActivity.this, englishList.get(i), Toast.LENGTH_SHORT).show();
                AppHelper.playAudio(FavoriteActivity.this, currentView, previousView, pendingAudio);

                clicksSinceAd++;
                // Example: with adInterval 15, the ad appears on the 15th tap if it is loaded. If
                // not, the count keeps rising and the ad shows on the first later tap after
                // loading finishes. After showing, the counter resets and the next threshold is
                // 20, then 25.
                if (mInterstitialAd.isLoaded()) {
                    if (clicksSinceAd >= adInterval) {
                        mInterstitialAd.show();
                        // Closing the ad starts loading the next one, so isLoaded can become true
                        // again.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                        clicksSinceAd = 0;
                        adInterval += 5;
                    }
                }
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // indexList holds this row's sentence number as a string, the same form
                // favoriteIds stores, so contains compares like with like.
                String itemIndex = indexList.get(i);
                ImageView itemImage = view.findViewById(R.id.imageView);

                if (favoriteIds != null && favoriteIds.contains(itemIndex)) {
                    // Toggling changes only the icon, favoriteIds and the database. The row itself
                    // stays in the lists until loadFavorites runs again, for example from the
                    // refresh menu item.
                    sentenceDb.removeFavorite(Integer.parseInt(itemIndex), "sent");

                    favoriteIds.remove(itemIndex);

                    itemImage.setImageResource(R.drawable.baseline_favorite_border_24);

                    // Sentence numbers shown to the user start at 1, so stored index 0 is reported
                    // as sentence 1.
                    Toast.makeText(FavoriteActivity.this,
                            "Sentence " + (Integer.parseInt(itemIndex) + 1) + " removed from Favorites",
                            Toast.LENGTH_SHORT).show();

                } else {
                    favoriteIds.add(itemIndex);

                    itemImage.setImageResource(R.drawable.baseline_favorite_24);

                    sentenceDb.addFavorite(Integer.parseInt(itemIndex), "sent");

                    Toast.makeText(FavoriteActivity.this,
                            "Sentence " + (Integer.parseInt(itemIndex) + 1) + " added to Favorites",
                            Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();
                return true;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fav_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.more_apps) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }else if (id == R.id.youtube_channel) {
            Uri uri = Uri.parse("https://www.youtube.com/examplechannel");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        }else if(id == R.id.refresh){
            loadFavorites();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadFavorites() {
        // Each row carries a sentence index in column 0, which is used directly as an array index,
        // so it must be within range of the resource arrays.
        Cursor cursor = sentenceDb.queryFavoriteIds("sent");

        englishList.clear();
        tamilList.clear();
        audioList.clear();
        indexList.clear();
        favoriteIds.clear();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int index = cursor.getInt(0);

                englishList.add(englishTexts[index]);
                tamilList.add(tamilTexts[index]);

                audioList.add(audioNames[index]);

                indexList.add(String.valueOf(index));
                favoriteIds.add(cursor.getString(0));

            }

        }else{
            // Set only when the query returns nothing. The list shows this empty view only while
            // it has no rows.
            emptyText.setText("No Favorites!");
        }
        cursor.close();

        adapter.notifyDataSetChanged();
    }
}
