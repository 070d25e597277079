/*
 * Shows saved search keywords as text rows and, on a tap, starts a search for that keyword. Rows
 * come from histories, the list the caller passes in; SearchFragment refills it in place and then
 * calls notifyDataSetChanged. stringItems is read only when histories is null, and every row
 * inflates fragment_search_history_item and shows its word in the title view.
 */
package com.valdavel.womanbig.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.util.AppProviders;

import java.util.List;

/*
 * 搜尋歷史關鍵字列表
 * 點擊項目時送出 search 事件（關鍵字+"_歷史關鍵字"）並開啟 SearchResultActivity
 * */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller holds; the caller's changes appear after a notify call.
     */
    private List<SearchHistoryEntity> histories;
    private List<String> stringItems;
    private LayoutInflater inflater;
    /**
     * One bundle shared by every holder; each tap overwrites its search_term.
     */
    private Bundle trackParams = new Bundle();

    public SearchHistoryAdapter(Context context, List<SearchHistoryEntity> histList) {
        histories = histList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // When histories is null, the count comes from stringItems, which must then be non-null.
        if (histories != null)
            return histories.size();
        else
            return stringItems.size();
    }

    /**
     * Binds the item at position: its entity (or string) becomes the row's tag and its word the
     * text. Returns without binding when both sources are null or empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            if (histories == null || histories.size() == 0) {
                if (stringItems == null || stringItems.size() == 0) {
                    return;
                }
            }
            if (histories != null) {
                holder.itemView.setTag(histories.get(position));
                for (int j = 0; j < histories.size(); j++) {
                    holder.setWord(histories.get(position).getWord());
                }
            } else {
                if (stringItems != null) {
                    holder.itemView.setTag(stringItems.get(position));
                    for (int j = 0; j < stringItems.size(); j++) {
                        holder.setWord(stringItems.get(position).toString());
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_search_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView wordView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.title);
            // The holder handles taps on its own row through its onClick.
            itemView.setOnClickListener(this::onClick);
        }

        public void setWord(String word) {
            wordView.setText(word);
        }

        @Override
        public void onClick(View v) {
            // A tap goes ahead only when AppProviders.isClickAllowed allows it. The keyword is the
            // shown text, trimmed, so a row showing " tint " searches for "tint". Unlike a
            // hot-keyword tap, nothing is saved to history here.
            if (AppProviders.isClickAllowed()) {
                trackParams.putString("search_term", wordView.getText().toString().trim() + "_歷史關鍵字");
                WomanBigApplication.getInstance().logEvent("search", trackParams);

                Intent intent = new Intent(v.getContext(), SearchResultActivity.class);
                intent.putExtra("keyword", wordView.getText().toString().trim());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                v.getContext().startActivity(intent, options.toBundle());
            }
        }
    }
}
