/*
 * Holds references to the ten views of one horse list item inside a LinearLayout root. These are
 * two ImageViews, a ConstraintLayout, a LinearLayout and six TextViews. The inflate overloads
 * inflate the item layout and hand its root to bind. bind checks every view and fails on the first
 * missing one.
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
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemCaballoUsuarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView eliminarElemento;

  @NonNull
  public final ImageView ivVerificado;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView nomenclatura;

  @NonNull
  public final TextView seleccionar;

  @NonNull
  public final TextView tvOrdenar;

  @NonNull
  public final TextView usuario;

  private ItemCaballoUsuarioBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout container, @NonNull TextView eliminarElemento,
      @NonNull ImageView ivVerificado, @NonNull LinearLayout llOptions, @NonNull TextView nombre,
      @NonNull TextView nomenclatura, @NonNull TextView seleccionar, @NonNull TextView tvOrdenar,
      @NonNull TextView usuario) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.eliminarElemento = eliminarElemento;
    this.ivVerificado = ivVerificado;
    this.llOptions = llOptions;
    this.nombre = nombre;
    this.nomenclatura = nomenclatura;
    this.seleccionar = seleccionar;
    this.tvOrdenar = tvOrdenar;
    this.usuario = usuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaballoUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaballoUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params before the view joins it.
    // With attachToParent true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout._item_caballo_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaballoUsuarioBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in a fixed order, and each sets id first. If, for example, avatar is
    // found but container is not, the break leaves id holding R.id.container, and the message
    // names that view.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.eliminarElemento;
      TextView eliminarElemento = rootView.findViewById(id);
      if (eliminarElemento == null) {
        break missingId;
      }

      id = R.id.ivVerificado;
      ImageView ivVerificado = rootView.findViewById(id);
      if (ivVerificado == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = rootView.findViewById(id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.nomenclatura;
      TextView nomenclatura = rootView.findViewById(id);
      if (nomenclatura == null) {
        break missingId;
      }

      id = R.id.seleccionar;
      TextView seleccionar = rootView.findViewById(id);
      if (seleccionar == null) {
        break missingId;
      }

      id = R.id.tvOrdenar;
      TextView tvOrdenar = rootView.findViewById(id);
      if (tvOrdenar == null) {
        break missingId;
      }

      id = R.id.usuario;
      TextView usuario = rootView.findViewById(id);
      if (usuario == null) {
        break missingId;
      }

      // A holder is built only once all ten lookups have succeeded, and the root must be a
      // LinearLayout for the cast to work.
      return new ItemCaballoUsuarioBinding((LinearLayout) rootView, avatar, container,
          eliminarElemento, ivVerificado, llOptions, nombre, nomenclatura, seleccionar, tvOrdenar,
          usuario);
    }
    // The resource name of the first missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
