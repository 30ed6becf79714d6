/*
 * Filters a list of English sentences by case-insensitive substring, carrying along the Tamil text
 * and id at the same index as each match. filter rebuilds the filtered arrays and notifies the
 * list view. getView then numbers each shown sentence by its position in originalEnglish and marks
 * it if that 0-based position is listed in favoriteIndices.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SentenceSearchAdapter extends BaseAdapter {
	public List<String> englishList = null;
	public String[] allTamil, allIds;
	/**
	 * filteredIds stays null until filter first runs.
	 */
	public String[] filteredEnglish, filteredTamil, filteredIds;
	public Context context;
	public String currentNumber;
	public String[] originalEnglish;
	public String[] favoriteIndices;

	public SentenceSearchAdapter(Context context, String[] arrE, String[] arrT, String[] ids, String[] fav, String[] originalEnglish)
	{
		englishList = Arrays.asList(arrE);
		allTamil = arrT;
		allIds = ids;
		filteredEnglish = arrE;
		filteredTamil = arrT;
		this.context = context;
		this.originalEnglish = originalEnglish;
		favoriteIndices = fav;
	}
	public void filter(String key)
	{
		key = key.toLowerCase(Locale.getDefault());
		List<String> fE = new ArrayList<String>();
		List<String> fT = new ArrayList<String>();
		List<String> fID = new ArrayList<String>();
		// i counts positions in englishList so that allTamil[i] and allIds[i] stay aligned with
		// each entry.
		int i = 0;
		for (String es : englishList)
		{
			// An empty key matches every entry and restores the full list.
			if (es.toLowerCase().contains(key))
			{
				fE.add(es);
				fT.add(allTamil[i]);
				fID.add(allIds[i]);
			}
			i++;
		}
		filteredEnglish = new String[fE.size()];
		filteredEnglish = fE.toArray(filteredEnglish);
		filteredTamil = new String[fT.size()];
		filteredTamil = fT.toArray(filteredTamil);
		filteredIds = new String[fID.size()];
		filteredIds = fID.toArray(filteredIds);
		// Makes the list call getCount and getView again with the new arrays.
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount () {
		return filteredEnglish.length;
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

		// Assumes context is an Activity; any other Context throws ClassCastException here.
		LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();

		View rowView = inflater.inflate(R.layout.custom_layout, null);
		TextView  engText = rowView.findViewById(R.id.textView_eng);
		TextView  tamText = rowView.findViewById(R.id.textView_tam);
		TextView  numText = rowView.findViewById(R.id.textView_num);
		ImageView imageView = rowView.findViewById(R.id.imageView);


		if(Arrays.asList(filteredEnglish).size() >0) {

			engText.setText(filteredEnglish[position]);
			tamText.setText(filteredTamil[position]);

			// Number shown is the position in the unfiltered list
			int n = Arrays.asList(originalEnglish).indexOf(filteredEnglish[position]);
			// indexOf returns the first equal string, so duplicates share a number; "Hello" at
			// index 7 shows "8.", and a string not found gives -1 and shows "0.".
			currentNumber = Integer.toString(n+1);

			numText.setText(currentNumber + ".");
			if(favoriteIndices!=null && favoriteIndices.length > 0){
				// For n = 7 the favorites are searched for "7", the 0-based index.
				String txt = String.valueOf(n);

				if(Arrays.asList(favoriteIndices).contains(txt))
					imageView.setImageResource(R.drawable.baseline_favorite_24);
			}

		}

		return rowView;
	}


}
