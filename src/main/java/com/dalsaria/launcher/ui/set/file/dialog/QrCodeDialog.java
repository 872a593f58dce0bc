/*
 * Shows a QR code linking to the running server's /wap page, which AssetHttpHandler maps to
 * wap/index.html.
 */
package com.dalsaria.launcher.ui.set.file.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.set.file.core.FileServer;
import com.dalsaria.launcher.ui.set.file.core.QrCodeGenerator;
import com.dalsaria.tvlauncher.R;

public class QrCodeDialog extends BaseDialog {

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_qrcode);
        super.onCreate(savedInstanceState);
        FitImageView imageView = (FitImageView) findViewById(R.id.dialog_qrcode_fiv);
        Spanned spanned = Html.fromHtml("http://" + FileServer.serverAddress + "/wap");
        Bitmap qrBitmap = QrCodeGenerator.createQrBitmap(spanned.toString());
        // With no bitmap the image view is left as laid out.
        if (qrBitmap == null) {
            return;
        }
        imageView.setImageBitmap(qrBitmap);
    }

}
