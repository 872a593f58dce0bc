/*
 * Ad entry for the exit screen's recommended apps: it wraps an AdInfo through AdEntry and carries
 * the list of AdAppInfo items that the screen shows.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;

import java.util.List;

public class RecommendAppList extends AdEntry<AdInfo> {

   private List<AdAppInfo> apps;

   public RecommendAppList(@NonNull AdInfo entity) {
      super(entity);
   }

   public List<AdAppInfo> getApps() {
      return apps;
   }

   public void setApps(List apps) {
      this.apps = apps;
   }

}
