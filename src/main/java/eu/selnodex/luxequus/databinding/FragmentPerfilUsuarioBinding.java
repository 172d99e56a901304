/*
 * Declares the data-binding class for fragment_perfil_usuario. Unlike the plain view bindings, it
 * extends ViewDataBinding, carries a bindable Usuario variable and leaves setUsuario abstract for
 * a concrete subclass to implement. Static inflate and bind methods delegate to
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind with the layout id. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The constructor receives the
 * seventeen child views and stores them as final fields for callers to use.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import eu.selnodex.luxequus.models.Usuario;

public abstract class FragmentPerfilUsuarioBinding extends ViewDataBinding {
  /**
   * Backing field for the usuario variable. The Bindable annotation registers it as a bindable
   * property, and the field is protected so the subclass implementing setUsuario can assign it.
   */
  @Bindable
  protected Usuario mUsuario;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout caballos;

  @NonNull
  public final LinearLayout caballosUsuario;

  @NonNull
  public final HorizontalScrollView caballosUsuarioScroll;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final LinearLayout contenedorPerfil;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView nombreUsuario;

  @NonNull
  public final TextView perfilAccion;

  @NonNull
  public final ImageView perfilCompartir;

  @NonNull
  public final TextView perfilInfo;

  @NonNull
  public final LinearLayout publicaciones;

  @NonNull
  public final LinearLayout seguidores;

  @NonNull
  public final LinearLayout seguidos;

  @NonNull
  public final TextView tvPublicacionesCont;

  /**
   * Protected, so only subclasses build instances. _bindingComponent, _root and _localFieldCount
   * go straight to ViewDataBinding, while the view arguments must arrive in the declared order
   * because several share a type.
   */
  protected FragmentPerfilUsuarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView avatar, @NonNull LinearLayout caballos,
      @NonNull LinearLayout caballosUsuario, @NonNull HorizontalScrollView caballosUsuarioScroll,
      @NonNull TextView cargador, @NonNull LinearLayout contenedorPerfil,
      @NonNull FrameLayout fragmentoPublicaciones, @NonNull ImageView ivChat,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView nombreUsuario,
      @NonNull TextView perfilAccion, @NonNull ImageView perfilCompartir,
      @NonNull TextView perfilInfo, @NonNull LinearLayout publicaciones,
      @NonNull LinearLayout seguidores, @NonNull LinearLayout seguidos,
      @NonNull TextView tvPublicacionesCont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.caballos = caballos;
    this.caballosUsuario = caballosUsuario;
    this.caballosUsuarioScroll = caballosUsuarioScroll;
    this.cargador = cargador;
    this.contenedorPerfil = contenedorPerfil;
    this.fragmentoPublicaciones = fragmentoPublicaciones;
    this.ivChat = ivChat;
    this.mainContent = mainContent;
    this.nombreUsuario = nombreUsuario;
    this.perfilAccion = perfilAccion;
    this.perfilCompartir = perfilCompartir;
    this.perfilInfo = perfilInfo;
    this.publicaciones = publicaciones;
    this.seguidores = seguidores;
    this.seguidos = seguidos;
    this.tvPublicacionesCont = tvPublicacionesCont;
  }

  /**
   * Abstract, so the concrete subclass decides how a new Usuario is stored and reflected in the
   * views.
   */
  public abstract void setUsuario(@Nullable Usuario usuario);

  /**
   * Returns whatever mUsuario currently holds, which is null until it is assigned.
   */
  @Nullable
  public Usuario getUsuario() {
    return mUsuario;
  }

  @NonNull
  public static FragmentPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the Deprecated overload below
    // does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_perfil_usuario into root, attaching when
    // attachToRoot is true, and returns the binding typed as this class.
    return ViewDataBinding.<FragmentPerfilUsuarioBinding>inflateInternal(inflater, R.layout.fragment_perfil_usuario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no root and no attachment, so the view is returned detached.
    return ViewDataBinding.<FragmentPerfilUsuarioBinding>inflateInternal(inflater, R.layout.fragment_perfil_usuario, null, false, component);
  }

  @NonNull
  public static FragmentPerfilUsuarioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPerfilUsuarioBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the layout id; the returned binding is cast, so a
    // result of any other binding type fails here with ClassCastException.
    return (FragmentPerfilUsuarioBinding)bind(component, view, R.layout.fragment_perfil_usuario);
  }
}
