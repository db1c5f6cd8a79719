/*
 * Turns the screen into a coloured light. A tap on a swatch stores its index, shows its tick mark
 * and fills the screen with that colour at the seek bar's brightness. A tap on the lit screen goes
 * dark and brings back the options. isLightOn, brightnessValue and the stored colour index are the
 * shared state that onResume replays. oriBrightnessValue, the system brightness read once in
 * onCreate, is restored on pause and when going dark. Brightness is changed through this window's
 * attributes, and the system setting is only read. A banner ad follows the activity's resume,
 * pause and destroy.
 */
package com.solrivik.screentorch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.solrivik.screentorch.utlity.AppConstant;
import com.solrivik.screentorch.utlity.SharedPreference;
import com.solrivik.screentorch.utlity.Utility;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private AdView adView;
    SeekBar brightSbar;
    RelativeLayout adsLayout;
    RelativeLayout screenLight;
    RelativeLayout optnLayout;
    RelativeLayout aboutRlay;
    RelativeLayout shareRlay;
    RelativeLayout moreAppRlay;
    RelativeLayout rateRlay;
    View leftColor1View;
    View leftColor2View;
    View leftColor3View;
    View rightColor1View;
    View rightColor2View;
    View rightColor3View;
    View centerColor;
    View tickLeftColor1View;
    View tickLeftColor2View;
    View tickLeftColor3View;
    View tickRightColor1View;
    View tickRightColor2View;
    View tickRightColor3View;
    View tickCenterColorView;
    /**
     * Null when the system setting could not be read. In that case every brightness restore is
     * skipped, and so is the whole light refresh in onResume.
     */
    Integer oriBrightnessValue;
    /**
     * Last seek bar progress, passed to setBrightness, which divides it by 100. It starts at full
     * brightness.
     */
    int brightnessValue = 100;
    /**
     * Starts true, so the first onResume lights the screen with the stored colour instead of
     * showing the options.
     */
    boolean isLightOn = true;
    SharedPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once at creation and scaled from the setting's 0–255 to setBrightness's 0–100.
        // SettingNotFoundException leaves the value null.
        try {
            // Integer arithmetic truncates. A setting of 128 gives 12800 / 255 = 50.
            oriBrightnessValue = Settings.System
                    .getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {});
        preference = new SharedPreference(MainActivity.this);
        // Must run before loadBannerAd, because adsLayout is assigned in this call.
        findViewById();
        // Kept so that onResume, onPause and onDestroy can forward lifecycle calls to the ad. The
        // null checks there allow for a missing view.
        adView = Utility.loadBannerAd(adsLayout, MainActivity.this);
    }

    /**
     * This no-argument overload sits beside the framework's findViewById(int). It binds every view
     * field and registers this activity as the click and seek bar listener, so onClick and
     * onProgressChanged receive all events.
     */
    private void findViewById() {
        brightSbar = findViewById(R.id.sbar_bright);
        screenLight = findViewById(R.id.light_screen);
        adsLayout = findViewById(R.id.admob_ads);
        optnLayout = findViewById(R.id.option_rlayout);

        leftColor1View = findViewById(R.id.color_left_1);
        leftColor2View = findViewById(R.id.color_left_2);
        leftColor3View = findViewById(R.id.color_left_3);
        rightColor1View = findViewById(R.id.color_right_1);
        rightColor2View = findViewById(R.id.color_right_2);
        rightColor3View = findViewById(R.id.color_right_3);
        centerColor = findViewById(R.id.color_center);

        tickLeftColor1View = findViewById(R.id.tick_color_left_1);
        tickLeftColor2View = findViewById(R.id.tick_color_left_2);
        tickLeftColor3View = findViewById(R.id.tick_color_left_3);
        tickRightColor1View = findViewById(R.id.tick_color_right_1);
        tickRightColor2View = findViewById(R.id.tick_color_right_2);
        tickRightColor3View = findViewById(R.id.tick_color_right_3);
        tickCenterColorView = findViewById(R.id.tick_color_center);

        aboutRlay = findViewById(R.id.about_rlay);
        shareRlay = findViewById(R.id.share_rlay);
        moreAppRlay = findViewById(R.id.more_app_rlay);
        rateRlay = findViewById(R.id.rate_rlayout);

        leftColor1View.setOnClickListener(this);
        leftColor2View.setOnClickListener(this);
        leftColor3View.setOnClickListener(this);
        rightColor1View.setOnClickListener(this);
        rightColor2View.setOnClickListener(this);
        rightColor3View.setOnClickListener(this);
        centerColor.setOnClickListener(this);
        screenLight.setOnClickListener(this);

        brightSbar.setOnSeekBarChangeListener(this);

        aboutRlay.setOnClickListener(this);
        shareRlay.setOnClickListener(this);
        moreAppRlay.setOnClickListener(this);
        rateRlay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // When the original brightness is unknown, this branch is skipped and the light state is
        // not reapplied either.
        if (oriBrightnessValue != null) {
            if (isLightOn) {
                // Replays the state from before the pause: the colour comes from the stored index
                // and the brightness from the last seek bar value.
                int torchScreenColor = getColorFromIndex(preference.getSelectedColorIndex());
                setBrightness(brightnessValue);
                screenLight.setBackgroundColor(torchScreenColor);
                screenLight.setKeepScreenOn(true);
                // INVISIBLE keeps the options' space in the layout while they are hidden. The seek
                // bar uses GONE in the dark state, so it takes no space then.
                optnLayout.setVisibility(View.INVISIBLE);
                brightSbar.setVisibility(View.VISIBLE);
            } else {
                setBrightness(oriBrightnessValue);
                screenLight.setBackgroundColor(Color.BLACK);
                screenLight.setKeepScreenOn(false);
                optnLayout.setVisibility(View.VISIBLE);
                brightSbar.setVisibility(View.GONE);
            }
        }
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    private void setBrightness(int percent) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window brightness is a fraction from 0.0 to 1.0, so 50 becomes 0.5 and 100 becomes 1.0.
        // Progress 0 gives 0.0.
        layoutParams.screenBrightness = percent / 100.0F;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onPause() {
        if (oriBrightnessValue != null) {
            // Puts the window back to the brightness read in onCreate before the activity leaves
            // the foreground.
            setBrightness(oriBrightnessValue);
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps a stored AppConstant index to its colour resource. Any other value, such as a stored
     * index outside the seven constants, falls back to the centre colour.
     */
    private int getColorFromIndex(int index) {
        if (index == AppConstant.LEFT_FIRST) {
            return ContextCompat.getColor(this, R.color.color_left1);
        } else if (index == AppConstant.LEFT_SECOND) {
            return ContextCompat.getColor(this, R.color.color_left2);
        } else if (index == AppConstant.LEFT_THIRD) {
            return ContextCompat.getColor(this, R.color.color_left3);
        } else if (index == AppConstant.RIGHT_FIRST) {
            return ContextCompat.getColor(this, R.color.color_right1);
        } else if (index == AppConstant.RIGHT_SECOND) {
            return ContextCompat.getColor(this, R.color.color_right2);
        } else if (index == AppConstant.RIGHT_THIRD) {
            return ContextCompat.getColor(this, R.color.color_right3);
        } else if (index == AppConstant.CENTER) {
            return ContextCompat.getColor(this, R.color.color_center);
        }
        return ContextCompat.getColor(this, R.color.color_center);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every view, so the source is found by comparing references. Each
        // swatch branch stores the index first, so onResume and a later dark toggle read the new
        // choice.
        if (view == leftColor1View) {
            preference.setSelectedColorIndex(AppConstant.LEFT_FIRST);
            setTickMark(AppConstant.LEFT_FIRST);
            setTorchScreenColor(getColorFromIndex(AppConstant.LEFT_FIRST));
        } else if (view == leftColor2View) {
            preference.setSelectedColorIndex(AppConstant.LEFT_SECOND);
            setTickMark(AppConstant.LEFT_SECOND);
            setTorchScreenColor(getColorFromIndex(AppConstant.LEFT_SECOND));
        } else if (view == leftColor3View) {
            preference.setSelectedColorIndex(AppConstant.LEFT_THIRD);
            setTickMark(AppConstant.LEFT_THIRD);
            setTorchScreenColor(getColorFromIndex(AppConstant.LEFT_THIRD));
        } else if (view == rightColor1View) {
            preference.setSelectedColorIndex(AppConstant.RIGHT_FIRST);
            setTickMark(AppConstant.RIGHT_FIRST);
            setTorchScreenColor(getColorFromIndex(AppConstant.RIGHT_FIRST));
        } else if (view == rightColor2View) {
            preference.setSelectedColorIndex(AppConstant.RIGHT_SECOND);
            setTickMark(AppConstant.RIGHT_SECOND);
            setTorchScreenColor(getColorFromIndex(AppConstant.RIGHT_SECOND));
        } else if (view == rightColor3View) {
            preference.setSelectedColorIndex(AppConstant.RIGHT_THIRD);
            setTickMark(AppConstant.RIGHT_THIRD);
            setTorchScreenColor(getColorFromIndex(AppConstant.RIGHT_THIRD));
        } else if (view == centerColor) {
            preference.setSelectedColorIndex(AppConstant.CENTER);
            setTickMark(AppConstant.CENTER);
            setTorchScreenColor(getColorFromIndex(AppConstant.CENTER));
        } else if (view == screenLight) {
            // Only switches off. A tap while the screen is already dark does nothing, and the
            // light returns only when a swatch is chosen.
            if (isLightOn) {
                if (oriBrightnessValue != null) {
                    setBrightness(oriBrightnessValue);
                }
                screenLight.setBackgroundColor(Color.BLACK);
                screenLight.setKeepScreenOn(false);
                optnLayout.setVisibility(View.VISIBLE);
                brightSbar.setVisibility(View.GONE);
                isLightOn = false;
                // Marks the stored colour so that the options panel shows which swatch is current.
                setTickMark(preference.getSelectedColorIndex());
            }
        } else if (view == aboutRlay) {
            showAboutPage();
        } else if (view == shareRlay) {
            appShare();
        } else if (view == moreAppRlay) {
            moreApps();
        } else if (view == rateRlay) {
            appRating();
        }
    }

    public void appRating() {
        // The market scheme needs a store app. Without one, startActivity throws and a toast
        // reports it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

    public void appShare() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Screen Torch\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ae) {

        }
    }

    public void moreApps() {
        Uri uri = Uri.parse("market://search?q=pub:" + "Example+Developer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The toast is shown before the launch attempt, so it still appears when no store app
            // exists, and the error toast follows it.
            Toast.makeText(this, "Our More Free Apps", Toast.LENGTH_LONG).show();
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public void showAboutPage() {
        Intent i = new Intent(MainActivity.this, AboutActivity.class);
        startActivity(i);
    }

    private void setTickMark(int selectedColorIndex) {
        // Walks every entry in INDEXS, showing the tick for the match and hiding every other
        // entry's tick. A value that matches no entry leaves every listed tick hidden.
        for (int i = 0; i < AppConstant.INDEXS.length; i++) {
            if (AppConstant.INDEXS[i] == selectedColorIndex) {
                setTickVisibility(View.VISIBLE, selectedColorIndex);
            } else {
                setTickVisibility(View.GONE, AppConstant.INDEXS[i]);
            }
        }
    }

    /**
     * Values other than the seven constants fall through all branches and change nothing.
     */
    private void setTickVisibility(int visibility, int index) {
        if (index == AppConstant.LEFT_FIRST) {
            tickLeftColor1View.setVisibility(visibility);
        } else if (index == AppConstant.LEFT_SECOND) {
            tickLeftColor2View.setVisibility(visibility);
        } else if (index == AppConstant.LEFT_THIRD) {
            tickLeftColor3View.setVisibility(visibility);
        } else if (index == AppConstant.RIGHT_FIRST) {
            tickRightColor1View.setVisibility(visibility);
        } else if (index == AppConstant.RIGHT_SECOND) {
            tickRightColor2View.setVisibility(visibility);
        } else if (index == AppConstant.RIGHT_THIRD) {
            tickRightColor3View.setVisibility(visibility);
        } else if (index == AppConstant.CENTER) {
            tickCenterColorView.setVisibility(visibility);
        }
    }


    /**
     * Performs the same lit-state steps as the lit branch of onResume. It also sets isLightOn, so
     * later resumes keep the light on.
     */
    private void setTorchScreenColor(int torchScreenColor) {
        setBrightness(brightnessValue);
        screenLight.setBackgroundColor(torchScreenColor);
        screenLight.setKeepScreenOn(true);
        optnLayout.setVisibility(View.INVISIBLE);
        brightSbar.setVisibility(View.VISIBLE);
        isLightOn = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored so that onResume and later swatch taps reapply the same level. fromUser is not
        // checked, so changes made by code are applied too.
        brightnessValue = progress;
        setBrightness(progress);
    }

    /**
     * No work is done at the start or end of a drag, because onProgressChanged already applies
     * each step.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
