/*
 * Lists the supported languages and, on a tap, switches the app to the chosen one and records the
 * choice. In a white-label build the locale is set through LocaleChanger. Otherwise the code is
 * handed to Phrase, and its refresh callback together with the code after it decides when the
 * activity restarts. The restart goes through the listener when one is set, or else finishes the
 * current activity and starts it again with its own intent. Whichever branch ran, the code is then
 * saved locally and language-change events are logged.
 */
package com.eldevio.pos.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;
import com.ixmevel.android.sdk.Phrase;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.listener.LanguageSelectedListener;
import com.eldevio.pos.common.model.Language;
import com.eldevio.pos.common.singleton.AnalyticsData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    public final Activity activity;
    /**
     * Filled once from Constant.SUPPORTED_LOCALES_LIST in the constructor, and row positions index
     * into it.
     */
    public List<Language> languages = new ArrayList<>();
    /**
     * When set, this receives the chosen code, and the adapter does not restart the activity
     * itself.
     */
    public LanguageSelectedListener listener = null;

    public LanguageAdapter(Activity activity) {
        this.activity = activity;
        languages.addAll(Constant.SUPPORTED_LOCALES_LIST);
    }

    @Override
    public LanguageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_list_row, parent, false);
        return new LanguageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.MyViewHolder holder, final int position) {
        holder.nameView.setText(languages.get(position).getName().toUpperCase());
        holder.itemView.setOnClickListener(view -> selectLanguage(holder, view));
    }

    public final void selectLanguage(MyViewHolder holder, View view) {
        if (Common.isWhiteLabel(activity)) {
            // In white-label builds the code hn maps to the en-IN locale. Any other code becomes a
            // language-only Locale, so fr gives new Locale("fr").
            if (languages.get(holder.getAdapterPosition()).getCode()
                    .equalsIgnoreCase("hn"))
                LocaleChanger.setLocale(new Locale("en", "IN"));
            else {
                LocaleChanger.setLocale(new Locale(languages.get(holder.getAdapterPosition()).getCode()));
            }
        } else {
            // Outside white-label builds, hn skips the Phrase switch entirely and only reaches the
            // saving and logging below.
            if (!(languages.get(holder.getAdapterPosition()).getCode()
                    .equalsIgnoreCase("hn"))) {
                String code = languages.get(holder.getAdapterPosition()).getCode();
                Phrase.setLocaleCode(languages.get(holder.getAdapterPosition()).getCode());
                // For en, shouldRecreate answers false and the restart happens straight away
                // below. For any other code, shouldRecreate answers true, a loading dialog is
                // shown, and the restart waits for onRefreshed.
                boolean needToRestartActivity = code.equalsIgnoreCase("en");
                Phrase.refresh(new Phrase.RefreshCallback() {
                    @Override
                    public boolean shouldRecreate() {
                        return !needToRestartActivity;
                    }

                    @Override
                    public void onRefreshed() {
                        if (!needToRestartActivity) {
                            if (listener != null) {
                                listener.onLanguageSelected(code);
                            } else {
                                if (activity != null) {
                                    activity.finish();
                                    if (activity.getIntent() != null) {
                                        activity.startActivity(activity.getIntent());
                                    }
                                }
                            }
                        }
                    }
                });

                //Restart the app to take in effect.
                if (needToRestartActivity) {
                    if (listener != null) {
                        listener.onLanguageSelected(code);
                    } else {
                        if (activity != null) {
                            activity.finish();
                            if (activity.getIntent() != null) {
                                activity.startActivity(activity.getIntent());
                            }
                        }
                    }
                } else {
                    // The loading dialog stays up while waiting for onRefreshed, which then calls
                    // the listener or restarts the activity.
                    Common.showLoadingDialog(activity);
                }
            }
        }
        // This runs after every branch, including hn outside white-label builds, so the chosen
        // code is always saved and logged.
        String code = languages.get(holder.getAdapterPosition()).getCode();
        LocalSave.saveLangCode(activity, code);
        // The logged value is the display name of the default locale at this point, not the chosen
        // code.
        String lang = Locale.getDefault().getDisplayLanguage();
        Constant.addEvent("changeLang", "to", lang);
        // The code is read back from LocalSave, so the analytics bundle gets the value that was
        // just saved.
        AnalyticsData.INSTANCE.getDataBundle().putString("language", LocalSave.getLangCode(activity));
        Common.addEvent(activity, "language_changed", null, false);
        Common.logEvent(activity, "language_selected", new Pair<>("type_click", code));

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.y2);
        }
    }

    public void setListener(LanguageSelectedListener mListener) {
        listener = mListener;
    }
}
