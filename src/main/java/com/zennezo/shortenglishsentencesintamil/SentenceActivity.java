/*
 * Shows one block of 100 sentences, chosen by the start index received in the "key" extra, with a
 * live text filter, tap-to-play audio and long-press favorites. The block is cut from the full
 * English, Tamil and audio resource arrays, favorites in that range are read from the database,
 * and both are handed to SentenceSearchAdapter. After each filter, the adapter's filtered arrays
 * replace this activity's arrays, so tap and long-press positions index the rows shown. Favorite
 * ids are positions in the full collection, found by looking up the row's English text.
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

import androidx.appcompat.app.AppCompatActivity;

import app.arrays.ArrayHelper;
import app.ui.FavoritesDbHelper;
import app.ui.SentenceSearchAdapter;
import app.util.MiscUtils;

import common.helpers.AppHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SentenceActivity extends AppCompatActivity {
    public View selectedView;
    public View previousView;

    public AdView adView;
    /**
     * sentenceOffset is the block's first index; rangeStart is inclusive and rangeEnd exclusive
     * for the slice.
     */
    public int sentenceOffset, rangeStart, rangeEnd;
    public ListView sentenceList;

    /**
     * Favorite ids within the block, as strings. This stays null when no favorites are found and
     * is shared with the adapter through its favoriteIndices field.
     */
    public String[] favoriteIndices;
    public FavoritesDbHelper favoritesHelper;


    public String[] englishSentences, tamilSentences, audioFiles;
    /**
     * The full collections, kept so a displayed row can be mapped back to its global index.
     */
    public String[] allEnglish, allTamil, allAudio;

    public String selectedAudio;

    public InterstitialAd interstitialAd;
    /**
     * Taps since the last interstitial and the threshold for the next one; the threshold grows by
     * 5 after each shown ad (15, 20, 25).
     */
    public int adClickCount = 0;
    public int adClickLimit = 15;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence);

        // Lifts all thread checks, so the database query on the main thread below is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AppHelper.initAds(this, getResources().getString(R.string.app_id));

        adView = findViewById(R.id.adView_word);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        String ADUNITNAME = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(ADUNITNAME);
        AdRequest ar = new AdRequest.Builder().build();
        interstitialAd.loadAd(ar);

        favoritesHelper = new FavoritesDbHelper(this, null);

        Bundle bundle = getIntent().getExtras();
        // Without extras, sentenceOffset keeps its default 0 and the first block is shown;
        // Bundle.getInt also returns 0 when the key is absent.
        if (bundle != null){
            sentenceOffset = bundle.getInt("key");
        }

        allEnglish = this.getResources().getStringArray(R.array.english);
        allTamil = this.getResources().getStringArray(R.array.tamil);
        allAudio = this.getResources().getStringArray(R.array.audio);

        // Both branches yield offset to offset + 100. For key 300 the slice is indices 300 to 399,
        // because copyOfRange excludes rangeEnd. If the arrays are shorter than rangeEnd,
        // copyOfRange fills the missing tail with null.
        if (sentenceOffset == 0){
            rangeStart = 0;
            rangeEnd = 100;
        } else {
            rangeStart = sentenceOffset;
            rangeEnd = sentenceOffset + 100;
        }
        englishSentences = Arrays.copyOfRange(allEnglish, rangeStart ,rangeEnd);
        tamilSentences = Arrays.copyOfRange(allTamil, rangeStart ,rangeEnd);
        audioFiles = Arrays.copyOfRange(allAudio, rangeStart ,rangeEnd);

        sentenceList = findViewById(R.id.lv);
        EditText editText = findViewById(R.id.editText3);

        // SQL BETWEEN includes both ends, so an id equal to rangeEnd (400 for block 300) is also
        // returned.
        Cursor cursor = favoritesHelper.getWritableDatabase().rawQuery("select fav_arr_id from favorites where fav_type = 'sent' and fav_arr_id between " + rangeStart +" and " + rangeEnd, null);

        if (cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                // Each row's first column, the favorite id, is appended; favoriteIndices stays
                // null when the cursor has no rows.
                favoriteIndices = ArrayHelper.add(favoriteIndices, cursor.getString(0));
            }
        }
        cursor.close();

        // The adapter gets the block arrays plus the full English array. After each call to
        // filter, the activity reads the adapter's filteredEnglish, filteredTamil and filteredIds
        // fields.
        final SentenceSearchAdapter searchAdapter = new SentenceSearchAdapter(this, englishSentences, tamilSentences, audioFiles, favoriteIndices, allEnglish);
        sentenceList.setAdapter(searchAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is lowercased with the default locale before filtering. The filtered arrays
                // then replace this activity's arrays so the click handlers index the rows that
                // are visible.
                String text = s.toString().toLowerCase(Locale.getDefault());
                searchAdapter.filter(text);
                englishSentences = searchAdapter.filteredEnglish;
                tamilSentences = searchAdapter.filteredTamil;
                audioFiles = searchAdapter.filteredIds;
            }
        });

        sentenceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current, possibly filtered, audio array, and ".mp3" is
                // appended to the stored name.
                selectedAudio = audioFiles[position] + ".mp3";
                if (selectedView != null) {
                    previousView = selectedView;
                }
                selectedView = view;
                Toast.makeText(SentenceActivity.this, englishSentences[position], Toast.LENGTH_SHORT).show();
                AppHelper.playAudio(SentenceActivity.this, selectedView, previousView, selectedAudio);

                adClickCount += 1;
                // The ad is shown only when it has loaded and the tap count has reached the
                // threshold; a fresh ad is requested once it closes.
                if (interstitialAd.isLoaded() && adClickCount >= adClickLimit){
                    interstitialAd.show();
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

        sentenceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's English text is looked up in the full array to get its global index.
                // indexOf returns the first match, so duplicate sentence texts map to the earliest
                // copy.
                List<String> allEnglishList = Arrays.asList(allEnglish);
                int pos = allEnglishList.indexOf(englishSentences[position]);
                ImageView mImage = view.findViewById(R.id.imageView);
                // Membership is tested on the string form of the index, the same form in which ids
                // are read from the cursor.
                if (favoriteIndices != null && (Arrays.asList(favoriteIndices).contains(pos + ""))){
                    favoritesHelper.removeFavorite(pos, "sent");
                    favoriteIndices = ArrayHelper.removeElements(favoriteIndices, new String[]{pos + ""});
                    mImage.setImageResource(R.drawable.baseline_favorite_border_24);
                    Toast.makeText(SentenceActivity.this, MiscUtils.newStringBuilder("Sentence ").append(pos+1).append(" removed from Favorites").toString(),Toast.LENGTH_SHORT).show();

                } else{
                    favoriteIndices = ArrayHelper.add(favoriteIndices, pos + "");
                    mImage.setImageResource(R.drawable.baseline_favorite_24);
                    favoritesHelper.addFavorite(pos, "sent");
                    Toast.makeText(SentenceActivity.this, MiscUtils.newStringBuilder("Sentence ").append(pos+1).append(" added to Favorites").toString(),Toast.LENGTH_SHORT).show();
                }
                // favoriteIndices is reassigned from ArrayHelper's return value, so the adapter's
                // field is pointed at the current array. Returning true consumes the long press so
                // the tap handler does not also run.
                searchAdapter.favoriteIndices = favoriteIndices;
                return true;
            }
        });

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
