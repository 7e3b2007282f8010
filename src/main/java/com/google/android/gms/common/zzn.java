/*
 * Supplies an error message lazily: getErrorMessage runs the stored Callable on every call and
 * rethrows any exception it throws wrapped in RuntimeException.
 */
package com.google.android.gms.common;

import java.util.concurrent.Callable;

/*
 * 说明:取错误信息
 *
 * 方法列表:
 *
 *1. getErrorMessage() :取错误信息
 *
 **/
public final class zzn extends zzl {
   private final Callable<String> callable;

   zzn(Callable<String> callable) {
      super(false, null, null);
      this.callable = callable;
   }

   @Override
   final String getErrorMessage() {
      try {
         return this.callable.call();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
