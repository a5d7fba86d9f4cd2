/*
 * Lists the locales from Constant.SUPPORTED_LOCALES_LIST. On tap it switches the app locale
 * through LocaleChanger, saves the language code and logs a changeLang event. It then recreates
 * the hosting activity by finishing it and starting its own intent, so the screen reloads in the
 * new language.
 */
package com.eldevio.pos.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private List<Language> languages = new ArrayList<>();
    private final Activity activity;

    public LanguageAdapter(Activity activity) {
        this.activity = activity;
        languages.addAll(Constant.SUPPORTED_LOCALES_LIST);
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        // Names are shown upper-cased; the stored code is left as it is.
        holder.nameView.setText(languages.get(position).getName().toUpperCase());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code "hn" is the one code not passed straight to Locale: it maps to English
                // with country IN, while every other code becomes a language-only Locale.
                if (languages.get(holder.getAdapterPosition()).getCode().equalsIgnoreCase("hn")) {
                    com.franmontiel.localechanger.LocaleChanger.setLocale(new Locale("en", "IN"));
                } else
                    com.franmontiel.localechanger.LocaleChanger.setLocale(new Locale(languages.get(holder.getAdapterPosition()).getCode()));
                // The raw code, "hn" included, is what gets saved, not the Locale built above.
                LocalSave.saveLangCode(activity, languages.get(holder.getAdapterPosition()).getCode());
                Constant.addEvent("changeLang", "to", Locale.getDefault().getDisplayLanguage());
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        });
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public LanguageHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.language_name);
        }
    }
}
