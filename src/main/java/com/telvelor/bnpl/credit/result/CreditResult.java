/*
 * Activity that reports the screen name "credit_result" and keeps a per-instance map caching views
 * looked up by id.
 */
package com.telvelor.bnpl.credit.result;

import android.view.View;

import com.galsalin.base.presentation.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CreditResult extends BaseActivity {
   public Map _$_findViewCache;

   public CreditResult() {
      this._$_findViewCache = (Map)(new LinkedHashMap());
   }

   /**
    * Returns the cached view for the id, else calls findViewById; only non-null results are
    * cached, so a missing id is searched again on every call.
    */
   public View _$_findCachedViewById(int id) {
      Map cache = this._$_findViewCache;
      View cached = (View)cache.get(id);
      View view = cached;
      if (cached == null) {
         View found = this.findViewById(id);
         view = found;
         if (found != null) {
            cache.put(id, found);
            view = found;
         }
      }

      return view;
   }

   @Override
   public String getScreenName() {
      return "credit_result";
   }
}
