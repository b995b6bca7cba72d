/*
 * Hosts the main screen and links its bottom navigation bar to a NavController. navHost and
 * navController are lazy values that are resolved through MainNavHostProvider on first access, and
 * onViewCreated fetches the bar and the controller and connects them through NavigationUI.
 */
package org.dorbero.gallery.fragments;

import com.google.android.material.navigation.NavigationBarView;

import delegates.ViewBindingDelegate;

import lazy.LazyValue;

import app.gallery.bridge.MainNavHostProvider;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import lang.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;

import java.lang.ref.WeakReference;

import kotlin.reflect.KProperty;

import androidx.navigation.NavController;

import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.dorbero.gallery.R;

public final class MainFragment extends Fragment {

    /**
     * Has a single entry, which is passed to the navigationBarView delegate's getValue.
     */
    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl delegate = new PropertyReference1Impl(MainFragment.class, "navigationBarView", "getNavigationBarView()Lcom/google/android/material/navigation/NavigationBarView;", 0);
        delegatedProperties = new KProperty[] {delegate};
    }

    public final LazyValue navController;
    public final LazyValue navHost;
    public final ViewBindingDelegate navigationBarView = new ViewBindingDelegate(R.id.navigationBarView);

    public MainFragment() {
        // The default onCreateView inflates main_fragment, which contains the view with id
        // navigationBarView.
        super(R.layout.main_fragment);
        MainNavHostProvider delegate = new MainNavHostProvider(this, 1);
        this.navHost = new LazyValue(delegate);
        MainNavHostProvider delegate2 = new MainNavHostProvider(this, 0);
        this.navController = new LazyValue(delegate2);
    }

    @Override

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("view", view);

        // The later cast to BottomNavigationView requires that the view in the layout be of that
        // type; any other NavigationBarView subclass would cause a ClassCastException.
        NavigationBarView v = (NavigationBarView) this.navigationBarView.getValue(this, delegatedProperties[0]);
        NavController navController = (NavController) this.navController.getValue();

        Intrinsics.checkNotNullParameter("<this>", v);
        Intrinsics.checkNotNullParameter("navController", navController);

        // Item selections on the bar navigate through navController. The listener below reflects
        // destination changes back onto the bar.
        // The bar is held only through a WeakReference, so the controller's listener does not keep
        // the view reachable on its own.
        NavigationUI.setupWithNavController((BottomNavigationView) v, navController);

    }

}
