/*
 * Shows report entries grouped per key: each outer row has a heading and a nested list of that
 * group's entries. Fields are assigned directly rather than through a constructor. context must be
 * set before the first holder is created, because each holder builds its nested list's layout
 * manager and divider from it. Binding splits the row key on "__" and uses the first part both as
 * the group key and as a user id. It then hands the group to populateSubList, which totals the
 * entries and attaches a ReportModeBySubAdapter. Headings come from a locally saved string or,
 * when none is saved, from the getUserName callable function.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ReportModel;
import com.eldevio.pos.report.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportModeByAdapter extends RecyclerView.Adapter<ReportModeByAdapter.MyViewHolder> {

    /**
     * Maps a group key to that group's entries. Each entry needs a "tl" value and may carry an "h"
     * Timestamp.
     */
    public Map<String,List<Map<String,Object>>> groups;
    /**
     * Row keys in display order. The row count comes from groups, so keys needs at least as many
     * entries as groups.
     */
    public List keys;
    public String mode;
    /**
     * When true, headings show the raw id and no name lookup is made.
     */
    public boolean useRawIds=false;
    public Context context;

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameText;
        public RecyclerView subList;
        public TextView totalText;

        public MyViewHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.title);
            totalText = view.findViewById(R.id.price_text);
            subList = view.findViewById(R.id.sub_list);
            // Each holder gets its own layout manager and divider, and nested scrolling is turned
            // off for the inner list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            subList.setLayoutManager(mLayoutManager);
            subList.setItemAnimator(new DefaultItemAnimator());
            subList.setNestedScrollingEnabled(false);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context,mLayoutManager.getOrientation());
            subList.addItemDecoration(itemDecoration);
        }
    }

    /**
     * The cached value is a Map.toString() string such as "{name=A, email=B}". The braces are
     * stripped and the rest is split on "," and at the first "=". A fragment without "=" is taken
     * as part of the previous value.
     */
    public void loadUserName(String id, TextView textView){
        // The tag records which id this view is waiting for. The asynchronous reply writes text
        // only while the tag still matches.
        textView.setTag(id);
        if(LocalSave.getsaveByUserID(context,id)!=null){
            String data = LocalSave.getsaveByUserID(context,id);
            String[] pairs = data.substring(1, data.length() - 1).split(",");
            Map<String, String> resultMap = new HashMap<>();
// Parse each key-value pair and add it to the map
            String lastKey = null;
            // For "{name=A, B, email=C}" the pieces are "name=A", " B" and " email=C", so name
            // becomes "A, B" and email becomes "C".
            for (String pair : pairs) {
                String[] entry = pair.split("=", 2);
                if (entry.length < 2) {
                    if (lastKey != null)
                        resultMap.put(lastKey, resultMap.get(lastKey) + "," + pair);
                    continue;
                }
                lastKey = entry[0].trim();
                resultMap.put(lastKey, entry[1].trim());
            }
            // Text is set only when both name and email were found; otherwise the view keeps its
            // previous text.
            if (resultMap.get("email") != null && resultMap.get("name") != null)
                textView.setText(resultMap.get("name") + " | " + resultMap.get("email"));
        }else{
            Map<String, Object> data = new HashMap<>();
            data.put("id", id);
            // With nothing saved, the callable receives {"id": id}. A reply whose code is "200"
            // and that carries data is saved in the map's toString form, which is the format
            // parsed above.
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("getUserName")
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(@NonNull Task<HttpsCallableResult> task) {
                            Map result = (Map) task.getResult().getData();
                            if (result.get("code").toString().equalsIgnoreCase("200")) {
                                if (result.get("data") != null) {
                                    Map resultMap = (Map) result.get("data");
                                    LocalSave.saveByUserID(context,resultMap.toString(),id);
                                    // The tag check drops replies for a view that has since been
                                    // rebound to another id or switched to raw ids.
                                    if (resultMap.get("email") != null && resultMap.get("name") != null
                                            && id.equals(textView.getTag()))
                                        textView.setText(resultMap.get("name") + " | " + resultMap.get("email"));
                                }
                            }
                            return task.getResult().getData().toString();
                        }
                    });
        }
    }

    @Override
    public void onBindViewHolder(ReportModeByAdapter.MyViewHolder holder, final int position) {
        String[] split = ((String) keys.get(position)).split("__");
        List<Map<String,Object>> list = groups.get(split[0]);
        if(useRawIds){
            // Clearing the tag stops a pending name lookup from overwriting the raw id.
            holder. userNameText.setTag(null);
            holder. userNameText.setText(split[0]);
        }else {
            loadUserName(split[0], holder.userNameText);
        }
        populateSubList(list,holder.subList,holder.totalText);
    }

    @Override
    public ReportModeByAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_report_mode_by, parent, false);

        return new ReportModeByAdapter.MyViewHolder(itemView);
    }

    /**
     * Builds one ReportModel per entry, pairing the entry's list index with its "h" timestamp, and
     * sorts them in ReportModel's natural order. Both lists go to the sub adapter, so rows appear
     * sorted but still read the original entries.
     */
    public final void populateSubList(List<Map<String,Object>> list, RecyclerView l, TextView totalText) {
        BigDecimal total=BigDecimal.ZERO;
        ArrayList<ReportModel> sortedModels  = new ArrayList<>();
        for(int i=0; i<list.size();i++){
            Timestamp timestamp = (Timestamp) list.get(i).get("h");
            sortedModels.add(new ReportModel(i,timestamp));
            // Each "tl" is added as a BigDecimal parsed from its text, so 0.1 plus 0.2 totals
            // exactly 0.3.
            total=total.add(new BigDecimal(list.get(i).get("tl").toString()));
            // The scale is raised to at least 1, so a sum of 15 shows as 15.0 while 3.75 keeps two
            // places. With an empty list the loop never runs and the total text keeps whatever it
            // showed before.
            totalText.setText(LocalSave.getcurrency(context) + total.setScale(Math.max(1, total.scale())).toPlainString());
        }
        Collections.sort(sortedModels);

        // A new sub adapter is created on every bind of the outer row.
        ReportModeBySubAdapter subAdapter = new ReportModeBySubAdapter(context,mode,list,sortedModels);
        l.setAdapter(subAdapter);

    }

}
