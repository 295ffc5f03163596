/*
 * Adapter that binds each Hizmets item's unit name and detail text into a row, inflating a row
 * only when no recycled view is given. The font is set once at inflation, and a view holder kept
 * in the view's tag avoids repeated lookups.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HizmetAdapter extends ArrayAdapter<Hizmets> {

    int Resource;
    /**
     * Reassigned on every getView call to the current row's holder. It keeps no state from one row
     * to the next.
     */
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<Hizmets> hizmetList;

    public HizmetAdapter(Context context, int resource, ArrayList<Hizmets> objects) {
        super(context, resource, objects);

        // The inflater is fetched once here and reused for every new row.
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        hizmetList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if(v == null) {
            holder = new ViewHolder();
            // use a custom font
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf");
            // Inflated with no parent, so the row root's layout parameters from the XML are not
            // applied.
            v = vi.inflate(Resource, null);
            holder.tvBirimAdi = (TextView) v.findViewById(R.id.tvBirimAdi);
            holder.tvHizmetDetayi = (TextView) v.findViewById(R.id.tvHizmetDetayi);
            // set the font
            holder.tvBirimAdi.setTypeface(font);
            holder.tvHizmetDetayi.setTypeface(font);
            // setup the holder
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Text is set on every call, including for recycled views, so a reused row never shows an
        // old item's values.
        holder.tvBirimAdi.setText(hizmetList.get(position).getBirimAdi());
        holder.tvHizmetDetayi.setText(hizmetList.get(position).getHizmetDetayi());
        return v;
    }

    static class ViewHolder {
        public TextView tvBirimAdi;
        public TextView tvHizmetDetayi;
    }
}
