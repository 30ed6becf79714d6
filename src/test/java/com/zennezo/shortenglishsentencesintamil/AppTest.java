/*
 * Drives each screen of the app under Robolectric and checks lists, filtering, search, favourites,
 * audio playback, ads and menu links through real views and shadows. Small static helpers start a
 * screen with a "key" extra, build list rows from the adapter, and read each row's texts and icon
 * resource ids. favorites() reads the stored "sent" ids back through the same FavoritesDbHelper
 * that the screens use. The @Before method clears the shared static MediaPlayer and makes every
 * data source load, so audio state from one test cannot reach the next.
 */
package com.zennezo.shortenglishsentencesintamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.FavoritesDbHelper;
import common.helpers.AppHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * playAudio joins the domain_name string with a file name, so in the tested build that string
     * must equal this prefix for s1.mp3 to resolve to AUDIO + "s1.mp3".
     */
    static final String AUDIO = "http://localhost:8080/audio/";
    /**
     * Favourites added or removed through this helper are the ones the screens show, once they
     * reload.
     */
    FavoritesDbHelper db = new FavoritesDbHelper(RuntimeEnvironment.getApplication(), null);

    @Before
    public void audioOfEverySentenceLoads() {
        // AppHelper.mediaPlayer is static, so without this reset the next test would pause or
        // release a player left over from an earlier one.
        AppHelper.mediaPlayer = null;
        // Every source reports a 1000 ms duration and no preparation delay. prepare() therefore
        // succeeds unless a test registers an exception for that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static <T extends Activity> T start(Class<T> screen, int key) {
        // setup() runs create, start and resume, so the lists and ads are ready when it returns.
        // SentenceActivity reads key as the index of its first sentence, so 200 gives sentences
        // 201 to 300.
        return Robolectric.buildActivity(screen, new Intent().putExtra("key", key)).setup().get();
    }

    static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a new row each time, so the rows can
        // be read without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // Returns the drawable resource id the image was created from. This is how the tests tell
        // play from pause and a filled heart from an empty one.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void longPress(ListView list, View row, int position) {
        // Invokes the list's long-click listener directly, with the given row and position and an
        // id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
    }

    /**
     * Joins the stored ids in cursor order, separated by spaces. An empty result means there are
     * no favourites, and a duplicate shows twice, as in "3 3".
     */
    String favorites() {
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = db.queryFavoriteIds("sent")) {
            while (cursor.moveToNext()) {
                ids.append(cursor.getString(0)).append(' ');
            }
        }
        return ids.toString().trim();
    }

    @Test
    public void startScreenOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.sentences_button, R.id.search_button, R.id.random_button, R.id.favorites_button};
        Class<?>[] screens = {SentMainActivity.class, SearchActivity.class, RandomActivity.class, FavoriteActivity.class};
        // Each click queues one started intent, and getNextStartedActivity takes it off the queue,
        // so every button is checked against its own screen.
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void partsListOpensThePartAtItsOffset() {
        SentMainActivity parts = start(SentMainActivity.class, 0);
        ListView list = list(parts, R.id.category_lv);
        // There are 22 parts. The third row opens at key 200, which is index 2 × 100 sentences per
        // part.
        assertEquals(22, list.getAdapter().getCount());
        View third = row(list, 2);
        assertEquals("SENTENCES PART 3", text(third, R.id.lv_txt));
        list.performItemClick(third, 2, 0);
        Intent opened = shadowOf(parts).getNextStartedActivity();
        assertEquals(SentenceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(200, opened.getIntExtra("key", -1));
    }

    @Test
    public void partListsItsSentencesFiltersAndTogglesFavourites() {
        SentenceActivity part = start(SentenceActivity.class, 200);
        ListView list = list(part, R.id.lv);
        assertEquals(100, list.getAdapter().getCount());
        // Offset 200 shows sentences 201 to 300. Row 0 is numbered "201.", and row 99 holds the
        // Tamil text of sentence 300.
        assertEquals("201.", text(row(list, 0), R.id.textView_num));
        assertEquals("வாக்கியம் 300", text(row(list, 99), R.id.textView_tam));

        ((EditText) part.findViewById(R.id.editText3)).setText("250");
        // Setting the filter text alone narrows the adapter, with no button press. Only sentence
        // 250 matches "250".
        assertEquals(1, list.getAdapter().getCount());
        View found = row(list, 0);
        assertEquals("250.", text(found, R.id.textView_num));

        longPress(list, found, 0);
        // Favourites are stored by 0-based index, so sentence 250 is saved as 249.
        assertEquals("249", favorites());
        assertEquals(R.drawable.baseline_favorite_24, icon(found, R.id.imageView));
        assertEquals("Sentence 250 added to Favorites", ShadowToast.getTextOfLatestToast());
        // A row newly built from the adapter also shows the filled heart, so the favourite state
        // is kept in the adapter's data and not only in the pressed view.
        assertEquals(R.drawable.baseline_favorite_24, icon(row(list, 0), R.id.imageView));
        // A second long press on the same sentence removes it again.
        longPress(list, found, 0);
        assertEquals("", favorites());
        assertEquals(R.drawable.baseline_favorite_border_24, icon(found, R.id.imageView));
        assertEquals("Sentence 250 removed from Favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNeedsTwoCharactersAndListsMatchesOfTheWholeList() {
        SearchActivity search = start(SearchActivity.class, 0);
        ListView list = list(search, R.id.lv_search);
        EditText bar = search.findViewById(R.id.search_bar);
        bar.setText("1");
        search.findViewById(R.id.find_button).performClick();
        // A single character is refused with a toast, and the list stays empty.
        assertEquals("Enter at least 2 characters to search!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        // The query matches "Sentence 2199" despite the lower case. It searches all 2200
        // sentences, not one part of 100.
        bar.setText("sentence 2199");
        search.findViewById(R.id.find_button).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2199.", text(row(list, 0), R.id.textView_num));
        assertEquals("Sentence 2199", text(row(list, 0), R.id.textView_eng));

        bar.setText("no such sentence");
        search.findViewById(R.id.find_button).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // When nothing matches, the list's empty view shows this text.
        assertEquals("No Results, Search Again!", ((TextView) search.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void randomListsAHundredAndHandsNewFavouritesToTheAdapter() {
        RandomActivity random = start(RandomActivity.class, 0);
        ListView list = list(random, R.id.lv);
        assertEquals(100, list.getAdapter().getCount());
        View first = row(list, 0);
        // Rows come in random order, so the index is taken from the row's number. For example,
        // "57." gives index 56, which the long press must store.
        int index = Integer.parseInt(text(first, R.id.textView_num).replace(".", "")) - 1;
        longPress(list, first, 0);
        assertEquals(String.valueOf(index), favorites());
        // A freshly built row shows the filled heart, which shows that the adapter learned of the
        // new favourite.
        assertEquals(R.drawable.baseline_favorite_24, icon(row(list, 0), R.id.imageView));
    }

    @Test
    public void favouritesListsStoredSentencesAndRefreshReloads() {
        FavoriteActivity favorites = start(FavoriteActivity.class, 0);
        ListView list = list(favorites, R.id.lv_favs);
        // With no favourites stored yet, the list shows its empty view.
        assertEquals("No Favorites!", ((TextView) favorites.findViewById(R.id.empty)).getText().toString());

        db.addFavorite(5, "sent");
        db.addFavorite(7, "sent");
        // Favourites added straight to the database appear only after the refresh item reloads the
        // list.
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        // Stored index 5 is shown as Sentence 6, and every row here has a filled heart.
        assertEquals("Sentence 6", text(first, R.id.textView_eng));
        assertEquals(R.drawable.baseline_favorite_24, icon(first, R.id.imageView));

        // A long press here removes index 5 and leaves 7. The list drops to one row only after the
        // next refresh.
        longPress(list, first, 0);
        assertEquals("7", favorites());
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sentence 8", text(row(list, 0), R.id.textView_eng));
    }

    @Test
    public void tapPlaysTheSentenceAndSwitchesPlayIcons() {
        SentenceActivity part = start(SentenceActivity.class, 0);
        ListView list = list(part, R.id.lv);
        View first = row(list, 0), second = row(list, 1);
        list.performItemClick(first, 0, 0);
        // A tap shows the English sentence as a toast and starts s1.mp3 under the audio prefix.
        assertEquals("Sentence 1", ShadowToast.getTextOfLatestToast());
        ShadowMediaPlayer player = shadowOf(AppHelper.mediaPlayer);
        assertEquals(DataSource.toDataSource(AUDIO + "s1.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.drawable.outline_pause_circle_outline_24, icon(first, R.id.play_button));
        // On completion, the listener that playAudio set turns the row's icon back to play.
        player.invokeCompletionListener();
        assertEquals(R.drawable.outline_play_circle_outline_24, icon(first, R.id.play_button));

        list.performItemClick(first, 0, 0);
        // Tapping a second row releases the first player, resets the first row to play and shows
        // pause on the second row.
        list.performItemClick(second, 1, 0);
        assertEquals(R.drawable.outline_play_circle_outline_24, icon(first, R.id.play_button));
        assertEquals(R.drawable.outline_pause_circle_outline_24, icon(second, R.id.play_button));
        // Tapping the playing row again pauses the same player. Its icon turns back to play
        // because that row is also passed as the previous one.
        list.performItemClick(second, 1, 0);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(AppHelper.mediaPlayer).getState());
        assertEquals(R.drawable.outline_play_circle_outline_24, icon(second, R.id.play_button));
    }

    @Test
    public void audioThatCannotLoadShowsAToastAndKeepsThePlayIcon() {
        // The registered IOException makes loading s1.mp3 fail. playAudio then releases the
        // player, shows the toast and returns before setting the pause icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "s1.mp3"), new IOException("missing"));
        SentenceActivity part = start(SentenceActivity.class, 0);
        ListView list = list(part, R.id.lv);
        View first = row(list, 0);
        list.performItemClick(first, 0, 0);
        assertEquals("Cannot play s1.mp3", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.outline_play_circle_outline_24, icon(first, R.id.play_button));
    }

    @Test
    public void bannersLoadAndTheInterstitialShowsAfter15Then20Taps() {
        Class<?>[] screens = {SentMainActivity.class, SentenceActivity.class, SearchActivity.class, RandomActivity.class, FavoriteActivity.class};
        int[] banners = {R.id.adview, R.id.adView_word, R.id.adView_search, R.id.adView_word, R.id.adView_fav};
        for (int i = 0; i < 5; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class), 0);
            // The banner ids are paired with the screens by index. A non-null loadedRequest shows
            // that loadAd was called on that screen's banner.
            assertNotNull(((AdView) screen.findViewById(banners[i])).loadedRequest);
        }

        RandomActivity random = start(RandomActivity.class, 0);
        ListView list = list(random, R.id.lv);
        InterstitialAd ad = random.mInterstitialAd;
        int[] shownAfter = new int[36];
        for (int tap = 1; tap <= 35; tap++) {
            list.performItemClick(row(list, 0), 0, 0);
            // Idling runs the onAdClosed that show() posts to the main looper, so anything it does
            // is finished before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
            shownAfter[tap] = ad.shownCount;
        }
        // The ad first shows on tap 15 and next on tap 35, 20 taps later. Taps 16 to 34 add
        // nothing.
        assertEquals(0, shownAfter[14]);
        assertEquals(1, shownAfter[15]);
        assertEquals(1, shownAfter[34]);
        assertEquals(2, shownAfter[35]);
    }

    @Test
    public void menuLinksOpenTheirPages() {
        Class<?>[] screens = {SentenceActivity.class, SearchActivity.class, RandomActivity.class, FavoriteActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = start(screen.asSubclass(Activity.class), 0);
            // Both menu items must start an ACTION_VIEW intent that carries a URI.
            for (int item : new int[] {R.id.more_apps, R.id.youtube_channel}) {
                activity.onOptionsItemSelected(new RoboMenuItem(item));
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, page.getAction());
                assertNotNull(page.getData());
            }
        }
    }

    @Test
    public void favouritesTableKeepsDuplicatesAndSeparatesTypes() {
        // Adding the same id twice stores two rows, and one removeFavorite call deletes both of
        // them. The "word" entry is kept apart from "sent".
        db.addFavorite(3, "sent");
        db.addFavorite(3, "sent");
        db.addFavorite(4, "word");
        assertEquals("3 3", favorites());
        db.removeFavorite(3, "sent");
        assertEquals("", favorites());
        try (Cursor words = db.queryFavoriteIds("word")) {
            assertEquals(1, words.getCount());
        }
    }
}
