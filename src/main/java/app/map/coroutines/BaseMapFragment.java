/*
 * Hilt base class for the map fragment: it lazily creates one FragmentComponentManager, wraps the
 * fragment's context so views and lookups resolve through the Hilt component, and injects the
 * fragment once on its first attach. getContext, onGetLayoutInflater and both onAttach overloads
 * all go through initContextWrapper, so the wrapper is built at most once per instance. The
 * default ViewModel factory is replaced with Hilt's fragment factory, which wraps the framework's
 * default.
 */
package app.map.coroutines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Map;
import java.util.Set;

import tormevan.app.features.map.MapFragment;

/**
 * Subclasses must be MapFragment, because injection casts this to MapFragment and would throw
 * ClassCastException for any other subclass.
 */
public abstract class BaseMapFragment extends Fragment implements GeneratedComponentManager
{
    public BaseMapFragment() {

    }

    public BaseMapFragment(final int n) {
        super(n);
    }

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent()
    {
        // The first null check skips the lock on the common path; the second, inside the lock,
        // stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    public ContextWrapper contextWrapper;
    /**
     * Once true, getContext keeps returning the wrapper even after super.getContext() becomes
     * null, for example after detach.
     */
    public boolean contextReady;
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            final Context baseContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            // Read only once, in the same block that builds the wrapper, so a later change to the
            // flag has no effect on this instance.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        Context context;
        // Returns null only when the fragment has no host context and the flag above was false;
        // otherwise it returns the lazily built wrapper.
        if (super.getContext() == null && !contextReady) context = null;
        else {
            initContextWrapper();
            context = contextWrapper;
        }

        return context;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        final ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's factory is consulted first; the framework default is passed in to serve
        // ViewModels that Hilt does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);
        // The wrapper must exist before injection, because the component may need the fragment's
        // context.
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MapFragmentInjector)generatedComponent()).injectMapFragment((MapFragment)this);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // A null wrapper means this is the first attach, so sameActivity stays true and no check
        // is made.
        Context context = contextWrapper;
        boolean sameActivity = true;
        if (context != null) {
            // Unwrap the stored context down to its activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                // Peels off wrapper layers until it reaches an Activity or a non-wrapper context;
                // it stops at the first Activity it finds.
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameActivity = context == activity;
        }

        // Reattaching to a different activity would leave the injected fields bound to the old
        // one, so it fails fast instead.
        if (!sameActivity) {
            throw new IllegalStateException(String.format("onAttach called multiple times with different Context! Hilt Fragments should not be retained.", new Object[0]));
        }

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MapFragmentInjector)generatedComponent()).injectMapFragment((MapFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle)
    {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt-aware context so views inflated through it can be
        // injected from this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
