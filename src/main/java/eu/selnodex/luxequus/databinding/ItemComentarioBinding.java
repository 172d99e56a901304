/*
 * Abstract data binding for one comment item. It exposes six views and a bindable Comentario whose
 * setter a subclass implements. Every inflate overload passes the comment item layout to
 * inflateInternal, and both bind overloads pass it to ViewDataBinding.bind, so each path yields
 * the binding for that layout. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Comentario;

public abstract class ItemComentarioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout contenedorAmarComentario;

  @NonNull
  public final TextView cuerpoComentario;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final TextView likeIcon;

  @NonNull
  public final TextView nombreUsuario;

  /**
   * Holds the last comment handed to setComentario; it stays null until setComentario is called.
   */
  @Bindable
  protected Comentario mComentario;

  /**
   * The local field count is passed straight to ViewDataBinding, which uses it to size its
   * tracking of observed fields.
   */
  protected ItemComentarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout contenedorAmarComentario, TextView cuerpoComentario,
      TextView fecha, TextView likeIcon, TextView nombreUsuario) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.contenedorAmarComentario = contenedorAmarComentario;
    this.cuerpoComentario = cuerpoComentario;
    this.fecha = fecha;
    this.likeIcon = likeIcon;
    this.nombreUsuario = nombreUsuario;
  }

  /**
   * Implemented by a subclass, which stores the comment and updates the views from it.
   */
  public abstract void setComentario(@Nullable Comentario comentario);

  @Nullable
  public Comentario getComentario() {
    // Returns the stored comment, or null when none has been set.
    return mComentario;
  }

  @NonNull
  public static ItemComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the comment item layout into the given root and returns its
    // binding, cast to this type by the type argument.
    return ViewDataBinding.<ItemComentarioBinding>inflateInternal(inflater, R.layout._item_comentario, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the item is inflated without a parent.
    return ViewDataBinding.<ItemComentarioBinding>inflateInternal(inflater, R.layout._item_comentario, null, false, component);
  }

  @NonNull
  public static ItemComentarioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComentarioBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding registered for the comment item layout, cast here
    // to this type.
    return (ItemComentarioBinding)bind(component, view, R.layout._item_comentario);
  }
}
