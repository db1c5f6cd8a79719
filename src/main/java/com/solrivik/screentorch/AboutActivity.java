/*
 * Shows an about screen whose text rows act as links. Two rows open web pages through
 * Utility.openBrowser, the mail row opens an email chooser addressed to the text it displays, and
 * the back row finishes the activity. onCreate must bind the views before it attaches listeners,
 * then fills the version row from the installed package.
 */
package com.solrivik.screentorch;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.screentorch.utlity.Utility;

public class AboutActivity extends AppCompatActivity {

    TextView versionTextView;
    TextView mailTextView;
    TextView privacyTextView;
    TextView websiteTextView;
    RelativeLayout backRlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come before the listener setup, since each listener is attached to a field that
        // this call assigns.
        findViewById();

        privacyTextView.setOnClickListener(view -> {
            Utility.openBrowser(AboutActivity.this, "http://www.example-apps.example/privacy.html");
        });
        websiteTextView.setOnClickListener(view -> {
            Utility.openBrowser(AboutActivity.this, "http://www.example-apps.example");
        });
        mailTextView.setOnClickListener(view -> {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The recipient is the row's displayed text, so editing that text in the layout
            // changes the address. ACTION_SENDTO with a mailto URI keeps the chooser to email
            // apps.
            emailIntent.setData(Uri.parse("mailto:" + mailTextView.getText().toString()));
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        });

        backRlayout.setOnClickListener(view -> finish());

        try {
            // Looks up this app's own package, so the exception is not expected. If it is thrown,
            // the version row keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            versionTextView.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void findViewById() {
        versionTextView = findViewById(R.id.version_txt);
        mailTextView = findViewById(R.id.mail_txt);
        privacyTextView = findViewById(R.id.privacy_txt);
        websiteTextView = findViewById(R.id.website_txt);
        backRlayout = findViewById(R.id.back_rlayout);
    }

}
