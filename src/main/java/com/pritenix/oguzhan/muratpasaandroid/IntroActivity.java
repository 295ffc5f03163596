package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * First-start intro shown above the menu. Slides are shown one at a time; skipping or finishing
 * stores skipMessage = true so MenuAnasayfasi does not open it again.
 */
public class IntroActivity extends Activity {

    private int[] slides = new int[]{R.layout.intro_slide1, R.layout.intro_slide2, R.layout.intro_slide3};
    private int current = 0;
    Button btnIleri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");

        Button btnGec = (Button) findViewById(R.id.btnGec);
        btnIleri = (Button) findViewById(R.id.btnIleri);
        btnGec.setTypeface(font);
        btnIleri.setTypeface(font);

        showSlide();

        btnGec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipIntro();
            }
        });

        btnIleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last slide the button reads "Bitti" and closes the intro.
                if (current == slides.length - 1) {
                    skipIntro();
                } else {
                    current++;
                    showSlide();
                }
            }
        });
    }

    private void showSlide() {
        getFragmentManager().beginTransaction().replace(R.id.introContainer, SampleSlide.newInstance(slides[current])).commit();
        btnIleri.setText(current == slides.length - 1 ? "Bitti" : "İleri");
    }

    /**
     * Stores the flag MenuAnasayfasi reads and closes, so the menu below shows again.
     */
    private void skipIntro() {
        SharedPreferences settings = getSharedPreferences(MenuAnasayfasi.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("skipMessage", true);
        editor.commit();
        finish();
    }
}
