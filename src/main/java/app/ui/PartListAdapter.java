/*
 * Supplies a list view with one colored row per string, labeled with that string and its 1-based
 * part number in upper case.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennezo.shortenglishsentencesintamil.R;

import java.util.List;

public class PartListAdapter extends ArrayAdapter<String> {

	public List<String> values, iValues;
	public Context context;

	public PartListAdapter(Context context, List<String> values) {
		super(context, -1, values);
		this.context = context;
		this.values = values;
		this.iValues = values;
	}

	@Override
	public int getCount()
	{
		return values.size();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.list_view_custom, parent, false);

		String[] mColors = {
				"#4285F4",
				"#DB4437",
				"#00102b",
				"#0F9D58",
				"#1d2d00",
				"#D81B60",
				"#4527A0",
				"#7CB342",
				"#BF360C",
				"#37474F"};

		// Colors cycle by position through the ten entries, so position 12 uses index 2 and rows 0
		// and 10 share a color.
		rowView.setBackgroundColor(Color.parseColor(mColors[position % mColors.length]));
		TextView textView = rowView.findViewById(R.id.lv_txt);
		// For value "Verbs" at position 0 the row reads "VERBS PART 1"; toUpperCase uses the
		// default locale.
		textView.setText((values.get(position) + " Part "+ (position + 1)).toUpperCase());
		return rowView;
	}

}
