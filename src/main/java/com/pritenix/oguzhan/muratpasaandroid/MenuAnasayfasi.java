/*
 * Shows the app's main circular menu. Seven icon-and-label pairs go to a CircleMenuLayout, and a
 * tap on an item or on the centre opens another screen in a fresh, cleared task. The device
 * identifier arrives as the "ReqDevID" extra in onCreate and is passed on in that same extra to
 * every screen opened from here, so it travels down the whole navigation chain. After wiring the
 * menu, onCreate reads a flag from the "PritenixSettings" preferences and opens the intro screen
 * on top whenever that flag is not set. Back on this screen ends the process instead of returning
 * anywhere.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MenuAnasayfasi extends Activity {

    /**
     * Name of the preferences file read for the skipMessage flag; a different name reads a
     * different file, where the flag is absent and defaults to false.
     */
    public static final String PREFS_NAME = "PritenixSettings";
    /**
     * Identifier received as the ReqDevID extra; it is null when the starting intent lacks the
     * extra, and then null is what gets forwarded.
     */
    String deviceId;

    private CircleMenuLayout mCircleMenuLayout;

    /**
     * Labels in menu order: index i here, mItemImgs[i] and case i in itemClick must all describe
     * the same entry, so reorder all three together and keep the arrays the same length.
     */
    private String[] mItemTexts = new String[]{ "Başkan","Muratpaşa","e-Belediye",
            "Eczaneler", "Projeler", "Haberler", "Etkinlik"};
    private int[] mItemImgs = new int[]{R.drawable.b_btnbaskan, R.drawable.b_btnmuratpasa, R.drawable.b_btnbelediye,
            R.drawable.b_btnrehber, R.drawable.b_btnicraatlar,
            R.drawable.b_btnhaberler, R.drawable.b_btnetkinlik};

    /**
     * Screens opened from here start in a cleared task, and the other screens send back navigation
     * here the same way, so back ends the whole process rather than finishing to an earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_anasayfasi);




        // get the deviceId from the previous activity
        final Intent i = getIntent();
        deviceId = i.getStringExtra("ReqDevID");

        Typeface font = Typeface.createFromAsset( getAssets(), "TitilliumWeb-Regular.ttf" );


        mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener()
        {

            @Override
            public void itemClick(View view, int pos)
            {
                Intent intent = null;
                // pos is the tapped entry's index in mItemTexts, e.g. pos 3 is the fourth entry,
                // "Eczaneler", and opens NobetciEczaneler.
                switch (pos) {
                    case 0: // başkan
                        intent = new Intent(getApplicationContext(), baskanAna.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        // NEW_TASK together with CLEAR_TASK removes this menu and everything else
                        // from the task and leaves the target alone in it, which is why every
                        // target handles back by explicitly starting another screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case 1: // muratpaşa
                        intent = new Intent(getApplicationContext(), Pritenix.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case 2: // ebelediye
                        intent = new Intent(getApplicationContext(), EBelediye.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        break;
                    case 3: // eczaneler
                        intent = new Intent(getApplicationContext(), NobetciEczaneler.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;

                    case 4: // projeler
                        intent = new Intent(getApplicationContext(), projeler.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case 5: // haberler
                        intent = new Intent(getApplicationContext(), haberler.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case 6: // etkinlikler
                        intent = new Intent(getApplicationContext(), etkinlikler.class);
                        // pass the deviceId to the other activity
                        intent.putExtra("ReqDevID", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    // Any position outside 0 to 6 returns early, so startActivity is never reached
                    // with the null intent.
                    default:
                        return;
                }
                startActivity(intent);
            }
            @Override
            public void itemCenterClick(View view) {

                // The centre of the circle opens turuncmasa with the same extra and clearing flags
                // as the items.
                Intent intent = new Intent(getApplicationContext(), turuncmasa.class);
                // pass the deviceId to the other activity
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        //Check if app started first time, than show intro
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // getBoolean returns false when the key is absent, so on a first run the intro opens; it
        // opens again on every onCreate until the stored value is true.
        Boolean skipMessage = settings.getBoolean("skipMessage", false);

        if (skipMessage.equals(false)) {
            // Started without clearing flags, so the intro stacks on top of this menu, which stays
            // beneath it.
            Intent intentInfo = new Intent(this, IntroActivity.class);
            startActivity(intentInfo);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu_anasayfasi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; every other item gets the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
