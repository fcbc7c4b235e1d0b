/*
 * Adds mail suggestions to an AutoCompleteTextView. After each edit, the text up to and including
 * the first "@" is joined to each listed domain, and the view gets a new adapter with those
 * entries.
 */
package com.baidu.bdgame.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes a mail address typed into an account field with the common mail domains.
 */
public final class EditTextHelper {
    private static final String[] MAIL_DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "gmail.com" };

    public static void attachAutoComplete(final AutoCompleteTextView view) {
        // Threshold 1 lets the dropdown appear after one character has been typed.
        view.setThreshold(1);
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                List<String> suggestions = new ArrayList<String>();
                if (at > 0) {
                    for (String domain : MAIL_DOMAINS) {
                        suggestions.add(text.substring(0, at + 1) + domain);
                    }
                }
                // An empty list still replaces the adapter, which clears the old suggestions once
                // the "@" is deleted.
                view.setAdapter(new ArrayAdapter<String>(view.getContext(),
                        android.R.layout.simple_dropdown_item_1line, suggestions));
            }
        });
    }
}
