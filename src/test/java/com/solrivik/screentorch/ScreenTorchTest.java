/*
 * Robolectric tests drive MainActivity and AboutActivity through clicks and lifecycle calls. They
 * check the torch colour, window brightness, keep-screen-on flag, panel and slider visibility,
 * saved swatch index, the banner, toasts and the intents each menu row starts. Every test shares
 * the application object and the brightness setting written before it runs. Most tests first tap
 * the lit screen to turn the torch off, because the swatches and menu rows are only clicked once
 * the option panel shows.
 */
package com.solrivik.screentorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.solrivik.screentorch.utlity.AppConstant;
import com.solrivik.screentorch.utlity.SharedPreference;
import com.solrivik.screentorch.utlity.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTorchTest {
    /** The device's own screen_brightness setting. */
    private static final int DEVICE_BRIGHTNESS = 120;
    /**
     * Lists all seven tick views so assertTick can check each one; a second tick left visible
     * fails the test.
     */
    private static final int[] TICKS = {R.id.tick_color_left_1, R.id.tick_color_left_2, R.id.tick_color_left_3,
            R.id.tick_color_right_1, R.id.tick_color_right_2, R.id.tick_color_right_3, R.id.tick_color_center};

    /**
     * Serves the content resolver, colour lookups, preferences and the shadows that record started
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceSetting() {
        // Gives turning the torch off a known value to restore: 120 becomes a window fraction of
        // 120/255, about 0.47.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, DEVICE_BRIGHTNESS);
    }

    private static int background(Activity activity) {
        // The cast holds only while the torch view's background is a ColorDrawable; any other
        // drawable throws ClassCastException here.
        return ((ColorDrawable) activity.findViewById(R.id.light_screen).getBackground()).getColor();
    }

    private static float brightness(Activity activity) {
        // A window fraction where 1.0 is full brightness, compared below against the device
        // setting divided by 255.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the view and answers the intent that the click started, or null. */
    private static Intent clickStarts(Activity activity, int id) {
        click(activity, id);
        // Takes the intent off the shadow's queue, so a second call sees only a later start, and
        // null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the tick of the given id alone shows; 0 for none. */
    private static void assertTick(Activity activity, int shownId) {
        for (int id : TICKS) {
            // No view id is 0, so passing 0 requires every tick to be GONE.
            assertEquals(id == shownId ? View.VISIBLE : View.GONE, visibility(activity, id));
        }
    }

    /**
     * Defines the lit state: the given colour and brightness, screen kept on, option panel hidden
     * and brightness slider shown.
     */
    private static void assertLit(Activity activity, int color, float brightness) {
        assertEquals(color, background(activity));
        assertEquals(brightness, brightness(activity), 0.001f);
        assertTrue(activity.findViewById(R.id.light_screen).getKeepScreenOn());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.option_rlayout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.sbar_bright));
    }

    @Test
    public void launchLightsTheTorchWithABannerWhenOnline() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With nothing saved, launch lights the centre colour at full brightness.
        assertLit(activity, color(R.color.color_center), 1.0f);
        ViewGroup ads = activity.findViewById(R.id.admob_ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and its default flag makes the next launch count as offline,
        // so its banner container stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.admob_ads)).getChildCount());
    }

    @Test
    public void tappingTheLitScreenTurnsTheTorchOff() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.light_screen);
        assertEquals(Color.BLACK, background(activity));
        // The looser 0.01 tolerance covers the rounding in 120/255, about 0.4706.
        assertEquals(DEVICE_BRIGHTNESS / 255f, brightness(activity), 0.01f);
        assertFalse(activity.findViewById(R.id.light_screen).getKeepScreenOn());
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_rlayout));
        assertEquals(View.GONE, visibility(activity, R.id.sbar_bright));
        assertTick(activity, R.id.tick_color_center);

        // A null value leaves the setting unreadable as an integer; the test only requires that
        // the torch still turns black.
        Settings.System.putString(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, null);
        MainActivity unread = Robolectric.setupActivity(MainActivity.class);
        click(unread, R.id.light_screen);
        assertEquals(Color.BLACK, background(unread));
    }

    @Test
    public void tappingASwatchSavesItAndRelightsInItsColour() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.light_screen);
        click(activity, R.id.color_right_2);
        // The picked swatch is saved through SharedPreference, so a fresh launch below relights in
        // the same colour.
        assertEquals(AppConstant.RIGHT_SECOND, new SharedPreference(app).getSelectedColorIndex());
        assertTick(activity, R.id.tick_color_right_2);
        assertLit(activity, color(R.color.color_right2), 1.0f);

        assertLit(Robolectric.setupActivity(MainActivity.class), color(R.color.color_right2), 1.0f);
    }

    @Test
    public void sliderSetsTheWindowBrightnessUntilPaused() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.sbar_bright)).setProgress(40);
        // The test expects slider progress 40 to give a window fraction of 0.4.
        assertEquals(0.4f, brightness(activity), 0.001f);

        click(activity, R.id.light_screen);
        click(activity, R.id.color_left_1);
        // Picking a colour keeps the slider's 0.4 instead of returning to the 1.0 of a fresh
        // launch.
        assertLit(activity, color(R.color.color_left1), 0.4f);

        // Pausing hands the device brightness back; resuming puts the slider value back on the
        // window.
        controller.pause();
        assertEquals(DEVICE_BRIGHTNESS / 255f, brightness(activity), 0.01f);
        controller.resume();
        assertEquals(0.4f, brightness(activity), 0.001f);
    }

    @Test
    public void aboutScreenShowsTheVersionAndOpensItsLinks() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.light_screen);
        // The about row sits in the option panel, so the torch was turned off first.
        Intent started = clickStarts(main, R.id.about_rlay);
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        // Starting AboutActivity from the captured intent reproduces what the click would open.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertEquals("Version 3.6", ((TextView) about.findViewById(R.id.version_txt)).getText().toString());

        assertView(clickStarts(about, R.id.privacy_txt), "http://www.example-apps.example/privacy.html");
        assertView(clickStarts(about, R.id.website_txt), "http://www.example-apps.example");

        Intent chooser = clickStarts(about, R.id.mail_txt);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Reading the address from the view keeps the test from repeating it.
        String address = ((TextView) about.findViewById(R.id.mail_txt)).getText().toString();
        assertEquals("mailto:" + address, mail.getDataString());

        click(about, R.id.back_rlayout);
        // The back row finishes the activity rather than starting another.
        assertTrue(about.isFinishing());
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.light_screen);

        Intent share = clickStarts(activity, R.id.share_rlay);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.example.screentorch"));
        // Rate and more apps open market links, while share sends plain text ending with the app's
        // id.
        assertView(clickStarts(activity, R.id.rate_rlayout), "market://details?id=com.example.screentorch");
        assertView(clickStarts(activity, R.id.more_app_rlay), "market://search?q=pub:Example+Developer");
    }

    @Test
    public void withoutAMarketAppRateAndMoreAppsSaySoAndShareDoesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.light_screen);
        // With activity checking on, an intent that no installed activity resolves is not started,
        // as on a device without a market app.
        shadowOf(app).checkActivities(true);

        // Share fails quietly: nothing started and no toast.
        assertNull(clickStarts(activity, R.id.share_rlay));
        assertEquals(0, ShadowToast.shownToastCount());
        click(activity, R.id.rate_rlayout);
        // Trimming allows surrounding whitespace in the toast text.
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast().trim());
        click(activity, R.id.more_app_rlay);
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast().trim());
        // Neither failed row left an intent on the queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openBrowserWithAnEmptyUrlStartsNothing() {
        // An empty URL must start no activity.
        Utility.openBrowser(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSavedIndexOutsideTheSwatchesLightsTheCentreAndTicksNone() {
        // Index 9 matches no swatch, so launch falls back to the centre colour and no tick shows
        // once the panel opens.
        new SharedPreference(app).setSelectedColorIndex(9);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertLit(activity, color(R.color.color_center), 1.0f);
        click(activity, R.id.light_screen);
        assertTick(activity, 0);
    }
}
