package org.dorbero.gallery.fragments;

import navigationbar.NavigationBarView;

import delegates.ViewBindingDelegate;

import lazy.LazyValue;

import app.gallery.bridge.MainNavHostProvider;

import android.view.View;

import androidx.fragment.app.u_2;

import jvminternal.Intrinsics;
import jvminternal.PropertyReference1Impl;
import jvminternal.Reflection;

import java.lang.ref.WeakReference;

import properties.KProperty;

import navigation.NavController;

import navselection.NavigationItemSelectedListener;

import navlisteners.NavigationListener;

import org.dorbero.gallery.R;

/**
 * Connects the navigation bar view to the NavController held lazily in navController.
 */
public final class MainFragment extends u_2 {

    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl delegate = new PropertyReference1Impl(MainFragment.class, "navigationBarView", "getNavigationBarView()Lcom/google/android/material/navigation/NavigationBarView;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[] {delegate};
    }

    public final LazyValue navController;
    public final LazyValue navHost;
    public final ViewBindingDelegate navigationBarView = new ViewBindingDelegate(R.id.navigationBarView);

    public MainFragment() {
        super(R.layout.main_fragment);
        MainNavHostProvider delegate = new MainNavHostProvider(this, 1);
        // Both values are lazy, so nothing is resolved during construction. navController is first
        // read in F.
        this.navHost = new LazyValue(delegate);
        MainNavHostProvider delegate2 = new MainNavHostProvider(this, 0);
        this.navController = new LazyValue(delegate2);
    }

    @Override

    public final void F(View view) {
        Intrinsics.checkNotNullParameter("view", view);

        NavigationBarView v = (NavigationBarView) this.navigationBarView.getValue(this, delegatedProperties[0]);
        NavController navController = (NavController) this.navController.getValue();

        Intrinsics.checkNotNullParameter("<this>", v);
        Intrinsics.checkNotNullParameter("navController", navController);

        // Item selections on the bar navigate through navController. The listener below reflects
        // destination changes back onto the bar.
        v.setOnItemSelectedListener(new NavigationItemSelectedListener(navController));

        // The bar is held only through a WeakReference, so the controller's listener does not keep
        // the view reachable on its own.
        NavigationListener listener = new NavigationListener(new WeakReference(v), navController);

        navController.addOnDestinationChangedListener(listener);
    }

}
