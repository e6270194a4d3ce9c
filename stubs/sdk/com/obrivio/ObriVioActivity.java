// Stand-in for the Obrivio ad SDK core (com.obrivio): the screen that opens a clicked offer. It
// resolves the offer's click URL, opens it (Google Play or the browser) and finishes.
package com.obrivio;

import android.app.Activity;
import android.os.Bundle;

import com.obrivio.impl.ads.AdUtils;
import com.obrivio.impl.model.RedirectInfo;
import com.obrivio.impl.task.UrlUtils;

public class ObriVioActivity extends Activity implements UrlUtils.RedirectListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedirectInfo redirect = new RedirectInfo(getIntent().getStringExtra("camp_id"),
                getIntent().getStringExtra("package_name"), getIntent().getStringExtra("click_url"), 0L, null);
        UrlUtils.resolve(this, redirect, this, false);
    }

    @Override
    public void onRedirected(RedirectInfo redirect, boolean fromRedirect) {
        AdUtils.openClickUrl(this, redirect);
        finish();
    }
}
