/*
 * Fragment base that can defer loadData until the fragment is both laid out and visible to the
 * user. Lazy mode is off by default (isLazyLoadEnabled returns false). When a subclass turns it
 * on, onViewCreated and setUserVisibleHint both reach handleLazyLoad. The loaded and viewPrepared
 * flags make loading happen once per view lifetime.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.demo.respiratoryhealthstudy.R;

public abstract class LazyLoadFragment extends BaseFragment implements IFragment {

  protected boolean loaded;
  private boolean viewPrepared;

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // In lazy mode super.onViewCreated is skipped and setup runs here, only while nothing has been
    // loaded yet.
    if(isLazyLoadEnabled()) {
      if (!loaded) {
        initView(view);
        initListener(view);
        handleLazyLoad();
      }
    }else {
      super.onViewCreated(view, savedInstanceState);
    }
  }

  @CallSuper
  @Override
  public void initView(@NonNull View view) {
    viewPrepared = true;
  }

  protected boolean isLazyLoadEnabled() {
    return false;
  }

  private void handleLazyLoad() {
    // Both entry points can land here; loaded stops a second loadData call for the same view.
    if (getUserVisibleHint() && !loaded) {
      loadData();
      loaded = true;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // viewPrepared keeps a visibility change that arrives before initView has run from starting a
    // load too early.
    if (isLazyLoadEnabled() && viewPrepared) {
      handleLazyLoad();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Reset so that a recreated view is set up and loads again.
    loaded = false;
    viewPrepared = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    loaded = false;
  }

  @CallSuper
  @Override
  public int getLayoutId() {
    return R.layout.fragment_list;
  }
}
