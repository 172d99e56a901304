/*
 * Declares the data-binding holder for the activity_perfil_caballo layout: fifteen public view
 * fields plus a bindable Caballo variable, with rendering left to a concrete subclass. Every
 * inflate and bind overload goes through ViewDataBinding, either inflateInternal or the static
 * bind with this layout id, using DataBindingUtil's default component when none is given.
 * setCaballo is abstract, so the subclass decides how a new value is stored and when the views are
 * refreshed.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Caballo;

public abstract class ActivityPerfilCaballoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView nombrePropietario;

  @NonNull
  public final TextView nombrecaballo;

  @NonNull
  public final TextView perfilAccion;

  @NonNull
  public final ImageView perfilCompartir;

  @NonNull
  public final TextView perfilInfo;

  @NonNull
  public final LinearLayout publicaciones;

  @NonNull
  public final TextView publicacionesTitulo;

  @NonNull
  public final LinearLayout seguidores;

  @NonNull
  public final TextView seguidoresTitulo;

  @NonNull
  public final TextView seguidos;

  @NonNull
  public final LinearLayout yo;

  @NonNull
  public final TextView yoTitulo;

  /**
   * Holds the last value passed to setCaballo; it stays null until then, and getCaballo returns it
   * unchanged.
   */
  @Bindable
  protected Caballo mCaballo;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0
   * because it tracks none.
   */
  protected ActivityPerfilCaballoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, FrameLayout fragmentoPublicaciones, CoordinatorLayout mainContent,
      TextView nombrePropietario, TextView nombrecaballo, TextView perfilAccion,
      ImageView perfilCompartir, TextView perfilInfo, LinearLayout publicaciones,
      TextView publicacionesTitulo, LinearLayout seguidores, TextView seguidoresTitulo,
      TextView seguidos, LinearLayout yo, TextView yoTitulo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.fragmentoPublicaciones = fragmentoPublicaciones;
    this.mainContent = mainContent;
    this.nombrePropietario = nombrePropietario;
    this.nombrecaballo = nombrecaballo;
    this.perfilAccion = perfilAccion;
    this.perfilCompartir = perfilCompartir;
    this.perfilInfo = perfilInfo;
    this.publicaciones = publicaciones;
    this.publicacionesTitulo = publicacionesTitulo;
    this.seguidores = seguidores;
    this.seguidoresTitulo = seguidoresTitulo;
    this.seguidos = seguidos;
    this.yo = yo;
    this.yoTitulo = yoTitulo;
  }

  /**
   * Implementations store the value and request a rebind, so the views change on a later binding
   * pass rather than during this call.
   */
  public abstract void setCaballo(@Nullable Caballo Caballo);

  @Nullable
  public Caballo getCaballo() {
    return mCaballo;
  }

  @NonNull
  public static ActivityPerfilCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers do not need to supply one; this delegates to the
    // deprecated overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPerfilCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for it, typed as this class;
    // attachToRoot is forwarded, so the inflater itself attaches the view when it is true.
    return ViewDataBinding.<ActivityPerfilCaballoBinding>inflateInternal(inflater, R.layout.activity_perfil_caballo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPerfilCaballoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPerfilCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attachment, so the returned root has no
    // layout params from a parent.
    return ViewDataBinding.<ActivityPerfilCaballoBinding>inflateInternal(inflater, R.layout.activity_perfil_caballo, null, false, component);
  }

  @NonNull
  public static ActivityPerfilCaballoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPerfilCaballoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for this layout id on view; the cast is needed because the
    // base bind returns ViewDataBinding.
    return (ActivityPerfilCaballoBinding)bind(component, view, R.layout.activity_perfil_caballo);
  }
}
