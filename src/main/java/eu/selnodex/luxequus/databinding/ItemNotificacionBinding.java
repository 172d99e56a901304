/*
 * Keeps typed references to the eight child views of the _item_notificacion layout plus its
 * LinearLayout root. Callers get an instance from either inflate overload, both of which finish in
 * bind, or call bind directly on a row that is already inflated. bind checks the children in
 * declaration order and stops at the first absent one, so a binding that is built never holds a
 * null view.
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
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemNotificacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * barSeparator is held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View barSeparator;

  @NonNull
  public final TextView fechaNotificacion;

  @NonNull
  public final TextView iconoPublicacion;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final TextView mensajeNotificacion;

  @NonNull
  public final TextView nombreUsuario;

  @NonNull
  public final TextView notificacionIcono;

  private ItemNotificacionBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull View barSeparator, @NonNull TextView fechaNotificacion,
      @NonNull TextView iconoPublicacion, @NonNull ImageView imagen,
      @NonNull TextView mensajeNotificacion, @NonNull TextView nombreUsuario,
      @NonNull TextView notificacionIcono) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.barSeparator = barSeparator;
    this.fechaNotificacion = fechaNotificacion;
    this.iconoPublicacion = iconoPublicacion;
    this.imagen = imagen;
    this.mensajeNotificacion = mensajeNotificacion;
    this.nombreUsuario = nombreUsuario;
    this.notificacionIcono = notificacionIcono;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds the root to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so the root gets parent layout parameters but is
    // attached only by the addView call below. That call requires a non-null parent whenever the
    // flag is true.
    View root = inflater.inflate(R.layout._item_notificacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificacionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each findViewById, so leaving the block at any break carries the
    // id of the view that was not found. avatar is checked first and notificacionIcono last.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barSeparator;
      View barSeparator = rootView.findViewById(id);
      if (barSeparator == null) {
        break missingId;
      }

      id = R.id.fechaNotificacion;
      TextView fechaNotificacion = rootView.findViewById(id);
      if (fechaNotificacion == null) {
        break missingId;
      }

      id = R.id.iconoPublicacion;
      TextView iconoPublicacion = rootView.findViewById(id);
      if (iconoPublicacion == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = rootView.findViewById(id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.mensajeNotificacion;
      TextView mensajeNotificacion = rootView.findViewById(id);
      if (mensajeNotificacion == null) {
        break missingId;
      }

      id = R.id.nombreUsuario;
      TextView nombreUsuario = rootView.findViewById(id);
      if (nombreUsuario == null) {
        break missingId;
      }

      id = R.id.notificacionIcono;
      TextView notificacionIcono = rootView.findViewById(id);
      if (notificacionIcono == null) {
        break missingId;
      }

      // Casts the given view to LinearLayout, so bind fails with ClassCastException when given a
      // view whose root is of another type.
      return new ItemNotificacionBinding((LinearLayout) rootView, avatar, barSeparator,
          fechaNotificacion, iconoPublicacion, imagen, mensajeNotificacion, nombreUsuario,
          notificacionIcono);
    }
    // Builds the exception text from the resource entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
