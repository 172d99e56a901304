/*
 * Declares the typed view fields and the publicacion variable for the _item_publicacion
 * data-binding layout, built on ViewDataBinding. The protected constructor assigns the fields
 * once, and a subclass calls it with views it has already found. setPublicacion is left abstract,
 * so the subclass decides how a new Publicacion marks views for refresh. The static inflate and
 * bind methods only route to the library, which inflates or wraps the layout and returns the
 * matching concrete binding. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Publicacion;

public abstract class ItemPublicacionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout botonAmar;

  @NonNull
  public final LinearLayout botonComentar;

  @NonNull
  public final TextView botonMas;

  @NonNull
  public final TextView caballosEtiquetados;

  @NonNull
  public final LinearLayout constraintLayoutPost;

  @NonNull
  public final ConstraintLayout contenedorGaleria;

  @NonNull
  public final TextView descripcion;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final ViewPager galeria;

  @NonNull
  public final LinearLayout llUltimoAmante;

  @NonNull
  public final TextView nombreUsuario;

  @NonNull
  public final LinearLayout paginacion;

  @NonNull
  public final TextView tvIconoAmado;

  @NonNull
  public final ImageView tvMute;

  @NonNull
  public final TextView tvPatrocinada;

  @NonNull
  public final TextView tvUltimoAmante1;

  @NonNull
  public final TextView tvUltimoAmante2;

  @NonNull
  public final TextView tvUltimoAmante3;

  @NonNull
  public final TextView ubicacion;

  /**
   * Last value given to setPublicacion. It is null until set, and is read back by getPublicacion
   * and by the subclass when it rebinds.
   */
  @Bindable
  protected Publicacion mPublicacion;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields this binding may
   * track. The view arguments are stored as given, with no null check here.
   */
  protected ItemPublicacionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout botonAmar, LinearLayout botonComentar, TextView botonMas,
      TextView caballosEtiquetados, LinearLayout constraintLayoutPost,
      ConstraintLayout contenedorGaleria, TextView descripcion, TextView fecha, ViewPager galeria,
      LinearLayout llUltimoAmante, TextView nombreUsuario, LinearLayout paginacion,
      TextView tvIconoAmado, ImageView tvMute, TextView tvPatrocinada, TextView tvUltimoAmante1,
      TextView tvUltimoAmante2, TextView tvUltimoAmante3, TextView ubicacion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.botonAmar = botonAmar;
    this.botonComentar = botonComentar;
    this.botonMas = botonMas;
    this.caballosEtiquetados = caballosEtiquetados;
    this.constraintLayoutPost = constraintLayoutPost;
    this.contenedorGaleria = contenedorGaleria;
    this.descripcion = descripcion;
    this.fecha = fecha;
    this.galeria = galeria;
    this.llUltimoAmante = llUltimoAmante;
    this.nombreUsuario = nombreUsuario;
    this.paginacion = paginacion;
    this.tvIconoAmado = tvIconoAmado;
    this.tvMute = tvMute;
    this.tvPatrocinada = tvPatrocinada;
    this.tvUltimoAmante1 = tvUltimoAmante1;
    this.tvUltimoAmante2 = tvUltimoAmante2;
    this.tvUltimoAmante3 = tvUltimoAmante3;
    this.ubicacion = ubicacion;
  }

  /**
   * The implementation stores the value in mPublicacion and requests a rebind; null is accepted.
   */
  public abstract void setPublicacion(@Nullable Publicacion Publicacion);

  @Nullable
  public Publicacion getPublicacion() {
    return mPublicacion;
  }

  @NonNull
  public static ItemPublicacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used as the parent for inflation, and attachToRoot decides whether the library adds
    // the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublicacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout._item_publicacion and returns its binding typed as
    // ItemPublicacionBinding.
    return ViewDataBinding.<ItemPublicacionBinding>inflateInternal(inflater, R.layout._item_publicacion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPublicacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublicacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attaching.
    return ViewDataBinding.<ItemPublicacionBinding>inflateInternal(inflater, R.layout._item_publicacion, null, false, component);
  }

  @NonNull
  public static ItemPublicacionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublicacionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) returns a general ViewDataBinding. The cast fails with
    // ClassCastException if the view's layout resolves to a different binding class.
    return (ItemPublicacionBinding)bind(component, view, R.layout._item_publicacion);
  }
}
