/*
 * Builds one row per English sentence, filling in the Tamil translation, a 1-based number and a
 * filled heart when that sentence is a favorite. All lists are read by the same position, so
 * tamilList and numbers must have at least as many entries as englishList.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennezo.shortenglishsentencesintamil.R;

import java.util.List;

public class SentenceListAdapter extends BaseAdapter {
	public List<String> numbers;
	public List<String> englishList = null, tamilList = null, ids = null;
	public Context context;
	public List<String> favorites;

	public SentenceListAdapter(Context context, List<String> arEnglish, List<String> arTamil, List<String> ids, List<String> favorites, List<String> numbers)
	{
		englishList = arEnglish;
		tamilList = arTamil;
		this.ids = ids;
		this.context = context;
		this.numbers = numbers;
		this.favorites = favorites;
	}

	@Override
	public int getCount () {
		return englishList.size();
	}

	@Override
	public Object getItem (int position) {
		return null;
	}

	@Override
	public long getItemId (int position) {
		return 0;
	}

	@Override
	public View getView (int position, View view, ViewGroup parent) {

		// The context must be an Activity; any other Context type fails this cast.
		LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();

		View rowView = inflater.inflate(R.layout.custom_layout, null);
		TextView  engText = rowView.findViewById(R.id.textView_eng);
		TextView  tamText = rowView.findViewById(R.id.textView_tam);
		TextView  numText = rowView.findViewById(R.id.textView_num);
		ImageView imageView = rowView.findViewById(R.id.imageView);

		if(englishList.size() > 0) {

			engText.setText(englishList.get(position));
			tamText.setText(tamilList.get(position));
			// numbers holds 0-based indices as strings: "4" is shown as "5.", and a non-numeric
			// entry throws NumberFormatException.
			numText.setText(Integer.toString(Integer.parseInt(numbers.get(position)) +1) + ".");

			if(favorites!=null && favorites.size() > 0){
				// Favorites are matched against the raw 0-based string, so favorite "4" marks the
				// row displayed as "5.".
				if(favorites.contains(numbers.get(position)))
					imageView.setImageResource(R.drawable.baseline_favorite_24);
			}

		}

		return rowView;
	}


}
