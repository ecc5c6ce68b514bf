package com.dalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;

/**
 * Shows a web page. startWithUrl passes the address in the "url" extra. Without it (a push
 * notification of type "Sapo") the address is DataHolder.link: a videos.sapo.pt link opens in the
 * Sapo player, any other link as it is.
 */
public class WebViewActivity extends AppCompatActivity {

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = notificationUrl(DataHolder.link);
            DataHolder.resetAll();
        }

        WebView webView = (WebView) findViewById(R.id.webview_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * "http://videos.sapo.pt/AbC123" gives the Sapo player page of AbC123, the same page that
     * NewsDetail opens; "www.example.com" gives "http://www.example.com".
     */
    private static String notificationUrl(String link) {
        String sapo = "videos.sapo.pt/";
        int i = link.indexOf(sapo);
        if (i >= 0) {
            String id = link.substring(i + sapo.length()).split("[/?#]")[0];
            return "http://rd3.videos.sapo.pt/playhtml?file=http://rd3.videos.sapo.pt/" + id + "/mov/24";
        }
        if (!link.contains("://")) {
            return "http://" + link;
        }
        return link;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
