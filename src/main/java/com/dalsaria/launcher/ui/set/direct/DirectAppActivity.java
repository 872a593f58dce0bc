/*
 * Settings screen with ten slots, each a FitGeneralItemView, where the user can assign an app to a
 * slot or clear it. onCreate binds the views, injects the presenter, registers this activity as
 * listener on every slot, and asks the presenter to load items; the result comes back through
 * onItemsLoaded. A click stores the slot number in index and opens the shared SelectAppDialog. The
 * chosen package comes back through onAppSelected, which saves it for that index and reloads. The
 * menu action clears the slot and reloads, so every change redraws all ten slots.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.tvlauncher.R;

import java.util.HashMap;

import javax.inject.Inject;

public class  DirectAppActivity extends BaseActivity2 implements FitGeneralItemView.ItemActionListener,
        DirectAppContract.Viewer, SelectAppDialog.OnAppSelectedListener{

    /**
     * Injected in onCreate, so it is null until then and loadItems can only run after injection.
     */
    @Inject DirectAppPresenter presenter;

    /**
     * The slots are numbered 1 to 10, and the number in each field name is the key the presenter
     * uses in its item map and in storage.
     */
    @BindView(R.id.activity_direct_app1_fgv)     FitGeneralItemView fitGeneralItemView1;
    @BindView(R.id.activity_direct_app2_fgv)     FitGeneralItemView fitGeneralItemView2;
    @BindView(R.id.activity_direct_app3_fgv)     FitGeneralItemView fitGeneralItemView3;
    @BindView(R.id.activity_direct_app4_fgv)     FitGeneralItemView fitGeneralItemView4;
    @BindView(R.id.activity_direct_app5_fgv)     FitGeneralItemView fitGeneralItemView5;
    @BindView(R.id.activity_direct_app6_fgv)     FitGeneralItemView fitGeneralItemView6;
    @BindView(R.id.activity_direct_app7_fgv)     FitGeneralItemView fitGeneralItemView7;
    @BindView(R.id.activity_direct_app8_fgv)     FitGeneralItemView fitGeneralItemView8;
    @BindView(R.id.activity_direct_app9_fgv)     FitGeneralItemView fitGeneralItemView9;
    @BindView(R.id.activity_direct_app10_fgv)    FitGeneralItemView fitGeneralItemView10;

    /**
     * Created on the first click and reused afterwards, so its listener is set only once.
     */
    SelectAppDialog appDialog;

    /**
     * Slot number of the last clicked or menu-selected view, starting null; onAppSelected relies
     * on a click having set it first.
     */
    Integer index;
    /**
     * Last package returned by the dialog; this class stores it but never reads it.
     */
    String packageName;

    /**
     * Opens this screen with a plain explicit intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DirectAppActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_application);
        // Views must be bound before initView attaches listeners to them.
        ButterKnife.bind(this);
        // Injection must come before presenter.loadItems below, or presenter is still null.
        getViewerComponent().inject(this);
        initView();
        presenter.loadItems();
    }

    private void initView() {
        fitGeneralItemView1.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView2.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView3.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView4.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView5.setOnFitGeneralItemViewListener(this);

        fitGeneralItemView6.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView7.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView8.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView9.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView10.setOnFitGeneralItemViewListener(this);
    }

    /**
     * Copies each map entry onto the view with the same number. Keys outside 1 to 10 are ignored,
     * and views with no entry keep their previous item; for example, key 3 holding an ADD_ICON
     * item redraws fitGeneralItemView3 in its add state.
     */
    @Override public void onItemsLoaded(HashMap<Integer, GeneralItem> itemMap) {
        for(Integer idx : itemMap.keySet()) {
            GeneralItem item = itemMap.get(idx);
            if(idx == 1){
                fitGeneralItemView1.setGeneralItem(item);
            } else if(idx == 2){
                fitGeneralItemView2.setGeneralItem(item);
            } else if(idx == 3){
                fitGeneralItemView3.setGeneralItem(item);
            } else if(idx == 4){
                fitGeneralItemView4.setGeneralItem(item);
            } else if(idx == 5){
                fitGeneralItemView5.setGeneralItem(item);
            }
            else if(idx == 6){
                fitGeneralItemView6.setGeneralItem(item);
            } else if(idx == 7){
                fitGeneralItemView7.setGeneralItem(item);
            } else if(idx == 8){
                fitGeneralItemView8.setGeneralItem(item);
            } else if(idx == 9){
                fitGeneralItemView9.setGeneralItem(item);
            } else if(idx == 10){
                fitGeneralItemView10.setGeneralItem(item);
            }
        }

    }

    /**
     * Finds the slot by comparing view references; a view that is none of the ten leaves index at
     * its previous value.
     */
    @Override public void onItemClick(View v) {
        if(v == fitGeneralItemView1){
            index = 1;
        } else if(v == fitGeneralItemView2){
            index = 2;
        } else if(v == fitGeneralItemView3){
            index = 3;
        } else if(v == fitGeneralItemView4){
            index = 4;
        } else if(v == fitGeneralItemView5){
            index = 5;
        }
        else if(v == fitGeneralItemView6){
            index = 6;
        } else if(v == fitGeneralItemView7){
            index = 7;
        } else if(v == fitGeneralItemView8){
            index = 8;
        } else if(v == fitGeneralItemView9){
            index = 9;
        } else if(v == fitGeneralItemView10){
            index = 10;
        }
        if(appDialog == null){
            appDialog = new SelectAppDialog(this);
            appDialog.setOnAppSelectedListener(this);
        }
        appDialog.show();
    }

    /**
     * Uses the same view-to-slot mapping as onItemClick, then blanks that slot's stored package
     * and reloads, so the slot shows its add state again.
     */
    @Override public void onItemMenu(View v) {
        if(v == fitGeneralItemView1){
            index = 1;
        } else if(v == fitGeneralItemView2){
            index = 2;
        } else if(v == fitGeneralItemView3){
            index = 3;
        } else if(v == fitGeneralItemView4){
            index = 4;
        } else if(v == fitGeneralItemView5){
            index = 5;
        }
        else if(v == fitGeneralItemView6){
            index = 6;
        } else if(v == fitGeneralItemView7){
            index = 7;
        } else if(v == fitGeneralItemView8){
            index = 8;
        } else if(v == fitGeneralItemView9){
            index = 9;
        } else if(v == fitGeneralItemView10){
            index = 10;
        }
        presenter.clearItem(index);
        presenter.loadItems();
    }

    @Override public void onItemLongClick(View view) {

    }

    @Override public boolean onItemUp(View view) {
        return false;
    }

    /**
     * Saves the chosen package under the slot recorded by the last click, then reloads so that
     * slot shows the app.
     */
    @Override public void onAppSelected(String packageName) {
        this.packageName = packageName;
        presenter.setPackage(index, packageName);
        presenter.loadItems();
    }
}
