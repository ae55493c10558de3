/*
 * A one-method interface whose method receives a RunHistoryActivity instance.
 */
package com.velmerio.keeprunning.aboveMine;

//跑步历史界面注入器接口声明
public interface RunHistoryActivity_GeneratedInjector {
  void injectRunHistoryActivity(RunHistoryActivity runHistoryActivity);
}
