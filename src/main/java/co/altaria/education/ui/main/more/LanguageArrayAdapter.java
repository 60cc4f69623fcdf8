/*
 * Shows a list of Language items as text rows, with a check mark at the end of the row for any
 * language marked selected. The default filter is replaced by one that hands back the whole list
 * whatever is typed, so a dropdown using this adapter never narrows its choices.
 */
package co.altaria.education.ui.main.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import co.altaria.agrilien.R;
import co.altaria.education.model.Language;

import java.util.List;

public class LanguageArrayAdapter extends ArrayAdapter<Language> {

    private List<Language> languages;

    private Context context;

    private int layoutResource;

    /**
     * Keeps its own reference to the list so getView and the filter read the same items the base
     * adapter was given.
     */
    public LanguageArrayAdapter(Context context, int layoutResource, List<Language> languages) {
        super(context, layoutResource, languages);
        this.context = context;
        this.layoutResource = layoutResource;
        this.languages = languages;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Whatever the text, the result is the full list and its size: typing "fr" over
                // five languages still yields five.
                FilterResults filter = new FilterResults();
                filter.values = languages;
                filter.count = languages.size();

                return filter;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filter) {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(layoutResource, parent, false);
        }

        TextView textViewLanguage = convertView.findViewById(R.id.text_view_language);

        Language language = languages.get(position);

        textViewLanguage.setText(language.getText());
        // Only the end slot gets a drawable, and 0 clears it when not selected, so a reused row
        // drops an old check mark.
        textViewLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, language.isSelected() ? co.altaria.education.R.drawable.ic_check: 0, 0);

        return  convertView;
    }


}
