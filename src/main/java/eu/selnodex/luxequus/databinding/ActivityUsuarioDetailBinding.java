/*
 * Base data binding for the user-detail layout: it exposes the layout's named views as public
 * final fields and keeps the bound Usuario in mUsuario, while a subclass supplies setUsuario and
 * the view updates. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated counterparts. Those counterparts hand
 * the activity_usuario_detail layout resource to ViewDataBinding, which inflates or binds it and
 * returns the concrete binding for that layout.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Usuario;

public abstract class ActivityUsuarioDetailBinding extends ViewDataBinding {
  /**
   * The view found under the include id; it is typed as a plain View, so callers must cast it
   * before using anything specific to its type.
   */
  @NonNull
  public final View include;

  @NonNull
  public final AppCompatTextView usuarioVerificado;

  @NonNull
  public final LinearLayoutCompat llOcupaciones;

  @NonNull
  public final TextView tvSeguir;

  @NonNull
  public final AppCompatTextView tvUsuario;

  @NonNull
  public final AppCompatTextView web;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView ivPerfil;

  @Bindable
  protected Usuario mUsuario;

  protected ActivityUsuarioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View include, ImageView ivPerfil, LinearLayoutCompat llOcupaciones, ScrollView scrollView,
      TextView tvSeguir, AppCompatTextView tvUsuario, AppCompatTextView usuarioVerificado,
      AppCompatTextView web) {
    // _localFieldCount is how many observable fields the base class tracks for change callbacks;
    // it is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.ivPerfil = ivPerfil;
    this.llOcupaciones = llOcupaciones;
    this.scrollView = scrollView;
    this.tvSeguir = tvSeguir;
    this.tvUsuario = tvUsuario;
    this.usuarioVerificado = usuarioVerificado;
    this.web = web;
  }

  /**
   * The implementation in ActivityUsuarioDetailBindingImpl stores the user, marks the binding
   * dirty and schedules a rebind instead of writing to the views at once.
   */
  public abstract void setUsuario(@Nullable Usuario usuario);

  @Nullable
  public Usuario getUsuario() {
    return mUsuario;
  }

  @NonNull
  public static ActivityUsuarioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUsuarioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null so the inflated view can be added to it.
    return ViewDataBinding.<ActivityUsuarioDetailBinding>inflateInternal(inflater, R.layout.activity_usuario_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUsuarioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUsuarioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is left detached.
    return ViewDataBinding.<ActivityUsuarioDetailBinding>inflateInternal(inflater, R.layout.activity_usuario_detail, null, false, component);
  }

  @NonNull
  public static ActivityUsuarioDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUsuarioDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_usuario_detail, because the layout id
    // decides which binding class is built.
    return (ActivityUsuarioDetailBinding)bind(component, view, R.layout.activity_usuario_detail);
  }
}
