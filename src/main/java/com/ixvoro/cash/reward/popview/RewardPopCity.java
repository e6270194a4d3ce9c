package com.ixvoro.cash.reward.popview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvoro.cash.reward.db.CountryManage;
import com.ixvoro.cash.reward.dialog.RewardDetailPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Country picker of the reward detail form: lists the countries of country.db by name, marks the
 * one picked last time, and hands the picked country code with the account email to the listener.
 */
public class RewardPopCity {

    private Activity activity;
    private PopCityListener listener;
    private PopupWindow popupWindow;

    public RewardPopCity(Activity activity, PopCityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(View anchor, final String email) {
        final HashMap<String, String> countries = new CountryManage(activity).getCountries();
        if (countries == null) {
            return;
        }
        final List<String> names = new ArrayList<>(countries.keySet());
        Collections.sort(names);

        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        int savedIndex = RewardDetailPrefs.loadCountryIndex(activity);
        if (savedIndex < names.size()) {
            listView.setItemChecked(savedIndex, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RewardDetailPrefs.saveCountryIndex(activity, position);
                listener.saveAccount(countries.get(names.get(position)), email);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(listView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(anchor);
    }

    public interface PopCityListener {
        void saveAccount(String country, String email);
    }
}
