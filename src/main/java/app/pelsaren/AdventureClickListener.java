/*
 * Handles clicks on adventure screen views, with one listener class serving several buttons; the
 * action code given at construction picks the branch. Codes 0 and 2 both go back. Code 1 reruns
 * the activity's stored retry request unless the activity is busy. Any other code builds the
 * adventure journal bottom sheet from the current session JSON, shows it and stores the dialog on
 * the activity, so a click while that sheet is showing does nothing.
 */
package app.pelsaren;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

public final class AdventureClickListener implements View.OnClickListener {
   public final int action;
   public final AdventureActivity activity;

   public AdventureClickListener(AdventureActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      AdventureActivity activity = this.activity;
      switch (action) {
         case 0: {
            int initial = AdventureActivity.INITIAL_VALUE;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.handleBack();
            return;
         }
         case 1: {
            int initial = AdventureActivity.INITIAL_VALUE;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // While the activity is busy the click is ignored, and a null retryRequest also means
            // nothing runs.
            if (!activity.busy) {
               kotlin.jvm.functions.Function0 retryAction = activity.retryRequest;
               if (retryAction != null) {
                  retryAction.invoke();
               }
            }
            return;
         }
         case 2: {
            int initial = AdventureActivity.INITIAL_VALUE;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.handleBack();
            return;
         }
         default: {
            int initial = AdventureActivity.INITIAL_VALUE;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            JSONObject session = activity.session;
            // With no session there is nothing to show; with a sheet already showing, no second
            // one is opened.
            if (session != null) {
               Dialog dialog = activity.sheetDialog;
               if (dialog == null || !dialog.isShowing()) {
                  LinearLayout root = activity.root;
                  // root is a late-initialized property, so reading it before it is set throws
                  // instead of passing null on.
                  if (root == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("root");
                     throw null;
                  }

                  androidx.core.view.WindowInsetsControllerCompat insetsController = ViewCompatCache.getInsetsController(root);
                  if (insetsController != null) {
                     // 8 is WindowInsetsCompat.Type.ime(), so the soft keyboard is hidden before
                     // the sheet opens.
                     insetsController.hide(8);
                  }

                  ItemSelectListener selectListener = new ItemSelectListener(activity, 4);
                  ViewFactory factory = new ViewFactory(activity);
                  // journal may be null; the progress text below falls back when it is.
                  JSONObject journal = session.optJSONObject("journal");
                  LinearLayout sheet = factory.createVerticalLayout(16);
                  sheet.setBackground(ViewFactory.roundedBackground(factory, factory.backgroundColor, 24, 2));
                  View handle = new View(activity);
                  handle.setBackground(ViewFactory.roundedBackground(factory, factory.dividerColor, 0, 6));
                  LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(factory.dpToPx(36), factory.dpToPx(4));
                  // Gravity 1 is CENTER_HORIZONTAL, which centers the 36 by 4 dp drag handle.
                  handleParams.gravity = 1;
                  handleParams.bottomMargin = factory.dpToPx(10);
                  sheet.addView(handle, handleParams);
                  // The dialog is created before the header so that the close button's dispatcher
                  // can be given it.
                  com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.Theme_PelsaRen_BottomSheetDialog);
                  ViewGroup header = factory.createRowLayout();
                  header.addView(ViewFactory.createTextView(factory, "冒险手记", 23.0F, false, true, 4),
                          new LinearLayout.LayoutParams(0, -2, 1.0F));
                  MaterialButton closeButton = factory.createButton("×", new ActionDispatcher(1, bottomSheet), false);
                  closeButton.setContentDescription("关闭冒险手记");
                  closeButton.setTextSize(24.0F);
                  closeButton.setTextColor(factory.textSecondary);
                  header.addView(closeButton, new LinearLayout.LayoutParams(factory.dpToPx(48), -2));
                  sheet.addView(header);
                  String title = session.optString("title");
                  Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                  sheet.addView(ViewFactory.createTextView(factory, title, 14.0F, true, false, 8));
                  LinearLayout progressBox = factory.createVerticalLayout(12);
                  progressBox.setBackground(ViewFactory.roundedBackground(factory, -397583, 0, 6));
                  ViewGroup progressGroup = progressBox;
                  TextView progressLabel = ViewFactory.createTextView(factory, "当前进展", 14.0F, false, true, 4);
                  progressLabel.setTextColor(factory.accentColor);
                  progressGroup.addView(progressLabel);
                  String progress;
                  // optString returns an empty string for a missing key rather than null, so the
                  // "进度已保存" fallback is used only when the whole journal object is absent.
                  if (journal != null) {
                     progress = journal.optString("progress");
                  } else {
                     progress = null;
                  }

                  progressGroup.addView(ViewFactory.createTextView(factory, progress == null ? "进度已保存" : progress, 14.0F, false, false, 12));
                  // A missing location gives an empty string, so the label shows the prefix alone.
                  progressGroup.addView(ViewFactory.createTextView(factory, "当前位置 · " + session.optString("location"), 12.0F, true, false, 8));
                  LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, -2);
                  progressParams.topMargin = factory.dpToPx(14);
                  progressParams.bottomMargin = factory.dpToPx(8);
                  sheet.addView(progressGroup, progressParams);
                  LinearLayout filterRow = factory.createRowLayout();
                  RecyclerView entries = new RecyclerView(activity, null);
                  entries.setLayoutManager(new LinearLayoutManager(activity));
                  entries.setClipToPadding(false);
                  Quantity quantity = new Quantity();
                  sheet.addView(filterRow);
                  // Height 0 with weight 1 lets the list take whatever height is left between the
                  // header and the footer.
                  sheet.addView(entries, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                  sheet.addView(factory.createDivider());
                  TextView footer = ViewFactory.createTextView(factory, "只记录你们已知的经历", 12.0F, true, false, 8);
                  // Gravity 17 is CENTER.
                  footer.setGravity(17);
                  footer.setPadding(0, factory.dpToPx(12), 0, factory.dpToPx(8));
                  sheet.addView(footer);
                  // Filling runs once filterRow and entries are already in the sheet; it also
                  // receives the dialog and the select listener built above.
                  AdventureJournal.populateJournal(filterRow, journal, quantity, entries, factory, activity, bottomSheet, selectListener);
                  bottomSheet.setContentView(sheet);
                  ContentPadding padding = ActivityNavigator.paddingOf(sheet);
                  TaskRunner runner = new TaskRunner(bottomSheet, sheet, padding, 11);
                  // The runner is applied once now and is handed to the show listener, so it runs
                  // again when the dialog appears.
                  runner.apply();
                  bottomSheet.setOnShowListener(new DialogShowListener(0, runner));
                  bottomSheet.show();
                  View sheetView = bottomSheet.findViewById(R.id.design_bottom_sheet);
                  // If the sheet container is not found, the dialog keeps its default size and
                  // behaviour.
                  if (sheetView != null) {
                     // The sheet takes 78% of the screen height
                     int height = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.78F);
                     ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
                     // For example, a display 2400 px tall gives a sheet height of 1872 px. The
                     // peek height is set to the same value.
                     layoutParams.height = height;
                     sheetView.setLayoutParams(layoutParams);
                     BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
                     behavior.setPeekHeight(height);
                     // State 3 is STATE_EXPANDED. Skipping the collapsed state means dragging down
                     // hides the sheet instead of stopping at the peek height.
                     behavior.setState(3);
                     behavior.setSkipCollapsed(true);
                  }

                  // Storing the dialog lets the isShowing check above block a second sheet on the
                  // next click.
                  activity.sheetDialog = bottomSheet;
               }
            }
            return;
         }
      }
   }
}
