/*
 * Transparent, title-less dialog that shows an ad view full screen and keeps DalsariaAdManager's
 * exit-or-splash flag in step: showAdContent sets the flag and dismissing clears it.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * 描述：继承Dialog的自定义广告弹出式窗体样式
 */


public class AdDialog extends Dialog {


   public AdDialog(@NonNull Context context) {

      super(context);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
      // The listener clears the flag on every dismiss, however the dialog is closed.
      setOnDismissListener(new OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            Logger.debug("onDismiss", "**************");

            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
         }
      });
   }


   public void showAdContent(final View adContent) {
      Window window = getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      // The window is stretched to full screen before the content is set.
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);

      setContentView(adContent);
      DalsariaAdManager.getInstance().setExitOrSplashShowing(true);

   }


   /**
    * Accepts null. It clears the flag directly as well, so the flag ends false even for a dialog
    * whose onCreate, and therefore its dismiss listener, never ran.
    */
   public static void dismissAdDialog(Dialog dialog) {
      if (dialog != null) {
         dialog.dismiss();
         DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
      }
   }
}
