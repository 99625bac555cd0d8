package app.di2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Lives as long as one activity's ViewModel store; the activity's component and the ViewModels'
 * components are made from it. Hilt clears its lifecycle when the store is cleared.
 */
public final class RetainedComponent extends BaseFragment {
  public final AppComponent component;

  public final SavedStateHandleHolder savedStateHandleHolder;

  public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  public RetainedComponent(AppComponent component, SavedStateHandleHolder savedStateHandleHolder) {
    this.component = component;
    this.savedStateHandleHolder = savedStateHandleHolder;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(component, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycle;
  }
}
