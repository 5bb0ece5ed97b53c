/*
 * Binds a list of History records to rows of a multi-type list: type-1 items show time,
 * expression, result and an optional selection checkbox, and type-2 items show an ad container.
 * Row taps go to an OnItemClickListener with the adapter position. Checkbox taps write the checked
 * state back into the History object and report its id to an OnSelectionChangedListener. The
 * isHide flag, set through setCheckBoxHidden, is read only when a row is bound, so rows already on
 * screen change only when they are bound again.
 */
package com.rh.calculator.dmijk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretec.plate.PlateTools;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rh.calculator.dmijk.R;
import com.rh.calculator.dmijk.bean.History;

import java.util.List;

import app.library.base.base.utils.DateUtils2;
import app.calculator.feature.shared.common.AdContainerLoader;

public class JYHistoryAdapter extends BaseMultiItemQuickAdapter<History, BaseViewHolder> {

    public Context context;


    public OnItemClickListener clickListener;
    public OnSelectionChangedListener selectionListener;
    public boolean isHide = true;

    public JYHistoryAdapter(Context context, List<History> list) {
        super(list);
        // Each History's item type picks its layout: 1 uses item_history and 2 uses
        // item_history_ad.
        addItemType(1, R.layout.item_history);
        addItemType(2, R.layout.item_history_ad);
        // This context is later cast to Activity to load ads, so lists holding type-2 items need
        // an Activity here.
        this.context = context;
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    // Item type 1 is a history entry, item type 2 an ad slot.
    @Override
    public void convert(@NonNull BaseViewHolder holder, final History history) {
        switch (holder.getItemViewType()) {
            case 1:
                Log.e("fl_history_ad_container", "1----" + holder);
                // The listener is read at bind time, so a listener set later reaches only rows
                // bound after that.
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is looked up at click time, so it stays correct if rows
                            // moved after this row was bound.
                            clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                        }
                    });
                }

                final CheckBox checkBox = holder.getView(R.id.cb_gouxuan_history);
                if (isHide) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_time_history, DateUtils2.formatTime(history.getTime()));
                holder.setText(R.id.tv_expression, history.getExpression());
                holder.setText(R.id.tv_result, history.getResult());

                // Rows are recycled, so the checked state is restored from the model on every
                // bind; setChecked does not fire the click listener, so this raises no selection
                // callback.
                checkBox.setChecked(history.isSelected());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the state in the History object keeps it across recycling and
                        // lets the next bind restore it.
                        history.setSelected(checkBox.isChecked());
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(history.getId(), checkBox);
                        }
                    }
                });


                break;
            case 2:
                Log.e("fl_history_ad_container", "2----" + holder);
                // The ad is requested only when both PlateTools switches return true; otherwise
                // the slot is emptied.
                if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {

                   AdContainerLoader.loadNativeAd((Activity) context, holder.getView(R.id.fl_history_ad_container), 0);

                } else {
                    FrameLayout flAdContainer = (FrameLayout) holder.getView(R.id.fl_history_ad_container);
                    ViewGroup.LayoutParams params = flAdContainer.getLayoutParams();
                    // A zero height collapses the ad row so it takes no visible space in the list.
                    params.height = 0;
                    flAdContainer.setLayoutParams(params);
                }

                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int id, CheckBox checkBox);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Passing true hides the checkboxes and false shows them, starting with rows bound after the
     * call.
     */
    public void setCheckBoxHidden(boolean flag) {
        this.isHide = flag;
    }

}
