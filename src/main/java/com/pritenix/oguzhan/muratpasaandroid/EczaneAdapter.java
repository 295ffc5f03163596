/*
 * ListView adapter that shows Eczaneler rows using a view-holder stored in each row's tag. Each
 * bind sets the name, a phone number stripped of punctuation and spaces, an address rendered from
 * HTML, and latitude/longitude kept in text views. Tapping the number places a call. Tapping the
 * map image or map layout opens MapsActivity with the row's displayed values as extras. The device
 * id for every intent comes from the static ProfilBilgiStatic.DeviceId.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class EczaneAdapter extends ArrayAdapter<Eczaneler> {

    /**
     * The same list object passed to super. getCount and getItem read it directly, so the caller's
     * later changes show after notifyDataSetChanged.
     */
    ArrayList<Eczaneler> eczaneList;
    int resource;
    private Context context;

    public EczaneAdapter(Context context, int resource, ArrayList<Eczaneler> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.eczaneList = objects;
        this.context = context;
    }

    @Override
    public int getCount() { return eczaneList.size(); }

    @Override
    public Eczaneler getItem(int position) { return eczaneList.get(position); }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A view is inflated only when no recycled one is offered, and its holder rides in the
            // view's tag for later reuse.
            if(convertView == null) {
                // inflate a new view and setup the view holder for future use
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, parent, false);

                holder = new  ViewHolder();
                // use a custom font
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf");
                holder.tvEczaneAdi = (TextView) convertView.findViewById(R.id.tvEczaneAdi);
                holder.tvNumara = (TextView) convertView.findViewById(R.id.tvNumara);
                holder.tvAdres = (TextView) convertView.findViewById(R.id.tvAdres);
                holder.tvEnlem = (TextView) convertView.findViewById(R.id.tvEnlem);
                holder.tvBoylam = (TextView) convertView.findViewById(R.id.tvBoylam);
                holder.imgHarita = (ImageView) convertView.findViewById(R.id.imgHarita);
                holder.rlHarita = (RelativeLayout) convertView.findViewById(R.id.rlHarita);
                // set the font
                holder.tvEczaneAdi.setTypeface(font);
                holder.tvNumara.setTypeface(font);
                holder.tvAdres.setTypeface(font);
                // setup the holder
                convertView.setTag(holder);
            } else {
                // they're getting reused so dont inflate, just grab holder
                // inflate scenerio explicitly keeps a reference to the view holder
                // so there is no risk in doing this here
                holder = (ViewHolder) convertView.getTag();
            }

        // set / update holder values
        Eczaneler eczane = eczaneList.get(position);

        holder.tvEczaneAdi.setText(eczane.getEczaneAdi());
        // Strips "-", "(", ")" and every space. For example "(0242) 123-45 67" becomes
        // "02421234567". getTelefon must be non-null here.
        holder.tvNumara.setText(eczane.getTelefon().replace("-","").replace("(","").replace(")","").trim().replace(" ",""));
        // fromHtml turns tags and entities in the address into styled text.
        holder.tvAdres.setText(Html.fromHtml(eczane.getAdres()));
        // The coordinates are kept in text views so the click listeners can read them back from
        // the holder.
        holder.tvEnlem.setText(eczane.getEnlem());
        holder.tvBoylam.setText(eczane.getBoylam());



        // Listen for phone number click
        holder.tvNumara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating intent with action call.
                Intent intent = new Intent(Intent.ACTION_CALL);
                //Add Intent
                intent.putExtra("ReqDevID",  ProfilBilgiStatic.DeviceId);
                // Set the data for the intent as the phone number.
                intent.setData(Uri.parse("tel:" + holder.tvNumara.getText().toString()));
                //Launching call activity.
                getContext().startActivity(intent);
            }
        });

        // Listen for on click image
        holder.imgHarita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MapsActivity.class);

                // NEW_TASK lets the start succeed when the adapter's context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                i.putExtra("ReqDevID", ProfilBilgiStatic.DeviceId);
                i.putExtra("Enlem",  holder.tvEnlem.getText().toString());
                i.putExtra("Boylam", holder.tvBoylam.getText().toString());
                i.putExtra("Ad", holder.tvEczaneAdi.getText().toString());
                // Read back from the text view, so MapsActivity gets the plain text left after
                // HTML rendering, not the raw markup.
                i.putExtra("Adres", holder.tvAdres.getText().toString());
                i.putExtra("Telefon", holder.tvNumara.getText().toString());

                context.startActivity(i);
            }
        });

        // Listen for on click map layout
        holder.rlHarita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same extras as the image listener, so tapping either area opens the
                // same map.
                Intent i = new Intent(context, MapsActivity.class);
                i.putExtra("ReqDevID", ProfilBilgiStatic.DeviceId);
                i.putExtra("Enlem",  holder.tvEnlem.getText().toString());
                i.putExtra("Boylam", holder.tvBoylam.getText().toString());
                i.putExtra("Ad", holder.tvEczaneAdi.getText().toString());
                i.putExtra("Adres", holder.tvAdres.getText().toString());
                i.putExtra("Telefon", holder.tvNumara.getText().toString());

                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public TextView tvEczaneAdi;
        public TextView tvNumara;
        public TextView tvAdres;
        public TextView tvEnlem;
        public TextView tvBoylam;
        public ImageView imgHarita;
        public RelativeLayout rlHarita;
    }
}
