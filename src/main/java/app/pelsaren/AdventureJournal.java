/*
 * Builds the journal sheet's content from a session journal JSON object. It collects the entry
 * objects and derives a category list: "全部" at index 0, then each distinct non-empty category in
 * order of first appearance. From that list it rebuilds the filter chips and the entry list. The
 * selected index lives in the shared Quantity, so a chip tap stores the new index there and calls
 * populateJournal again, which rebuilds both from scratch. EntryAdapter shows the filtered
 * entries, hands a tapped entry to onSelect, and renders a single hint row when nothing matches.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The adventure journal sheet's content: a filter row of the entry categories ("全部" first) and
 * the list of the session journal's "entries" in the selected category (title and text).
 */
public final class AdventureJournal {
    private AdventureJournal() {
    }

    /**
     * Fills filterRow and list from journal (null gives an empty journal). selected holds the index
     * of the chosen category; picking another one refills both. A tapped entry goes to onSelect.
     */
    public static void populateJournal(LinearLayout filterRow, JSONObject journal, Quantity selected, RecyclerView list,
                                       ViewFactory factory, AdventureActivity activity, BottomSheetDialog sheet,
                                       ItemSelectListener onSelect) {
        List<JSONObject> entries = new ArrayList<>();
        // optJSONArray yields null when "entries" is missing or is not an array, which leaves the
        // journal empty.
        JSONArray array = journal != null ? journal.optJSONArray("entries") : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                // Elements that are not JSON objects are skipped.
                if (entry != null) entries.add(entry);
            }
        }
        List<String> categories = new ArrayList<>();
        categories.add("全部");
        for (JSONObject entry : entries) {
            String category = entry.optString("category");
            // For example, entries with categories A, B, A and one with none give ["全部", "A",
            // "B"].
            if (!category.isEmpty() && !categories.contains(category)) categories.add(category);
        }
        // A stale index, such as 3 after the journal shrank to two categories, falls back to 0,
        // which is "全部".
        if (selected.value < 0 || selected.value >= categories.size()) selected.value = 0;
        String current = categories.get(selected.value);

        filterRow.removeAllViews();
        // Like the story genres, the row shows only when it can tell two categories apart.
        filterRow.setVisibility(categories.size() > 2 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < categories.size(); i++) {
            // Copies the loop index into an effectively final local so the lambda can capture it.
            int index = i;
            MaterialButton chip = factory.createButton(categories.get(i), () -> {
                // Tapping the chip that is already selected does nothing; otherwise the recursive
                // call rebuilds the row, and removeAllViews drops the old chips first.
                if (selected.value != index) {
                    selected.value = index;
                    populateJournal(filterRow, journal, selected, list, factory, activity, sheet, onSelect);
                }
                return Unit.INSTANCE;
            }, i == selected.value);
            filterRow.addView(chip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject entry : entries) {
            // Index 0 keeps every entry; any other index keeps only entries whose category equals
            // current, so uncategorised entries appear only under "全部".
            if (selected.value == 0 || current.equals(entry.optString("category"))) shown.add(entry);
        }
        list.setAdapter(new EntryAdapter(shown, factory, onSelect));
    }

    /** Journal entries; an empty journal shows one hint row. */
    static final class EntryAdapter extends RecyclerView.Adapter<ViewHolderBase> {
        final List<JSONObject> entries;
        final ViewFactory factory;
        final ItemSelectListener onSelect;

        EntryAdapter(List<JSONObject> entries, ViewFactory factory, ItemSelectListener onSelect) {
            this.entries = entries;
            this.factory = factory;
            this.onSelect = onSelect;
        }

        @Override
        public int getItemCount() {
            // Reports one item for an empty list so the hint row is bound at position 0.
            return entries.isEmpty() ? 1 : entries.size();
        }

        @Override
        public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = factory.createVerticalLayout(12);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Child order matters: onBindViewHolder reads the title at child 0 and the body at
            // child 1.
            row.addView(ViewFactory.createTextView(factory, "", 15.0F, false, true, 4));
            row.addView(ViewFactory.createTextView(factory, "", 13.0F, true, false, 8));
            return new ViewHolderBase(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolderBase holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView title = (TextView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            if (entries.isEmpty()) {
                title.setText("还没有记录");
                text.setText("继续冒险，新的经历会记在这里");
                // Rows are recycled, so the hint row clears any listener left over from an entry
                // row.
                row.setOnClickListener(null);
                return;
            }
            JSONObject entry = entries.get(position);
            title.setText(entry.optString("title"));
            String body = entry.optString("text");
            text.setText(body);
            // Visibility is set both ways because a recycled row may have hidden its body for an
            // earlier entry.
            text.setVisibility(body.isEmpty() ? View.GONE : View.VISIBLE);
            row.setOnClickListener(v -> onSelect.invoke(entry));
        }
    }
}
