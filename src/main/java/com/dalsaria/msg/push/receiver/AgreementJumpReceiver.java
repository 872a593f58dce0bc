package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.callback.JumpCallbacks;
import com.dalsaria.msg.push.core.JumpDispatcher;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.util.PackageChecker;
import com.dalsaria.msg.push.util.SpUtil2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AgreementJumpReceiver extends BroadcastReceiver {

    public AgreementJumpReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            final MessageBean bean = (MessageBean) intent.getSerializableExtra("bean");
            if(TextUtils.isEmpty(bean.getDownloadUrl()))
                JumpDispatcher.getInstance().startJump(context,bean,null);
            else{
                JumpDispatcher.getInstance().startJump(context, bean, new JumpCallbacks.Callback(){
                    @Override
                    public void onResult(final Object result) {
                        MessageBean bean = (MessageBean) result;
                        String[] ps = bean.getPackageName().split(",");
                        if (PackageChecker.isAnyPackageInstalled(context, ps)) {
                            // 已安装，直接恢复跳转
                            JumpDispatcher.getInstance().resumeJump(context, bean);
                        } else {
                            // 未安装，缓存并去下载
                            SpUtil2.getPrefsEditor(context)
                                    .putString("agreement_jump_bean", bean.toJson())
                                    .commit();
                            JumpDispatcher.getInstance().startDownload(
                                    context.getApplicationContext(),
                                    bean.getId(),
                                    bean.toDownloadEntry(),
                                    true
                            );
                        }
                    }
                });
            }
            abortBroadcast();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
