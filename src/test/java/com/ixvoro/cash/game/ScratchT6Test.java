package com.ixvoro.cash.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.LinearLayout;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.dialog.CongratulationsDialogActivity3;
import com.game.slots.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import java.time.Duration;

public class ScratchT6Test extends ServerTest {
    @Test
    public void clocks() {
        long t0 = System.currentTimeMillis(), u0 = SystemClock.uptimeMillis(), r0 = System.nanoTime();
        CongratulationsDialogActivity3 a = Robolectric.buildActivity(CongratulationsDialogActivity3.class).setup().get();
        LinearLayout ad = a.findViewById(R.id.ad);
        System.out.println("X at0 " + ad.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("X at1.5 " + ad.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        System.out.println("X at6.5 " + ad.getChildCount() + " dt=" + (System.currentTimeMillis() - t0) + " du=" + (SystemClock.uptimeMillis() - u0) + " dn=" + (System.nanoTime() - r0) / 1000000);
        Activity m = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View v = LayoutInflater.from(m).inflate(R.layout.bounus_anmation_layout, null);
        PopupWindow p = new PopupWindow(LayoutInflater.from(m).inflate(R.layout.bounus_anmation_layout, null), -1, -1, false);
        try { p.showAtLocation(v, 17, 0, 0); } catch (Throwable t) { System.out.println("X threw " + t); }
        System.out.println("X showing " + p.isShowing() + " token " + (p.getContentView().getRootView().getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) p.getContentView().getRootView().getLayoutParams()).token : "-") + " win " + m.getWindow().getDecorView().getWindowToken());
    }
}
