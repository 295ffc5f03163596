package com.pritenix.oguzhan.muratpasaandroid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AllDataAdapter extends ArrayAdapter<Data> {

    int Resource;
    /**
     * A single holder field shared by all calls and overwritten on each getView; it is valid only
     * within the current call.
     */
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<Data> dataList;

    public AllDataAdapter(Context context, int resource, ArrayList<Data> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        dataList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if(v == null) {
            holder = new ViewHolder();
            // use a custom font
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf");
            v = vi.inflate(Resource, null);
            holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            holder.tvMuhtar = (TextView) v.findViewById(R.id.tvMuhtar);
            holder.tvAdres = (TextView) v.findViewById(R.id.tvAdres);
            holder.tvTelefon = (TextView) v.findViewById(R.id.tvTelefon);
            // set the font
            holder.tvTitle.setTypeface(font);
            holder.tvMuhtar.setTypeface(font);
            holder.tvAdres.setTypeface(font);
            holder.tvTelefon.setTypeface(font);
            // setup the holder
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tvTitle.setText(dataList.get(position).getTitle());
        // Muhtar and Adres carry a bold HTML label in front, so they are rendered as HTML.
        holder.tvMuhtar.setText(Html.fromHtml(dataList.get(position).getMuhtar()));
        holder.tvAdres.setText(Html.fromHtml(dataList.get(position).getAdres()));
        holder.tvTelefon.setText(dataList.get(position).getTelefon());
        return v;
    }

    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvMuhtar;
        public TextView tvAdres;
        public TextView tvTelefon;
    }
}
