/*
 * Shows a PushAppView, filled from an AdFrequency, in a title-less, transparent, undimmed
 * full-window dialog with bottom-right gravity. show starts a timer that closes the dialog after
 * the entry's show seconds and reports the display. A back press advances the AdCallback to the
 * next item and dismisses. A download click confirms through OnCloseCallback and dismisses.
 * dismiss cancels and clears both the close task and the timer, so a pending auto-close cannot run
 * after a manual close.
 */
package com.dalsaria.euthenia.ui.push;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalsaria.euthenia.provider.dal.net.entity.AdFrequency;
import com.dalsaria.euthenia.provider.bll.pushapp.PushAppInteractor;
import com.dalsaria.euthenia.ui.AdCallback;

import java.util.Timer;
import java.util.TimerTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PushAppDialog extends Dialog implements PushAppView.PushAppViewListener
{
	private static final String TAG = "PushAppDialog";
	private PushAppView view;
	private AdFrequency data;
	private Timer timer;
	/**
	 * Runs on the Timer's background thread; the isShowing check keeps it from advancing playback
	 * for a dialog that is no longer on screen.
	 */
	private TimerTask closeTask = new TimerTask()
	{
		@Override
		public void run()
		{
			if(isShowing())
			{
				dismissListener.playNext();
				dismiss();
			}
		}
	};
	private AdCallback dismissListener;
	private OnCloseCallback closeCallback;

	public PushAppDialog(@NonNull Context context, AdFrequency data, AdCallback dismissListener, OnCloseCallback closeCallback)
	{
		super(context);
		this.dismissListener = dismissListener;
		this.closeCallback = closeCallback;
		// With null data the window, the view and the data field are all left unset, so the dialog
		// has no content.
		if(data == null)
		{
			return;
		}
		// Any failure during setup is only printed; the dialog object still exists, possibly
		// without a view.
		try
		{
			// The window setup runs first because requestWindowFeature must be called before
			// setContentView, which initView calls.
			initWindow();
			initView();
			applyData(data);
		}
		catch(Throwable throwable)
		{
			ThrowableExtension.printStackTrace(throwable);
		}

	}

	private void applyData(AdFrequency data)
	{
		this.data = data;
		if(data != null)
		{
			view.setData(data);
		}
	}

	private void initView()
	{
		view = new PushAppView(getContext());
		setContentView(view);
		view.setListener(this);
	}

	private void initWindow()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		WindowManager.LayoutParams windowAttrs = window.getAttributes();
		windowAttrs.width = FrameLayout.LayoutParams.MATCH_PARENT;
		windowAttrs.height = FrameLayout.LayoutParams.MATCH_PARENT;
		window.setAttributes(windowAttrs);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// A dim amount of zero keeps whatever is behind the dialog fully visible.
		window.setDimAmount(0);
	}

	@Override
	public void onBackPressed()
	{
		dismissListener.playNext();
		dismiss();
		super.onBackPressed();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Each reference is nulled after cancelling so a second dismiss call skips the already
		// cancelled objects.
		if(closeTask != null)
		{
			closeTask.cancel();
			closeTask = null;
		}
		if(timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	public void onDownloadClick()
	{
		closeCallback.onConfirm();
		dismiss();
	}

	@Override
	public void show()
	{
		super.show();
		timer = new Timer();
		// Show seconds are converted to a millisecond delay; for example, 15 becomes 15000 ms.
		timer.schedule(closeTask, data.getShowSeconds() * 1000);
		PushAppInteractor interactor = new PushAppInteractor();
		interactor.reportAdDisplay(data.getApid(), 4, data);
	}

	public interface OnCloseCallback
	{
		void onConfirm();
	}
}
