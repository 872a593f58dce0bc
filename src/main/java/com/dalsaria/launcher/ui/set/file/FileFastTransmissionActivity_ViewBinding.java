/*
 * ButterKnife binding that looks up each annotated view of FileFastTransmissionActivity under the
 * given root view and stores it in the matching field. It clears those fields again on unbind.
 */
package com.dalsaria.launcher.ui.set.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class FileFastTransmissionActivity_ViewBinding implements Unbinder {
	private FileFastTransmissionActivity target;

	@UiThread
	public FileFastTransmissionActivity_ViewBinding(FileFastTransmissionActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or its view has another type, so
		// layout and field types must match; zxingFtv is read as a FitTextView.
		target.noFileUrlFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_url_ftv, "field 'noFileUrlFtv'", FitTextView.class);
		target.noFileZxingFiv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_zxing_fiv, "field 'noFileZxingFiv'", FitImageView.class);
		target.urlFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_url_ftv, "field 'urlFtv'", FitTextView.class);
		target.zxingFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_zxing_fiv, "field 'zxingFtv'", FitTextView.class);
		target.fileFrl = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_frl, "field 'fileFrl'", FitRelativeLayout.class);
		target.noFileFrl = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_frl, "field 'noFileFrl'", FitRelativeLayout.class);
		target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
		target.fiteTitle = Utils.findRequiredViewAsType(source, R.id.activity_file_title, "field 'fiteTitle'", FitTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FileFastTransmissionActivity target = this.target;
		// Unbinding is one-shot: the target is cleared first, so a second call fails here instead
		// of nulling fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields lets the activity release its view references after unbind.
		target.noFileUrlFtv = null;
		target.noFileZxingFiv = null;
		target.urlFtv = null;
		target.zxingFtv = null;
		target.fileFrl = null;
		target.noFileFrl = null;
		target.fitVerticalRecyclerView = null;
		target.fiteTitle = null;
	}
}
