/*
 * Shows 100 sentences picked at random from the resource arrays, with a search box that filters
 * them. It also has the same tap-to-play, interstitial-ad and long-press favorite behavior as the
 * favorites screen. onCreate builds the random lists, copies them into arrays, loads saved
 * favorite indices into a string array and hands everything to a search adapter. After each
 * filter, the adapter's filtered arrays are copied back into the activity's fields, so click
 * positions index the filtered rows rather than the original ones.
 */
package com.zennezo.shortenglishsentencesintamil;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.arrays.ArrayHelper;
import app.ui.FavoritesDbHelper;
import app.ui.SentenceSearchAdapter;

import androidx.appcompat.app.AppCompatActivity;

import common.helpers.AppHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class RandomActivity extends AppCompatActivity {

    /**
     * Filled only during onCreate with the random picks. Later lookups go through the array copies
     * instead.
     */
    public List<String> englishList = new ArrayList<String>();
    public List<String> tamilList = new ArrayList<String>();
    public List<String> audioList = new ArrayList<String>();
    /**
     * Favorite sentence indices as strings, rebuilt through ArrayHelper calls. It starts null,
     * which the long-press check guards against.
     */
    public String[] favoriteIds;

    public AdView mAdView;

    public InterstitialAd mInterstitialAd;

    public String pendingAudio;
    public View currentView;
    public View previousView;
    public FavoritesDbHelper sentenceDb;

    /**
     * These hold the rows currently shown and are replaced by the adapter's filtered arrays after
     * each search. The Source arrays keep every sentence in resource order.
     */
    public String[] englishArray;
    public String[] tamilArray;
    public String[] audioArray;
    public String[] englishSource;
    public String[] tamilSource;
    public String[] audioSource;

    public int adInterval = 15, clicksSinceAd = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String APP_ID = getResources().getString(R.string.app_id);
        AppHelper.initAds(this, APP_ID);

        mAdView = findViewById(R.id.adView_word);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        final String INTERSTITIAL_CODE = getResources().getString(R.string.interstitial_code);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_CODE);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        sentenceDb = new FavoritesDbHelper(this, null);

        englishSource = getResources().getStringArray(R.array.english);
        tamilSource = getResources().getStringArray(R.array.tamil);
        audioSource = getResources().getStringArray(R.array.audio);

        Random random = new Random();

        // Draws 100 rows, each from indices 0 to 1998, since nextInt excludes its bound. The draws
        // are independent, so a sentence can appear more than once.
        int loopCount = 100;
        int loopLimit = 1999;

        for(int i = 0; i < loopCount; i++){
            int res = random.nextInt(loopLimit);
            englishList.add(englishSource[res]);
            tamilList.add(tamilSource[res]);
            audioList.add(audioSource[res]);
        }

        // Copies the picks into arrays. The adapter and click handlers work on these, not on the
        // lists.
        englishArray = englishList.toArray(new String[englishList.size()]);
        tamilArray = tamilList.toArray(new String[tamilList.size()]);
        audioArray = audioList.toArray(new String[audioList.size()]);

        final ListView lv = findViewById(R.id.lv);
        final EditText editText = findViewById(R.id.editText3);
        Cursor cursor = sentenceDb.queryFavoriteIds("sent");

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Appends each stored index as a string. When the query returns no rows, the array
                // stays null.
                favoriteIds = ArrayHelper.add(favoriteIds, cursor.getString(0));
            }
        }
        cursor.close();

        final SentenceSearchAdapter adapter = new SentenceSearchAdapter(this, englishArray, tamilArray, audioArray, favoriteIds, englishSource);
        lv.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The text is lowercased with the default locale before filtering.
                String text = editable.toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);

                // Keeps the click handlers in step with what the list shows: after filtering,
                // position i refers to the i-th filtered row.
                englishArray = adapter.filteredEnglish;
                tamilArray = adapter.filteredTamil;
                audioArray = adapter.filteredIds;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: if a search leaves three rows, tapping the second reads audioArray[1]
                // from the filtered arrays and plays that name with .mp3 appended.
                pendingAudio = audioArray[i] + ".mp3";
                if (currentView != null) {
                    previousView = currentView;
                }
                currentView = view;
                Toast.makeText(RandomActivity.this, englishArray[i], Toast.LENGTH_SHORT).show();
                AppHelper.playAudio(RandomActivity.this, currentView, previousView, pendingAudio);

                // Same schedule as the favorites screen: the first ad comes at 15 counted taps
                // once it is loaded, and the threshold then rises by 5 each time an ad shows.
                clicksSinceAd++;
                if (mInterstitialAd.isLoaded()) {
                    if (clicksSinceAd >= adInterval) {
                        mInterstitialAd.show();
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

                // Recovers the sentence number by finding its English text in the full source
                // array. indexOf returns the first match, so duplicate texts map to the earliest
                // index, and a text not found gives -1.
                int itemIndex = Arrays.asList(englishSource).indexOf(englishArray[i]);

                ImageView itemImage = view.findViewById(R.id.imageView);

                // Indices are compared as strings, matching the form read from the database.
                if (favoriteIds != null && Arrays.asList(favoriteIds).contains("" + itemIndex)) {
                    sentenceDb.removeFavorite(itemIndex, "sent");
                    // Rebuilds the array without that index by reassigning the field.
                    favoriteIds = ArrayHelper.removeElements(favoriteIds, new String[]{"" + itemIndex});

                    itemImage.setImageResource(R.drawable.baseline_favorite_border_24);

                    Toast.makeText(RandomActivity.this,
                            "Sentence " + (itemIndex + 1) + " removed from Favorites",
                            Toast.LENGTH_SHORT).show();

                } else {
                    favoriteIds = ArrayHelper.add(favoriteIds, "" + itemIndex);

                    itemImage.setImageResource(R.drawable.baseline_favorite_24);

                    sentenceDb.addFavorite(itemIndex, "sent");

                    Toast.makeText(RandomActivity.this,
                            "Sentence " + (itemIndex + 1) + " added to Favorites",
                            Toast.LENGTH_SHORT).show();
                }

                // The field was reassigned above, so the adapter is given the current array here.
                adapter.favoriteIndices = favoriteIds;
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each link item opens its address with an ACTION_VIEW intent, leaving the choice of app
        // to the system.
        if (id == R.id.more_apps) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
        }else if (id == R.id.youtube_channel) {
                Uri uri = Uri.parse("https://www.youtube.com/examplechannel");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
