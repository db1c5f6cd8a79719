/*
 * Gives helpers for opening links in a browser, checking network connectivity and showing an
 * adaptive banner ad. loadBannerAd first requires a live connection, then creates an AdView,
 * attaches it to the given container, and hands it to loadBanner, which sizes it from the screen
 * width via getAdSize and starts the request. A null input or missing connection ends the chain
 * early with no view added.
 */
package com.solrivik.screentorch.utlity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivik.screentorch.R;

public class Utility {



    /**
     * get the banner ad size
     */
    private static AdSize getAdSize(Activity activity) {
        if (activity == null) return null;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent units, the width the adaptive size call expects;
        // for example 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * load the admob banner ad
     */
    private static void loadBanner(AdView mAdView, Activity activity) {
        if (mAdView == null || activity == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(activity);
        // The request is sent only after a size has been set on the view.
        if (adSize == null) return;
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Open the browser App
     */
    public static void openBrowser(Context context, String url) {
        // Null or empty URLs return without starting anything; a missing browser app or a null
        // context is swallowed by the catches below.
        if (url == null || url.equals(""))
            return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (final NullPointerException ignored) {
            // Just don't start the Activity.
        } catch (final ActivityNotFoundException ignored) {
            // Just don't start the Activity.
        }
    }

    /**
     * Checking the internet connectivity
     */
    public static boolean isConnectingToInternet(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            // API 23 and up inspect the active network's transports; older versions scan every
            // network for a CONNECTED state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivity.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
                boolean result = false;
                if (networkCapabilities != null) {
                    // Only Wi-Fi, cellular, Ethernet or Bluetooth transports count as connected;
                    // any other transport yields false.
                    result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                }
                return result;
            } else {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * loading the admob Banner ad
     *
     * @param banner_container - Relative Layout
     * @return admob AdView
     */
    public static AdView loadBannerAd(RelativeLayout banner_container, Activity activity) {

        if (banner_container == null || activity == null) return null;

        boolean isConnectingToInternet = isConnectingToInternet(activity);
        // With no connection no AdView is created or added, and the caller receives null.
        if (!isConnectingToInternet) return null;

        AdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(activity.getString(R.string.banner_admob_id));
        // The view is added to the container before loading, so it stays in the layout even if
        // sizing later fails and no ad is requested.
        banner_container.addView(mAdView);

        loadBanner(mAdView, activity);
        return mAdView;
    }
}
