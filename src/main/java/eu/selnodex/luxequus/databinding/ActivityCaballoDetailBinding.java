/*
 * Declares the view handles and a bindable Caballo for the activity_caballo_detail layout, plus
 * the static inflate and bind entry points for it. A subclass supplies setCaballo and the logic
 * that pushes the horse's data into the views. This type only holds the value in mCaballo, which
 * getCaballo reads back and which is null until set. Every inflate overload ends in
 * inflateInternal with the same layout resource; the shorter overloads fill in the default binding
 * component.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Caballo;

public abstract class ActivityCaballoDetailBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so callers get no typed access to its children and must look them up
     * or cast them themselves.
     */
    @NonNull
    public final View include;

    @NonNull
    public final ImageView ivPerfil;

    @NonNull
    public final LinearLayout llDisciplinasContainer;

    @NonNull
    public final LinearLayout llOrigenes;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvSeguir;

    /**
     * The only field typed as AppCompatTextView; the other text fields use the platform TextView.
     */
    @NonNull
    public final AppCompatTextView web;

    /**
     * Only a concrete subclass's setCaballo writes this, so it stays null until that setter runs.
     */
    @Bindable
    protected Caballo mCaballo;

    /**
     * The view arguments must be passed in exactly this order, since each one is assigned to the
     * field in the same position.
     */
    protected ActivityCaballoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View include, ImageView ivPerfil, LinearLayout llDisciplinasContainer, LinearLayout llOrigenes,
        ScrollView scrollView, TextView tvSeguir, AppCompatTextView web) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.ivPerfil = ivPerfil;
        this.llDisciplinasContainer = llDisciplinasContainer;
        this.llOrigenes = llOrigenes;
        this.scrollView = scrollView;
        this.tvSeguir = tvSeguir;
        this.web = web;
    }

    public abstract void setCaballo(@Nullable Caballo caballo);

    @Nullable
    public Caballo getCaballo() {
        return mCaballo;
    }

    @NonNull
    public static ActivityCaballoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, filling in the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCaballoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCaballoDetailBinding>inflateInternal(inflater, R.layout.activity_caballo_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCaballoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCaballoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCaballoDetailBinding>inflateInternal(inflater, R.layout.activity_caballo_detail, null, false, component);
    }

    /**
     * Binds a view that has already been inflated, using the default binding component.
     */
    public static ActivityCaballoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCaballoDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must have been inflated from activity_caballo_detail.
        return (ActivityCaballoDetailBinding)bind(component, view, R.layout.activity_caballo_detail);
    }
}
