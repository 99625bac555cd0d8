/*
 * Takes the fragment through fragment(), then build() pairs it with the activity's component, so a
 * fragment component reaches the app graph only through that activity component.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds one fragment's component within its activity's component.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  public final ActivityComponentImpl activityComponent;

  public Fragment fragment;

  public FragmentComponentBuilderImpl(ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentComponentBuilderImpl fragment(Fragment fragment) {
    this.fragment = fragment;
    return this;
  }

  @Override
  public FragmentComponentImpl build() {
    // A fragment that was never passed in reaches the component as null.
    return new FragmentComponentImpl(activityComponent, fragment);
  }
}
