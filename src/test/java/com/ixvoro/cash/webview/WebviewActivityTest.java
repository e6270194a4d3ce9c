package com.ixvoro.cash.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web page screen: the given title, or else the page's own one, in the toolbar. */
public class WebviewActivityTest extends ServerTest {

    @Test
    public void toolbarShowsTheGivenOrThePageTitle() {
        String url = server.baseUrl() + "ticket/rules.html";
        WebviewActivity given = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "Rules")).setup().get();
        assertEquals(url, shadowOf((WebView) given.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Rules", ((TextView) given.findViewById(R.id.toolbar_title)).getText().toString());

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Lottery rules");
        // The page title shows in the toolbar (it went to the hidden activity title before).
        assertEquals("Lottery rules", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
