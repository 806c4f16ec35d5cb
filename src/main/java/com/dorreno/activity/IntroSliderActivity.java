/*
 * Runs the first-launch intro as a ViewPager fed by BannerPagerAdapter2, with Skip and Next wired
 * to one click handler. A page listener relabels Next on the last slide. The handler either
 * advances one slide or ends the intro.
 */
package com.dorreno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.allinoneshopping.shopyard.R;
import com.dorreno.adapter.BannerPagerAdapter2;
import com.dorreno.utility.WelcomePrefs;

/**
 * The intro slides shown on the first launch. Skip, or Get Started on the last slide, stores that
 * the intro was seen and opens the main screen.
 */
public class IntroSliderActivity extends AppCompatActivity implements View.OnClickListener {

    protected ViewPager viewPager;
    protected Button skipButton;
    protected Button nextButton;
    BannerPagerAdapter2 sliderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_intro_slider);
        viewPager = findViewById(R.id.view_pager);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        sliderAdapter = new BannerPagerAdapter2(this);
        viewPager.setAdapter(sliderAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label changes only when a page is selected, so the first slide shows the
                // layout's own text.
                nextButton.setText(position == sliderAdapter.getCount() - 1 ? "Get Started" : "Next");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Skip always ends the intro, and Next advances unless it is already on the last slide.
        // With three slides and slide 2 showing, next is 3, which is not below 3, so Next ends the
        // intro too.
        int next = viewPager.getCurrentItem() + 1;
        if (v.getId() == R.id.btn_next && next < sliderAdapter.getCount()) {
            viewPager.setCurrentItem(next);
        } else {
            new WelcomePrefs(this).setFirstTimeLaunch(false);
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the intro, so pressing back on the main screen does not return to it.
            finish();
        }
    }
}
