package com.ixvoro.cash.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.SlotRewardBean;
import com.ixvoro.cash.bean.SlotSettingBean;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The slots home, the slot machine (funids 26 and 27) and the about page. */
public class SlotsTest extends ServerTest {

    /** The players in the order the slot machine makes them: spin sound, then background music. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The slots home once the settings loaded, and the slot machine its Start opens. */
    private SlotActivity openSlots(IndexActivity index) {
        assertTrue(settle(() -> index.findViewById(R.id.start).isEnabled()));
        index.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(SlotActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SlotActivity.class, intent).setup().get();
    }

    @Test
    public void startOpensTheSlotsWithTheLoadedSettings() {
        account.earn(1000);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SlotActivity slots = openSlots(index);
        assertEquals("1000", text(index, R.id.balance));
        // A finished video sends "update_slots_balance" with no balance: IndexActivity:94 showed 0.
        account.earn(20);
        app.sendBroadcast(new Intent("update_slots_balance"));
        assertTrue(settle(() -> text(index, R.id.balance).equals("1020")));
        SlotSettingBean settings = (SlotSettingBean) slots.getIntent().getSerializableExtra("settings");
        assertEquals(10, settings.getAmount());
        assertEquals("1000", text(slots, R.id.tv_balance));
        assertEquals("10", text(slots, R.id.tv_paid));
    }

    @Test
    public void betsStayInBoundsAndASpinMovesTheServerBalance() {
        account.earn(1000);
        SlotActivity slots = openSlots(Robolectric.buildActivity(IndexActivity.class).setup().get());
        slots.findViewById(R.id.ic_minus).performClick();
        assertEquals("1", text(slots, R.id.tv_bet));
        slots.findViewById(R.id.ic_bet_max).performClick();
        slots.findViewById(R.id.ic_add).performClick();
        assertEquals("10", text(slots, R.id.tv_bet));
        slots.findViewById(R.id.ic_minus).performClick();
        assertEquals("90", text(slots, R.id.tv_paid));

        slots.findViewById(R.id.ic_spin).performClick();
        assertFalse(slots.findViewById(R.id.ic_spin).isClickable());
        assertTrue(settle(() -> slots.findViewById(R.id.ic_spin).isClickable()));
        // The bet of 90 taken and the reply's prize added, on the server as on the screen.
        SlotRewardBean reward = ReflectionHelpers.getField(slots, "reward");
        assertEquals(1000 - 90 + reward.getReward(), account.balance);
        assertEquals(String.valueOf(account.balance), text(slots, R.id.tv_balance));
    }

    /** The insufficient-balance dialog's OK (its ConfirmListener.onConfirm) on a campaign install. */
    @Test
    public void tooLowABalanceOffersMoreCoinsInTheMainScreen() {
        account.earn(5);
        PreferencesHelper.putInt(app, "is_channel", 1);
        SlotActivity slots = openSlots(Robolectric.buildActivity(IndexActivity.class).setup().get());
        slots.findViewById(R.id.ic_spin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        Intent main = shadowOf(slots).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("redirect_quickmobi", main.getAction());
        assertEquals(5, account.balance);
    }

    /** Auto-spin stopped in the pause between spins places no further bet and gives the controls back. */
    @Test
    public void autoSpinStoppedBetweenSpinsBetsNoMore() {
        account.earn(1000);
        SlotActivity slots = openSlots(Robolectric.buildActivity(IndexActivity.class).setup().get());
        slots.findViewById(R.id.ic_auto_spin).performClick();
        // The first spin charged and the spin sound paused (all reels stopped).
        assertTrue(settle(() -> account.balance != 1000 && !players.get(0).isPlaying()));
        slots.findViewById(R.id.ic_auto_spin).performClick();
        int balance = account.balance;
        settleFor(4000);
        assertEquals(balance, account.balance);
        assertTrue(slots.findViewById(R.id.ic_spin).isClickable());
    }

    @Test
    public void aboutShowsTheNativeAd() {
        awaitAdConfig();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup ad = about.findViewById(R.id.ad);
        assertTrue(settle(() -> ad.getChildCount() == 1));
        assertTrue(((TextView) ad.findViewById(R.id.title)).getText().toString().startsWith("Offer"));
    }

    /** Keys other than back keep the slots home open; muting the spin sound before any spin keeps it working. */
    @Test
    public void otherKeysKeepTheHomeAndTheSpinSoundSurvivesAMute() {
        account.earn(100);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        index.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(index.isFinishing());

        SlotActivity slots = openSlots(index);
        // A player used in a state it may not be in goes to its error state, as on a device.
        shadowOf(players.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        slots.findViewById(R.id.iv_music).performClick();
        View gameMusic = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_game_music);
        gameMusic.performClick();
        gameMusic.performClick();
        slots.findViewById(R.id.ic_spin).performClick();
        assertTrue(players.get(0).isPlaying());
    }
}
