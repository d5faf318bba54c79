/*
 * Builds its list in onCreate from the filter words taken at construction: one text row per word,
 * in the same order. Because of that order, a row's position is also that word's index in
 * mFilterWords. The item-click listener is optional and is read at tap time, so it may be set
 * before or after the dialog is shown.
 */
package com.yd.sdk.tt;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's own dislike dialog: it lists the ad's filter words; a tap on one reports it and
 * closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private final List<FilterWord> mFilterWords;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        // onCreate loops over this list, so the DislikeInfo must supply a non-null list of filter
        // words.
        mFilterWords = dislikeInfo.getFilterWords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (FilterWord filterWord : mFilterWords) {
            names.add(filterWord.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // position indexes mFilterWords directly because names was filled in the same order; for
        // example, a tap on the third row reports mFilterWords.get(2).
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnDislikeItemClick != null) {
                mOnDislikeItemClick.onItemClick(mFilterWords.get(position));
            }
            // Dismisses after every tap, with or without a listener, so one tap reports at most
            // one word and closes the list.
            dismiss();
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
