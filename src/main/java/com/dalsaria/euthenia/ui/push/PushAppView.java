/*
 * Builds a fixed push-app card entirely in code. A rounded, translucent container holds a
 * background image, an app icon, a title, a divider, a description, a download button, a back-hint
 * icon and a subtitle. Each is sized and placed through ScaleHelper from design-unit values. Three
 * images are read from assets; a failed read is logged and that slot stays empty. setData replaces
 * the title and description and loads the icon on a background thread, then posts the bitmap to
 * the UI thread. The download button takes focus when built, switches its background as focus
 * changes, and reports clicks to the PushAppViewListener.
 */
package com.dalsaria.euthenia.ui.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.dal.net.entity.AdFrequency;
import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;
import com.dalsaria.euthenia.util.lazy.AppListCallback;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class PushAppView extends RelativeLayout{

	private static final String TAG = "PushAppView";
	private RelativeLayout container;
	private TextView subtitleText;
	private TextView descText;
	private TextView titleText;
	private TextView downloadButton;
	private ImageView bgImage;
	private ImageView iconImage;
	private ImageView backImage;
	private View divider;
	private PushAppViewListener listener;
	/**
	 * Written on the icon-loading thread and read later in a runnable posted to the UI thread.
	 */
	private Bitmap iconBitmap;

	public PushAppView(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}

	public PushAppView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public PushAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * descText is created first because the length of its initial text decides the container
	 * height and several vertical offsets below.
	 */
	private void initViews(Context context)
	{
		descText = new TextView(context);
		RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(ScaleHelper.getInstance().scaleWidth(416), ViewGroup
				.LayoutParams.WRAP_CONTENT);
		descLayoutParams.setMargins(ScaleHelper.getInstance().scaleWidth(190), ScaleHelper.getInstance().scaleHeight(133), 0, 0);
		descText.setLayoutParams(descLayoutParams);
		// All later size choices test this initial string, so text set afterwards through setData
		// does not change the card's height or offsets.
		String desc = "这里是推荐语，最多十三个字";
		descText.setText(desc);
		descText.setMaxLines(13);
		descText.setMaxLines(2);
		descText.setTextColor(Color.parseColor("#99FFFFFF"));
		descText.setTextSize(ScaleHelper.getInstance().scaleFont(32));

		container = new RelativeLayout(context);
		GradientDrawable containerBG = new GradientDrawable();
		containerBG.setCornerRadius(ScaleHelper.getInstance().scaleWidth(16));
		containerBG.setColor(Color.parseColor("#1FFFFFFF"));
		container.setBackgroundDrawable(containerBG);
		// The initial description has 13 characters, so the condition is false and the container
		// is 656 by 394 design units; with 14 or more characters it would be 656 by 442.
		ViewGroup.LayoutParams containerLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 656, desc.length() > 13 ? 442 : 394);
		container.setLayoutParams(containerLayoutParams);
		addView(container);

		bgImage = new ImageView(context);
		// The background sits 10 units in from the container's top and left and is 20 units
		// smaller each way (636 vs 656, 374 vs 394), which leaves a 10-unit rim on every side.
		ViewGroup.LayoutParams bgLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 636, desc.length() > 13? 422 : 374);
		((RelativeLayout.LayoutParams)bgLayoutParams).setMargins(ScaleHelper.getInstance().scaleWidth(10), ScaleHelper.getInstance()
				.scaleHeight(10), 0, 0);
		bgImage.setLayoutParams(bgLayoutParams);
		Drawable bg = null;
		try
		{
			bg = loadAssetDrawable(context, "db_push_app_bg.jpg");
		}
		catch(IOException e)
		{
			Logger.error(TAG, e);
		}
		// When the asset could not be read, bg is null and the image view shows nothing.
		bgImage.setImageDrawable(bg);
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bgImage.setAlpha(0.9f);
		GradientDrawable bgMask = new GradientDrawable();
		bgMask.setCornerRadius(ScaleHelper.getInstance().scaleWidth(16));
		// The rounded shape is the background behind the image, not a clip applied to it.
		bgImage.setBackgroundDrawable(bgMask);
		container.addView(bgImage);

		iconImage = new ImageView(context);
		ViewGroup.LayoutParams imageLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 120, 120);
		((RelativeLayout.LayoutParams)imageLayoutParams).setMargins(ScaleHelper.getInstance().scaleWidth(50), ScaleHelper.getInstance()
				.scaleHeight(50), 0, 0);
		iconImage.setLayoutParams(imageLayoutParams);
		// The white background fills the 120x120 icon slot until a bitmap arrives, and stays if
		// loading fails.
		iconImage.setBackgroundColor(Color.WHITE);
		container.addView(iconImage);

		titleText = new TextView(context);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
				.LayoutParams.WRAP_CONTENT);
		// The 190-unit left margin shared by the title, divider and description puts them 20 units
		// right of the icon (50 margin + 120 width = 170).
		titleLayoutParams.setMargins(ScaleHelper.getInstance().scaleWidth(190), ScaleHelper.getInstance().scaleHeight(56), 0, 0);
		titleText.setLayoutParams(titleLayoutParams);
		titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
		titleText.setTextSize(ScaleHelper.getInstance().scaleFont(36));
		titleText.setText("示例应用");
		container.addView(titleText);

		divider = new View(context);
		// The one-unit-high line is 416 wide, the same width as the description text.
		ViewGroup.LayoutParams lineLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 416, 1);
		((RelativeLayout.LayoutParams)lineLayoutParams).setMargins(ScaleHelper.getInstance().scaleWidth(190), ScaleHelper.getInstance()
				.scaleHeight(112), 0, 0);
		divider.setLayoutParams(lineLayoutParams);
		Drawable line = null;
		try
		{
			line = loadAssetDrawable(context, "db_push_line.png");
		}
		catch(IOException e)
		{
			Logger.error(TAG, e);
		}
		divider.setBackgroundDrawable(line);
		container.addView(divider);


		// This gradient is only the first background; bindFocusListeners switches between this
		// gradient and a translucent fill as focus changes.
		GradientDrawable defaultButtonBG = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FF315FF5"),
				Color.parseColor("#FF3193F5")});
		defaultButtonBG.setCornerRadius(ScaleHelper.getInstance().scaleWidth(12));
		downloadButton = new TextView(context);
		ViewGroup.LayoutParams buttonLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 556, 76);
		((RelativeLayout.LayoutParams)buttonLayoutParams).setMargins(ScaleHelper.getInstance().scaleWidth(50), ScaleHelper.getInstance()
				.scaleHeight(desc.length() > 13 ? 258 : 210), 0, 0);
		downloadButton.setLayoutParams(buttonLayoutParams);
		downloadButton.setText("立即下载");
		downloadButton.setTextColor(Color.parseColor("#99FFFFFF"));
		downloadButton.setTextSize(ScaleHelper.getInstance().scaleFont(32));
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setBackgroundDrawable(defaultButtonBG);
		container.addView(downloadButton);

		Drawable back = null;
		try
		{
			back = loadAssetDrawable(context, "db_push_back.png");
		}
		catch(IOException e)
		{
			Logger.error(TAG, e);
		}
		backImage = new ImageView(context);
		ViewGroup.LayoutParams backLayoutParams = ScaleHelper.getInstance().createLayoutParams(0, 0, 26, 26);
		((RelativeLayout.LayoutParams)backLayoutParams).setMargins(ScaleHelper.getInstance().scaleWidth(200), ScaleHelper.getInstance()
				.scaleHeight(desc.length() > 13 ? 365 : 317), 0, 0);
		backImage.setLayoutParams(backLayoutParams);
		backImage.setBackgroundDrawable(back);
		container.addView(backImage);

		subtitleText = new TextView(context);
		RelativeLayout.LayoutParams subtitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
				.LayoutParams.WRAP_CONTENT);
		// The 232 left margin puts the subtitle 6 units past the back icon, which starts at 200
		// and is 26 units wide.
		subtitleLayoutParams.setMargins(ScaleHelper.getInstance().scaleWidth(232), ScaleHelper.getInstance().scaleHeight(desc.length() > 13 ?
				365 - 11 : 317 - 1), 0, 0);
		subtitleText.setLayoutParams(subtitleLayoutParams);
		subtitleText.setText("按返回键关闭弹窗");
		subtitleText.setTextSize(ScaleHelper.getInstance().scaleFont(28));
		subtitleText.setTextColor(Color.parseColor("#99FFFFFF"));
		container.addView(subtitleText);

		// descText is added last, so it is drawn above the background image and the other
		// children.
		container.addView(descText);
		bindFocusListeners();
	}

	/**
	 * The stream is closed in finally even when decoding throws; createFromStream can return null
	 * for data it cannot decode.
	 */
	private Drawable loadAssetDrawable(Context context, String name) throws IOException
	{
		InputStream in = context.getAssets().open(name);
		try
		{
			return Drawable.createFromStream(in, name);
		}
		finally
		{
			in.close();
		}
	}

	private void bindFocusListeners()
	{
		final GradientDrawable defaultButtonBackground = new GradientDrawable();
		defaultButtonBackground.setCornerRadius(ScaleHelper.getInstance().scaleWidth(12));
		defaultButtonBackground.setColor(Color.parseColor("#1AFFFFFF"));

		final GradientDrawable focusButtonBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor
				("#FF315FF5"), Color.parseColor
				("#FF3193F5")});
		focusButtonBackground.setCornerRadius(ScaleHelper.getInstance().scaleWidth(12));

		this.downloadButton.setFocusable(true);
		this.downloadButton.setClickable(true);
		// Focus goes to the button at build time, so D-pad or remote input starts on it and its
		// focused background is shown.
		this.downloadButton.requestFocus();
		this.downloadButton.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Focused shows the blue gradient; unfocused shows the translucent white fill.
				downloadButton.setBackgroundDrawable(hasFocus ? focusButtonBackground : defaultButtonBackground);
			}
		});

		this.downloadButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener must be set before the first click; PushAppDialog sets it right
				// after creating the view.
				listener.onDownloadClick();
			}
		});
	}

	public void setData(final AdFrequency data)
	{
		// With null data, the texts set in initViews stay in place and no icon is loaded.
		if(data == null)
		{
			return;
		}
		titleText.setText(data.getAppName());
		descText.setText(data.getPushContent());
		// Each call starts a new thread, so the view is not touched from the UI thread while
		// loading runs.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				iconBitmap = ImageLoader.getInstance().load(data.getAppIcon(), getContext(), new AppListCallback<Bitmap>()
				{
					@Override
					public void onSuccess(Bitmap obj) throws JSONException
					{
						if(obj != null)
						{
							// The bitmap is applied through post because views may only be changed
							// on the UI thread.
							iconImage.post(new Runnable()
							{
								@Override
								public void run()
								{
									iconImage.setImageBitmap(iconBitmap);
								}
							});
						}
					}

					@Override
					public void onError(Throwable t)
					{
						// On failure only a log line is written, and the icon keeps its white
						// background.
						Logger.error(TAG, t.toString());
					}
				});
			}
		}).start();
	}

	public void setListener(PushAppViewListener listener)
	{
		this.listener = listener;
	}

	public interface PushAppViewListener
	{
		void onDownloadClick();
	}
}
