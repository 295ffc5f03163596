package com.pritenix.oguzhan.muratpasaandroid;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActorAdapter extends ArrayAdapter<Actors> {

    int Resource;
    /**
     * A single holder field shared by all calls and overwritten on each getView; it is valid only
     * within the current call.
     */
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<Actors> actorList;

    public ActorAdapter(Context context, int resource, ArrayList<Actors> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        actorList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if(v == null) {
            holder = new ViewHolder();
            // use a custom font
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf");
            v = vi.inflate(Resource, null);
            holder.tvHaberBaslik = (TextView) v.findViewById(R.id.tvHaberBaslik);
            holder.tvHaberKisatanim = (TextView) v.findViewById(R.id.tvHaberKisatanim);
            holder.tvHaberTarihi = (TextView) v.findViewById(R.id.tvHaberTarihi);
            holder.ivHaberFoto = (ImageView) v.findViewById(R.id.ivHaberFoto);
            // set the font
            holder.tvHaberBaslik.setTypeface(font);
            holder.tvHaberKisatanim.setTypeface(font);
            holder.tvHaberTarihi.setTypeface(font);
            // setup the holder
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Reads from the same list given to the superclass, so items added later appear once the
        // adapter is notified.
        holder.tvHaberBaslik.setText(actorList.get(position).getHaberBaslik());
        holder.tvHaberKisatanim.setText(actorList.get(position).getHaberKisatanim());
        holder.tvHaberTarihi.setText(actorList.get(position).getHaberTarihi());
        // The picture is fetched in the background and set when it arrives.
        Picasso.with(getContext()).load(actorList.get(position).getHaberFoto()).into(holder.ivHaberFoto);
        return v;
    }

    static class ViewHolder {
        public TextView tvHaberBaslik;
        public TextView tvHaberKisatanim;
        public TextView tvHaberTarihi;
        public ImageView ivHaberFoto;
    }
}
