/*
 * Dialog listing the launchable installed apps, for mapping one of the remote's digit keys to an
 * app (DirectAppActivity). Picking a row hands its package name to the OnAppSelectedListener and
 * closes the dialog. The list is loaded by SelectAppPresenter when the dialog is first created.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.library.utils.AppUtils.AppItem;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectAppDialog extends BaseDialog implements SelectAppPresenter.Viewer {

    public interface OnAppSelectedListener {
        void onAppSelected(String packageName);
    }

    @Inject
    SelectAppPresenter presenter;

    private OnAppSelectedListener onAppSelectedListener;

    private RecyclerView recyclerView;

    private final List<AppItem> apps = new ArrayList<>();

    public SelectAppDialog(Context context) {
        super(context);
    }

    public void setOnAppSelectedListener(OnAppSelectedListener onAppSelectedListener) {
        this.onAppSelectedListener = onAppSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_app);
        super.onCreate(savedInstanceState);
        getViewerComponent().inject(this);

        recyclerView = findViewById(R.id.dialog_select_app_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AppAdapter());
        presenter.loadApps();
    }

    @Override
    public void showApps(List<AppItem> list) {
        apps.clear();
        apps.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.post(() -> {
            View first = recyclerView.getLayoutManager().findViewByPosition(0);
            if (first != null) {
                first.requestFocus();
            }
        });
    }

    private void onAppClicked(AppItem app) {
        dismiss();
        if (onAppSelectedListener != null) {
            onAppSelectedListener.onAppSelected(app.getPackageName());
        }
    }

    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_app, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            AppItem app = apps.get(position);
            holder.nameTv.setText(app.getName());
            holder.itemView.setOnClickListener(v -> onAppClicked(app));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    private static class AppHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        AppHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.adapter_select_app_name_tv);
        }
    }
}
