/*
 * Shows a page in a WebView under a title. openBrowserActicity puts the URL and title into the
 * "url" and "title" extras, and onCreate reads those same keys back, so the two must stay in step.
 */
package com.elvitro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.enlarge.R;

/**
 * Shows a web page, such as an agreement, under its title.
 */
public class ArticleBrowserActivity extends AppCompatActivity {

    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title extra passes null to setText, which shows empty text; the URL extra goes
        // to loadUrl as it was stored.
        setContentView(R.layout.activity_article_browser);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
        // The back control finishes the whole activity; it does not step back through the
        // WebView's own page history.
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
