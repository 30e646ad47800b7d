/*
 * Dispatches lifecycle events to AppOpenApplication. Only ON_START is handled, calling
 * onMoveToForeground, and the any-event pass returns at once. A supplied logger must approve the
 * call first.
 */
package com.selnonia.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenApplication_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenApplication owner;

  AppOpenApplication_LifecycleAdapter(AppOpenApplication owner) {
    this.owner = owner;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        this.owner.onMoveToForeground();
      }
    }
  }
}
