package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callback for an attribution lookup: it merges results into the shared attributionData map and
 * keeps a JSON copy of it.
 */
final class AppsFlyerLib$3 implements t.d {
  private AppsFlyerLib appsFlyerLib;
  
  private Map attributionData;
  
  private WeakReference contextRef;
  
  AppsFlyerLib$3(AppsFlyerLib paramAppsFlyerLib, Map paramMap, WeakReference paramWeakReference) {
    this.appsFlyerLib = paramAppsFlyerLib;
    this.attributionData = paramMap;
    this.contextRef = paramWeakReference;
  }
  
  /**
   * contextRef holds the context only weakly, so nothing is saved once the context has been
   * collected.
   */
  private void saveAttribution(Map<String, String> paramMap) {
    if (this.contextRef.get() != null) {
      String str = (new JSONObject(paramMap)).toString();
      AppsFlyerLib.access$17200((Context) this.contextRef.get(), "deeplinkAttribution", str);
    } 
  }
  
  @Override
  public final void ˊ(String paramString) {
    if (AppsFlyerLib.ˏॱ != null) {
      saveAttribution(this.attributionData);
      AppsFlyerLib.ˏॱ.onAttributionFailure(paramString);
    } 
  }
  
  @Override
  public final void ˋ(Map<String, String> paramMap) {
    // Incoming keys overwrite existing ones in attributionData, and the merged map is what gets
    // saved and passed on.
    for (String str : paramMap.keySet())
      this.attributionData.put(str, paramMap.get(str)); 
    saveAttribution(this.attributionData);
    AppsFlyerLib.access$12400(this.attributionData);
  }
}
