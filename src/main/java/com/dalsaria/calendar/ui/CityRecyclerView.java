/*
 * Shows a vertical list that enlarges the selected row and the three rows on each side of it, and
 * fades their text with distance from the selected row. When the base list reports a selected
 * child, initView posts setSelectItem to run 50 ms later. setSelectItem returns the rows around
 * every position in selectedHistory to scale 1.0, scales the new neighbourhood, notifies the
 * OnSelectListener, and then records the position so the next selection can undo it. The scale
 * fields and the colour branches in scaleItem must stay in step, because scaleItem picks each
 * colour by comparing the scale with the same literal values.
 */
package com.dalsaria.calendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.ui.citypicker.CityAdapter;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityRecyclerView extends XVerticalRecyclerView {

    /**
     * Notified by setSelectItem after scaling, with the new position; while null, selection still
     * scales rows but reports nothing.
     */
    private CityRecyclerView.OnSelectListener selectListener;
    /**
     * Scale steps by distance from the selected row: 2.5 at the row itself, 2.0 one away, 1.5 two
     * away, and 1.0 three away and for every reset row.
     */
    private final float scaleMin = 1.0f;
    private final float scaleNear = 1.5f;
    private final float scaleMid = 2.0f;
    private final float scaleMax = 2.5f;
    /**
     * The position last passed to setSelectItem; scaleItem compares against it to give the centre
     * row opaque text.
     */
    private int selectedPosition = 0;
    /**
     * Positions whose neighbourhoods were scaled and not yet reset; it is seeded with 0, so the
     * first selection resets the rows around position 0.
     */
    List<Integer> selectedHistory = new ArrayList<>();

    public CityRecyclerView(Context context) {
        super(context);
        initView();
    }

    public CityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        selectedHistory.add(0);
        setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, final int position, int subposition) {
                // The position is captured as final for the Runnable, and scaling runs 50 ms after
                // the callback instead of inside it.
                parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSelectItem(position);
                    }
                }, 50);

            }
        });

    }

    /**
     * Resets the rows around each recorded position, scales the rows around the new one, and then
     * reports it. Positions with no laid-out view holder are skipped at every step.
     */
    public void setSelectItem(int position) {


        selectedPosition = position;
        // 先还原之前选中项周围的条目
        if (selectedHistory.size() != 0) {
            for (int i = 0; i < selectedHistory.size(); i++) {
                resetNeighbors(selectedHistory.get(i));
            }
        }

        // Empties the history as it resets, so after the add at the end it holds exactly one
        // entry, the latest position.
        Iterator<Integer> runner = selectedHistory.iterator();
        while (runner.hasNext()) {
            int p = runner.next();
            resetNeighbors(p);
            runner.remove();
        }

        scaleNeighbors();


        // 回调选中位置
        if (selectListener != null) {
            selectListener.onSelect(selectedPosition);
        }
        // Recorded after the callback so the next call can shrink this neighbourhood back to 1.0.
        selectedHistory.add(selectedPosition);
    }

    public void setOnChildViewSelectedListener(CityRecyclerView.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Resets the seven rows from selectedPosition - 3 to selectedPosition + 3; indexes that have
     * no bound holder, including negative ones, are ignored in resetItemScale.
     */
    private void resetNeighbors(int selectedPosition) {

        resetItemScale(selectedPosition - 3);
        resetItemScale(selectedPosition - 2);
        resetItemScale(selectedPosition - 1);
        resetItemScale(selectedPosition);
        resetItemScale(selectedPosition + 1);
        resetItemScale(selectedPosition + 2);
        resetItemScale(selectedPosition + 3);
    }

    /**
     * Gives one row text with alpha 0x44 and animates it to scale 1.0 over 200 ms; it does nothing
     * when the position has no holder or the holder is not an ItemViewHolder.
     */
    private void resetItemScale(int index) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(index);
        if (holder == null) return;


        if (holder instanceof CityAdapter.ItemViewHolder) {
            ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#44ffffff"));

        }

        if (holder instanceof CityAdapter.ItemViewHolder) {
            CityAdapter.ItemViewHolder view = (CityAdapter.ItemViewHolder) holder;
            view.nameView.setPivotX(view.nameView.getWidth() * 0.5f);
            view.nameView.setPivotY(view.nameView.getHeight() * 0.5f);
            view.nameView.animate().scaleX(scaleMin).scaleY(scaleMin).setDuration(200).start();
        }

    }


    // 以选中项为中心，两侧条目逐级缩小
    private void scaleNeighbors() {
        // Example: with selectedPosition 5, rows 2 and 8 get 1.0, rows 3 and 7 get 1.5, rows 4 and
        // 6 get 2.0, and row 5 gets 2.5.
        int index1 = selectedPosition - 3;
        int index2 = selectedPosition - 2;
        int index3 = selectedPosition - 1;
        int index4 = selectedPosition + 1;
        int index5 = selectedPosition + 2;
        int index6 = selectedPosition + 3;

        scaleItem(index1, scaleMin);
        scaleItem(index2, scaleNear);
        scaleItem(index3, scaleMid);

        scaleItem(selectedPosition, scaleMax);

        scaleItem(index4, scaleMid);
        scaleItem(index5, scaleNear);
        scaleItem(index6, scaleMin);


    }

    /**
     * Sets the text colour and then animates to the scale. The colour comes from exact float
     * equality with the literals: 1.0 gives alpha 0x44, 1.5 gives 0x77, 2.0 gives 0xaa and 2.5
     * gives opaque; any other scale leaves the colour unchanged.
     */
    private void scaleItem(int index, float scale) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(index);
        if (holder == null) return;


        if (holder instanceof CityAdapter.ItemViewHolder) {

            // The centre row is set opaque here whatever its scale, and the 2.5 branch below sets
            // the same colour again.
            if (index == selectedPosition) {
                ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#ffffffff"));

            }

            if (scale == 1.0f) {
                ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#44ffffff"));

            } else if (scale == 1.5f) {
                ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#77ffffff"));

            } else if (scale == 2.0f) {
                ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#aaffffff"));

            } else if (scale == 2.5f) {
                ((CityAdapter.ItemViewHolder) holder).nameView.setTextColor(Color.parseColor("#ffffffff"));
            }
        }


        if (holder instanceof CityAdapter.ItemViewHolder) {
            CityAdapter.ItemViewHolder view = (CityAdapter.ItemViewHolder) holder;
            view.nameView.setPivotX(view.nameView.getWidth() * 0.5f);
            view.nameView.setPivotY(view.nameView.getHeight() * 0.5f);
            view.nameView.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
        }

    }

}
