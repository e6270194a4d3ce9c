package com.ixvoro.cash.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.SlotSettingBean;
import com.game.slots.R;

/**
 * The payouts screen: what three equal symbols and two equal symbols pay, as multiples of the
 * paid amount (base amount times bet). The stand-in server pays by the same table.
 */
public class SlotsRuleActivity extends AppCompatActivity {
    /** The reel's symbols in reel index order (SlotActivity.ReelAdapter). */
    static final int[] SYMBOLS = {R.drawable.fruits2, R.drawable.fruits3, R.drawable.fruits4, R.drawable.fruits5,
            R.drawable.fruits8, R.drawable.fruits0, R.drawable.fruits1, R.drawable.fruits7, R.drawable.fruits6};
    /** Three of the symbol at the same reel index pay this many times the paid amount. */
    static final int[] THREE_PAYS = {5, 8, 10, 15, 20, 25, 30, 50, 100};
    /** Any two equal symbols pay this many times the paid amount. */
    static final int TWO_PAYS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slots_rule);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SlotSettingBean settings = (SlotSettingBean) getIntent().getSerializableExtra("settings");
        int amount = settings == null ? 1 : settings.getAmount();
        LinearLayout rules = (LinearLayout) findViewById(R.id.rules);
        for (int i = SYMBOLS.length - 1; i >= 0; i--) {
            addRule(rules, SYMBOLS[i], getString(R.string.slot_rule_three, THREE_PAYS[i], THREE_PAYS[i] * amount));
        }
        addRule(rules, 0, getString(R.string.slot_rule_two, TWO_PAYS, TWO_PAYS * amount));
    }

    private void addRule(LinearLayout rules, int symbol, String text) {
        LinearLayout row = new LinearLayout(this);
        if (symbol != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(symbol);
            row.addView(image, new LinearLayout.LayoutParams(96, 96));
        }
        TextView label = new TextView(this);
        label.setText(text);
        row.addView(label);
        rules.addView(row);
    }
}
